/*
 * Lists spread materials in a RecyclerView and applies the one the user taps. initData, or setData
 * which delegates to it, must be called before the list appears, because it installs the layout
 * manager, the adapter and the cancel action. A tap reports the material name through
 * SelectedListener.selected at once. It then sends spreader mode 1 with that material's index to
 * the work controller. Only on result code 0 does it call Query and close the dialog.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IWorkController;
import com.nortetor.open.api.model.SpreadMaterial;

import java.util.List;

public class CropListDialog extends Dialog {
    ImageView ivCancel;
    RecyclerView rvCorp;
    public CropListDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_manage_two);
        ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        rvCorp = (RecyclerView) findViewById(R.id.rv_crop);
    }

    /**
     * Each call builds a fresh adapter from the given list, so calling it again replaces the rows
     * shown.
     */
    public void initData( final List<SpreadMaterial>list ,final SelectedListener listener){
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvCorp.setLayoutManager(manager);
        CropAdapter adapter = new CropAdapter(list, listener);
        rvCorp.setAdapter(adapter);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData( final List<SpreadMaterial>list ,final SelectedListener listener){
        initData(list,listener);
    }

    /**
     * Returns without a request when there is no connection or no work controller. A non-zero
     * result leaves the dialog open and Query uncalled.
     */
    public void setWorkSettingInfo(int spreaderMode,int multilevelIndex, final SelectedListener listener){
        if (TXGSdkManagerApollo.getInstance().getConnection() == null) return;
        IWorkController controller = TXGSdkManagerApollo.getInstance().getConnection().getWorkController();
        if (controller != null) {
            controller.setSpreaderParam(spreaderMode, multilevelIndex, new ApiCallback() {
                @Override
                public void onResult(BaseResult baseResult) {
                    int code = baseResult.getCode();
                    if (code == 0){
                        listener.Query();
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Keeps references to the caller's list and listener. Each row binds one SpreadMaterial by its
     * position in that list.
     */
    class CropAdapter extends RecyclerView.Adapter<CropHolder>{
        List<SpreadMaterial> list;
        SelectedListener listener;
        public CropAdapter(List<SpreadMaterial> list, SelectedListener listener){
            this.list = list;
            this.listener = listener;

        }
        @Override
        public CropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflator = LayoutInflater.from(parent.getContext());
            View view = inflator.inflate(R.layout.crop_item02,parent,false);
            return new CropHolder(view);
        }

        @Override
        public void onBindViewHolder(@android.support.annotation.NonNull final CropHolder holder, int position) {

           // The position is read when the row is clicked, not taken from the bind parameter.
           // selected fires before the device call, so the name is reported even if
           // setSpreaderParam then fails.
           holder.llItem.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   listener.selected(list.get(holder.getPosition()).name);
                   setWorkSettingInfo(1,list.get(holder.getPosition()).index,listener);
               }
           });
           holder.tvCrop.setText(list.get(holder.getAdapterPosition()).name);
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list, so an empty list shows no rows and a
            // null list cannot be shown.
            return list.size();
        }
    }


    class CropHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvCrop;
        public CropHolder(View itemView) {
            super(itemView);
            llItem = (LinearLayout)itemView.findViewById(R.id.ll_crop);
            tvCrop = (TextView) itemView.findViewById(R.id.tv_crop);
        }
    }

    /**
     * selected receives the tapped material name. Query is called only after the spreader
     * parameter is accepted with code 0.
     */
    public interface SelectedListener{
        void selected(String str);
        void Query();
    }
}
