/*
 * RecyclerView adapter that lists black-box flight record files, one row per TXGBlackBoxFile, with
 * striped backgrounds, a date range, a size and an export or progress button. On each bind it
 * looks up the file's upload record in the local database by its creation time. That result
 * decides whether the row shows an upload button or a QR icon. Export clicks go to the
 * OnItemListener set by the caller, the upload button opens a problem-description dialog, and the
 * QR icon opens a dialog with the stored upload record. Rows whose file has no name or no size are
 * drawn as blank placeholders.
 */
package com.nortetor.agservice.assistant.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetor.agservice.assistant.R;
import com.nortetor.agservice.assistant.app.utils.FileUtil;
import com.nortetor.agservice.gcs.app.db.UploadRecord;
import com.nortetor.agservice.gcs.app.service.AgDataBaseManager;
import com.nortetor.agservice.gcs.app.ui.view.QRCodeDialog;
import com.nortetor.agservice.gcs.app.ui.view.workmoreview.ProblemDescDialog;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.model.TXGBlackBoxFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TuningApolloFileAdapter extends RecyclerView.Adapter<TuningApolloFileAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds either the list passed to setData or ten placeholder files. It is null before the
     * first setData, and getItemCount then reports zero rows.
     */
    private List<TXGBlackBoxFile> blackBoxFiles;
    private OnItemListener mOnItemListener;

    public TuningApolloFileAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is replaced by ten default-constructed files, so the table still shows
     * ten blank striped rows. A non-empty list is kept by reference, not copied.
     */
    public void setData(List<TXGBlackBoxFile> blackBoxFiles) {
        if (blackBoxFiles == null || blackBoxFiles.isEmpty()) {
            List<TXGBlackBoxFile> list = new ArrayList<TXGBlackBoxFile>();
            for (int i = 0; i < 10; i++) {
                list.add(new TXGBlackBoxFile());
            }
            this.blackBoxFiles = list;
        } else {
            this.blackBoxFiles = blackBoxFiles;
        }
        notifyDataSetChanged();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.mOnItemListener = listener;
    }

    @NonNull
    @Override
    public TuningApolloFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuning_item_flight_record, parent, false);
        return new TuningApolloFileAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TuningApolloFileAdapter.ViewHolder holder, int i) {
        // Uses the holder's adapter position to pick the record; the position parameter i is still
        // used below for the row stripe.
        final TXGBlackBoxFile record = blackBoxFiles.get(holder.getAdapterPosition());
        if (record == null) return;

        // The creation time is turned into a string key for the upload-record query. A found
        // record means the file was already uploaded, so the QR icon replaces the upload button.
        UploadRecord uploadRecord = AgDataBaseManager.getInstance().getDataBase().uploadRecordDao().loadUpLoadRecordByIds(record.getCreateTime() + "");
        if (uploadRecord == null) {
            holder.tvUp.setVisibility(View.VISIBLE);
            holder.ivQr.setVisibility(View.GONE);
        } else {
            holder.tvUp.setVisibility(View.GONE);
            holder.ivQr.setVisibility(View.VISIBLE);
        }

        // Even and odd positions use the two grey shades, so rows alternate.
        if (i % 2 == 0) {
            holder.contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.grey_d8d8d8_p20));
        } else {
            holder.contentLayout.setBackgroundColor(mContext.getResources().getColor(R.color.grey_d8d8d8_p30));
        }

        if (isPlaceholderView(record)) {
            holder.dateTv.setVisibility(View.GONE);
            holder.fileSizeTv.setVisibility(View.GONE);
            holder.operationTv.setVisibility(View.GONE);
            holder.llOperation.setVisibility(View.GONE);
        } else {
            holder.dateTv.setVisibility(View.VISIBLE);
            holder.fileSizeTv.setVisibility(View.VISIBLE);
            holder.operationTv.setVisibility(View.VISIBLE);
            holder.llOperation.setVisibility(View.VISIBLE);

            holder.noTv.setText(record.getIndex() + "");
            holder.dateTv.setText(getDateToString(record.getCreateTime(),record.getModifyTime()));
            holder.fileSizeTv.setText(FileUtil.getFileSize(record.getSize()));
            // State 2 shows the progress as a percentage and disables clicks, so progress 45 gives
            // "45%". State 0 shows the export label and enables clicks.
            if (record.getState() == 2) {
                holder.operationTv.setClickable(false);
                holder.operationTv.setText(String.format("%d%%", record.getProgress()));
            } else if (record.getState() == 0) {
                holder.operationTv.setText(R.string.tuning_export);
                holder.operationTv.setClickable(true);
            }

            holder.operationTv.setOnClickListener(view -> {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemClickListener(holder.operationTv, record);
                }
            });

            // This icon is visible only when uploadRecord was found in the same bind, so the
            // captured record is non-null whenever this click can happen.
            holder.ivQr.setOnClickListener(view -> {
                QRCodeDialog qrCodeDialog = new QRCodeDialog(mContext,uploadRecord.getRecord());
                qrCodeDialog.setCanceledOnTouchOutside(false);
                qrCodeDialog.show();
            });

            holder.tvUp.setOnClickListener(view -> {
                ProblemDescDialog problemDescDialog = new ProblemDescDialog(mContext, record, new com.nortetor.agservice.gcs.app.model.UpLoadListener() {
                    @Override
                    public void upLoadListener() {
                        ToastContext.getInstance().toastShort(R.string.upload_success);
                        // Refreshing every row makes each bind query the database again, so the
                        // uploaded file's row switches from the upload button to the QR icon.
                        notifyDataSetChanged();
                    }
                });

                problemDescDialog.setCanceledOnTouchOutside(false);
                problemDescDialog.show();
            });
        }
    }

    private String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * With a zero start time only the end time is formatted. Otherwise the result is the full
     * start date and time, a dash, and the end time of day alone, in the shape yyyy.MM.dd
     * HH:mm:ss-HH:mm:ss.
     */
    private String getDateToString(long startTime,long endTime) {
        String date = "";
        if (startTime == 0) {
            Date startDate = new Date(endTime);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            date =  sf.format(startDate);
        }else {
            Date startDate = new Date(startTime);
            Date endDate = new Date(endTime);
            SimpleDateFormat shortSf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            SimpleDateFormat longSf = new SimpleDateFormat("HH:mm:ss");
            date =  shortSf.format(startDate) + "-" + longSf.format(endDate);
        }
        return date;
    }


    /**
     * A file counts as a placeholder when it is null, has an empty name, or has a size of zero or
     * less.
     */
    private boolean isPlaceholderView(TXGBlackBoxFile record) {
        boolean result = false;
        if (record == null || TextUtils.isEmpty(record.getName()) || record.getSize() <= 0) {
            result = true;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return blackBoxFiles == null ? 0 : blackBoxFiles.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_content)
        LinearLayout contentLayout;
        @BindView(R.id.tv_no)
        TextView noTv;
        @BindView(R.id.tv_date)
        TextView dateTv;
        @BindView(R.id.tv_file_size)
        TextView fileSizeTv;
        @BindView(R.id.tv_operation)
        TextView operationTv;
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.iv_qr)
        ImageView ivQr;
        @BindView(R.id.tv_up)
        TextView tvUp;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called with the clicked operation text view and its record.
     */
    public interface OnItemListener {
        void onItemClickListener(TextView tv,TXGBlackBoxFile record);
    }

    public interface UpLoadListener {
        void upLoad();
    }
}
