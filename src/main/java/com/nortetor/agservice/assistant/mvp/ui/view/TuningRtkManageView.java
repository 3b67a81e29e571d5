/*
 * Shows the RTK accounts returned for the connected aircraft and lets the user bind a new code,
 * activate an account or unbind one. getData sets the repository manager and error handler. When a
 * connection exists it asks the flight controller for its unique id and queries the account list
 * with it; initData then fills the header views and installs a new adapter built from the
 * response. After a successful bind, unbind or activation call, getData runs again, so the list is
 * reloaded from the server rather than edited in place.
 */
package com.nortetor.agservice.assistant.mvp.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.integration.IRepositoryManager;
import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.mvp.model.api.Api;
import com.nortetor.agservice.assistant.mvp.model.enity.AccountResponse;
import com.nortetor.agservice.gcs.mvp.model.ReqBoomId;
import com.nortetor.agservice.assistant.mvp.model.enity.ReqRtkCount;
import com.nortetor.agservice.assistant.mvp.model.enity.RtkRtkId;
import com.nortetor.commonres.recycleview.CommonRecycleViewAdapter;
import com.nortetor.commonres.recycleview.ViewHolderHelper;
import com.nortetor.commonsdk.AppContext;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.AgErrorHandleSubscriber;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.CommonUtils;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @Description RTK账号管理
 */
public class TuningRtkManageView extends ITuningSubView {

