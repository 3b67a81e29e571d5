/*
 * Collects a problem description for a black-box file and starts a report upload. The right button
 * checks the text, asks the connected flight controller for its unique id, and on success opens an
 * upload popup for the file. When the popup reports a successful file upload, a record holding
 * that id, the uploaded path, the description and the file's modification time is posted by
 * upLoadData. A server success is saved as a local upload record keyed on the file's creation
 * time, and the caller's listener is notified. The dialog itself is dismissed as soon as the id
 * request is sent, so everything after that runs in callbacks.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.api.ApiFactory;
import com.nortetor.agservice.gcs.app.db.UploadRecord;
import com.nortetor.agservice.gcs.app.model.UpBlackBoxData;
import com.nortetor.agservice.gcs.app.model.UpLoadListener;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.weight.popuwind.BlackboxSelectPopuWind;
import com.nortetor.agservice.gcs.app.weight.popuwind.UpDataPopuWind;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.http.ApiBaseResult;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProblemDescDialog extends Dialog {


    /**
     * The file's modify time goes into the posted record, and its create time becomes the local
     * record id.
     */
    EditText etDesc;
    TXGBlackBoxFile file;

    Button btnLeft,btnRight;

    /**
     * The listener is called without a null check after a successful post, so callers must pass a
     * non-null one.
     */
    public ProblemDescDialog(@NonNull Context context, TXGBlackBoxFile file, UpLoadListener upLoadListener) {
        super(context);

        // The layout must be set before the findViewById calls, or they return null.
        setContentView(R.layout.dialog_problem_desc);
        etDesc=findViewById(R.id.et_desc);
        this.file=file;
        this.upLoadListener=upLoadListener;
        btnLeft=findViewById(R.id.btn_left);
        btnRight=findViewById(R.id.btn_right);
        initView();
    }
    private void initView() {
        // The left button closes the dialog without uploading anything.
        btnLeft.setOnClickListener(new View.OnClickListener(){
           @Override
            public void onClick(View view) {
      dismiss();
     }
       });
btnRight.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Trimming makes a whitespace-only entry count as empty: "   " becomes "", a hint is shown
        // and the dialog stays open.
        final String desc=etDesc.getText().toString().trim();
        if(desc.equals("")){
            ToastContext.getInstance().toastShort(R.string.inout_hint);
            return;
        }

        // If there is no connection, or the connection object is null, nothing is requested and
        // the dialog still closes at the dismiss below without any message.
        if(TXGSdkManagerApollo.getInstance().hasConnected()) {
            AircraftConnection aircraftConnection = TXGSdkManagerApollo.getInstance().getConnection();


            if (aircraftConnection != null) {

                aircraftConnection.getFlightController().getUniqueId(new ApiCallback<String>() {
                    @Override
                    public void onResult(BaseResult<String> result) {
                        // A code of 0 means the id was read; any other code shows a prompt to
                        // connect the flight controller.
                        if(result.code==0){


                            // The record is declared final so the nested popup callback can fill
                            // it in later.
                            final UpBlackBoxData upBlackBoxData=new UpBlackBoxData();

                            UpDataPopuWind upDataPopuWind= new UpDataPopuWind(getContext(), file, new BlackboxSelectPopuWind.UpLoadListener() {
                                @Override
                                public void upLoad(boolean bl, String path, String msg) {
                                    // The id taken from the outer callback becomes the boom id,
                                    // and the path reported by the popup becomes the URL.
                                    if(bl){
                                        upBlackBoxData.setBoomId(result.data);
                                        upBlackBoxData.setUrl(path);
                                        upBlackBoxData.setContent(desc);
                                        upBlackBoxData.setTime(file.getModifyTime());
                                        upLoadData(upBlackBoxData);
                                    }else ToastContext.getInstance().toastShort(msg);
                                }
                            });
                            upDataPopuWind.show();
                        }else ToastContext.getInstance().toastShort(R.string.turning_please_connect_fcc);
                    }
                });

            }
        }



        // This runs right after the asynchronous id request is sent, whether or not a connection
        // existed, so the popup and the post proceed after the dialog has closed.
        dismiss();
    }
});

    }

    /**
     * The request runs on an IO thread and is observed on the main thread, so the toasts, the
     * database save and the dismiss all run on the UI thread.
     */
    public void upLoadData(UpBlackBoxData upBlackBoxData){

        ApiFactory.getInstance().getAgriApi().upBalackboxData(upBlackBoxData)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiBaseResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(ApiBaseResult<String> result) {

                      // Only a server code of 200 counts as success; any other code shows the
                      // server's message.
                      if(result.code==200){

                          UploadRecord uploadRecord=new UploadRecord();
                          // The id is the create time turned into a string, for example 12345
                          // becomes "12345"; the server's data string is stored as the record.
                          uploadRecord.setId(""+file.getCreateTime());
                          uploadRecord.setRecord(result.data);
                          //保存上传数据
                          AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().save(uploadRecord);
                          upLoadListener.upLoadListener();

                         ProblemDescDialog.this.dismiss();
                      }else
                          ToastContext.getInstance().toastShort(result.message);


                    }
                    @Override
                    public void onError(Throwable e) {
                        // Falls back to the exception's toString when it has no message, so the
                        // toast is never given null text.
                        ToastContext.getInstance().toastShort(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Set only in the constructor and called after each successful post.
     */
    UpLoadListener upLoadListener;




}