    @BindView(R.id.et_rkt_account)
    EditText etRktAccount;
    @BindView(R.id.btn_rtk_bind)
    Button btnRtkBind;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_test_account)
    RelativeLayout rlTestAccount;
    @BindView(R.id.rv_rtk_accout)
    RecyclerView rvRtkAccout;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    /**
     * Set in getData and shared by every request in this view, including the row buttons and the
     * bind dialog, so no request can be made before getData has run once.
     */
    private RxErrorHandler mErrorHandler;
    private IRepositoryManager mRepositoryManager;
    /**
     * Holds the HMAC-SHA256 of the last non-empty code entered, taken in upper case; the bind
     * dialog's confirm button sends whatever this field holds at the moment it is pressed.
     */
    private String rtkAccout;

    public TuningRtkManageView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tuning_view_rtk_manage;
    }

    @Override
    protected void initView() {
        // getData must come first: it assigns mRepositoryManager and mErrorHandler, which the
        // click listeners set up next depend on.
        getData();
        initListener();
    }

    private void getData() {
        mRepositoryManager = AppContext.getInstance().getAppComponent().repositoryManager();
        mErrorHandler = AppContext.getInstance().getAppComponent().rxErrorHandler();
        // Two paths: with a connection the account query carries the flight controller's unique
        // id; without one it sends an empty id.
        if (TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection _connection = TXGSdkManagerApollo.getInstance().getConnection();
            // If the SDK reports connected but returns no connection object, no query is made and
            // the views keep what they showed.
            if (null != _connection) {
                _connection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        // Only result code 0 leads to the account query; any other code from
                        // getUniqueId ends the refresh without a request.
                        if (result.code == 0) {
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread, so initData can update views directly.
                            mRepositoryManager.obtainRetrofitService(Api.class)
                                    .queryQianxu(new ReqBoomId(result.data))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<AccountResponse>>(mErrorHandler) {
                                        @Override
                                        public void onResult(ApiBaseResult<AccountResponse> _result) {
                                            // Only code 200 updates the screen; other codes leave
                                            // the earlier data shown, and errors go to
                                            // mErrorHandler.
                                            if (_result.code == 200) {
                                                initData(_result.data);
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        } else {
            mRepositoryManager.obtainRetrofitService(Api.class)
                    .queryQianxu(new ReqBoomId(""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AgErrorHandleSubscriber<ApiBaseResult<AccountResponse>>(mErrorHandler) {
                        @Override
                        public void onResult(ApiBaseResult<AccountResponse> result) {
                            if (result.code == 200) {
                                initData(result.data);
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the main thread for each successful account query; it resets the header views and
     * installs a fresh adapter, so repeated calls replace the rows rather than append to them.
     */
    private void initData(AccountResponse accountResponse) {
        // Types 0 and 1 differ only in the label, formal or test account; any other type keeps the
        // test-account area visible but hides the time and the label.
        if (accountResponse.getType() == 0) {
            rlTestAccount.setVisibility(VISIBLE);
            tvTime.setVisibility(VISIBLE);
            tvAccount.setVisibility(VISIBLE);
            // The expire time is turned into a string and parsed back to a long by stampToDate,
            // which reads it as epoch milliseconds.
            tvTime.setText(getContext().getString(R.string.term_of_validity) + stampToDate("" + accountResponse.getExpireTime()));
            tvAccount.setText(R.string.formal_account);
        } else if (accountResponse.getType() == 1) {
            tvTime.setVisibility(VISIBLE);
            tvAccount.setVisibility(VISIBLE);
            rlTestAccount.setVisibility(VISIBLE);
            tvTime.setText(getContext().getString(R.string.term_of_validity) + stampToDate("" + accountResponse.getExpireTime()));
            tvAccount.setText(R.string.test_account);
        } else {
            rlTestAccount.setVisibility(VISIBLE);
            tvTime.setVisibility(GONE);
            tvAccount.setVisibility(GONE);
        }

        // An exceed value of 0 paints the validity text red and any other value paints it green,
        // even when the time view is hidden.
        if (accountResponse.getExceed() == 0) {
            tvTime.setTextColor(getResources().getColor(R.color.red_ff4c00));
        } else {
            tvTime.setTextColor(getResources().getColor(R.color.green_07e37d));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRtkAccout.setLayoutManager(layoutManager);
        // Rows come from getAccounts in order; convert runs for each bound row, and both of its
        // branches set the unbind button's visibility and the second button's text.
        rvRtkAccout.setAdapter(new CommonRecycleViewAdapter<AccountResponse.AccountsBean>(getContext(), R.layout.item_account, accountResponse.getAccounts()) {
            @Override
            public void convert(ViewHolderHelper helper, AccountResponse.AccountsBean accountsBean) {
                // hideRtkCode needs a code of at least 12 characters, otherwise binding this row
                // throws.
                helper.setText(R.id.tv_account, hideRtkCode(accountsBean.getCode()));
                helper.setText(R.id.tv_time, accountsBean.getValidTime() + TuningRtkManageView.this.getContext().getString(R.string.day));

                // An activate value of 0 shows the unbind button and wires both buttons; any other
                // value hides unbind and labels the second button as already activated.
                if (accountsBean.getActivate() == 0) {
                    helper.getView(R.id.btn_rtk_unbind).setVisibility(VISIBLE);
                    helper.setOnClickListener(R.id.btn_rtk_unbind, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is given the account code and an Unbind callback; the
                            // unbind request is sent only from that callback's unbind().
                            UnbindHintDialog dialog = new UnbindHintDialog(TuningRtkManageView.this.getContext(), new Unbind() {
                                @Override
                                public void unbind() {
                                    mRepositoryManager.obtainRetrofitService(Api.class)
                                            .unBind(new RtkRtkId(accountsBean.getId()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                                                @Override
                                                public void onResult(ApiBaseResult _result) {
                                                    // On success the whole list is reloaded; the server
                                                    // message is toasted for success and failure alike.
                                                    if (_result.code == 200) {
                                                        getData();
                                                    }
                                                    ToastContext.getInstance().toastShort(_result.message);
                                                }
                                            });
                                }
                            }, accountsBean.getCode());
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    });
                    helper.setText(R.id.btn_rtk_jf, TuningRtkManageView.this.getContext().getString(R.string.rtk_activation));
                    helper.setOnClickListener(R.id.btn_rtk_jf, new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(TuningRtkManageView.this.getContext());
                            builder.setTitle(R.string.activation_rtk);
                            builder.setMessage(R.string.rtk_activation_hint);
                            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming sends the activation request for this row's id;
                                    // the neutral cancel button just closes the dialog.
                                    mRepositoryManager.obtainRetrofitService(Api.class)
                                            .activation(new RtkRtkId(accountsBean.getId()))
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new AgErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                                                @Override
                                                public void onResult(ApiBaseResult _result) {
                                                    // Code 200 reloads the list and toasts the message;
                                                    // 6304 opens a second dialog with rtk_bind_hint02
                                                    // whose confirm button only closes it; other codes
                                                    // are not handled in this method.
                                                    if (_result.code == 200) {
                                                        getData();
                                                        ToastContext.getInstance().toastShort(_result.message);
                                                    } else if (_result.code == 6304) {
                                                        AlertDialog.Builder builder = new AlertDialog.Builder(TuningRtkManageView.this.getContext());
                                                        builder.setTitle(R.string.bind_rtk);
                                                        builder.setMessage(R.string.rtk_bind_hint02);
                                                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                            }
                                                        });
                                                        builder.create().show();
                                                    }
                                                }
                                            });
                                }
                            });

                            builder.setNeutralButton(R.string.cancle, null);
                            builder.create().show();
                        }
                    });
                } else {
                    helper.getView(R.id.btn_rtk_unbind).setVisibility(GONE);
                    helper.setText(R.id.btn_rtk_jf, TuningRtkManageView.this.getContext().getString(R.string.already_activation));
                }
            }
        });
    }

    private void initListener() {
        btnRtkBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input is rejected with a toast before any hashing or dialog.
                String rtk = etRktAccount.getText().toString();
                if (rtk.equals("")) {
                    ToastContext.getInstance().toastShort(R.string.inout_hint);
                    return;
                }
                try {
                    // The code is upper-cased before hashing, so abc and ABC give the same value;
                    // if hashing throws, rtkAccout keeps its previous value, which is null before
                    // the first successful hash.
                    rtkAccout = CommonUtils.hmacSHA256(rtk.toUpperCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.bind_rtk);
                builder.setMessage(R.string.rtk_bind_hint);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // rtkAccout is read when confirm is pressed, so it is the hash computed
                        // when this dialog was opened unless a later bind click replaced it.
                        mRepositoryManager.obtainRetrofitService(Api.class)
                                .bindQianxu(new ReqRtkCount(rtkAccout))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandleSubscriber<ApiBaseResult>(mErrorHandler) {
                                    @Override
                                    public void onNext(ApiBaseResult _result) {
                                        // The input box is cleared on every response, success or
                                        // not, before the code is checked.
                                        etRktAccount.setText("");
                                        if (_result.code == 200) {
                                            ToastContext.getInstance().toastShort(R.string.bind_success);
                                            getData();
                                        } else {
                                            ToastContext.getInstance().toastShort(_result.message + "");
                                        }
                                    }
                                });
                    }
                });
                builder.setNeutralButton(R.string.cancle, null);
                builder.create().show();
            }
        });

    }


    @Override
    public int getTitleId() {
        return R.string.rtk_account_manage;
    }

    // 对时间戳进行格式化
    public static String stampToDate(String s) {
        String res;
        // A new formatter is built on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // s is read as epoch milliseconds; a non-numeric string throws NumberFormatException.
        long l = new Long(s);
        Date date = new Date(l);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Keeps characters 0-2 and 9-11 with seven asterisks between them, dropping 3-8 and anything
     * past 11: ABCDEFGHIJKLMN becomes ABC*******JKL. A string shorter than 12 characters throws
     * StringIndexOutOfBoundsException.
     */
    public String hideRtkCode(String s) {
        return s.substring(0, 3) + "*******" + s.substring(9, 12);
    }

    @Override
    protected int getSubViewType() {
        return 10;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    /**
     * Passed to UnbindHintDialog; its unbind() sends the unbind request for the row whose button
     * opened the dialog.
     */
    public interface Unbind {
        void unbind();
    }
}
