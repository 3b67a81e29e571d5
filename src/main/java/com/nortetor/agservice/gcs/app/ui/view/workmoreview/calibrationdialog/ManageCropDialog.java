/*
 * Lists the spread materials (crops) reported by the connected device, lets the user tick entries
 * for deletion and add a new named entry into a free index slot from 1 to 20. Callers must call
 * setList before use, because it stores the list that the add handler checks against and then runs
 * initData, which builds the adapter and wires the buttons. Both add and delete go through
 * setValue, which sends one setSpreadMaterial command per entry. getCropList reloads the list from
 * the device and swaps in a fresh adapter. The dialog's list field and the adapter's list of
 * ticked indices are the state these paths share.
 */
package com.nortetor.agservice.gcs.app.ui.view.workmoreview.calibrationdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.util.Log;
import com.nortetor.agservice.gcs.R;
import com.nortetor.agservice.gcs.app.event.CropData;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.base.IDeviceController;
import com.nortetor.open.api.model.SpreadMaterial;

import java.util.ArrayList;
import java.util.List;

public class ManageCropDialog extends Dialog {

    RecyclerView rvCorp;
    Button btnAdd;
    ImageView ivDelete;
    ImageView ivCancel;
    EditText etCrop;

    /**
     * Replaced on every reload, so the delete handler reads whichever adapter is current when
     * confirm is pressed.
     */
    private CropAdapter adapter;

    /**
     * Index of the crop currently in use; its row never shows a checkbox, so it cannot be ticked
     * for deletion.
     */
    int curIndex;
    /**
     * Latest material list, used by the add handler for the duplicate-name and free-slot checks;
     * getCropList overwrites it on each successful reload.
     */
    private List<SpreadMaterial> list;

    /**
     * Only inflates the layout and looks up the views; no listener is set until setList runs
     * initData.
     */
    public ManageCropDialog(@NonNull Context context, int curIndex) {
        super(context);
        setContentView(R.layout.dialog_manage_one);

        this.curIndex=curIndex;
        ivCancel=findViewById(R.id.iv_cancel);
        rvCorp=findViewById(R.id.rv_corp);
        btnAdd=findViewById(R.id.btn_add);
        ivDelete=findViewById(R.id.iv_delete);
        etCrop=findViewById(R.id.et_crop);

    }

    /**
     * Each call builds a new adapter from the given list and sets new click listeners, replacing
     * any set by an earlier call.
     */
    public void  initData(List<SpreadMaterial> list){
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvCorp.setLayoutManager(manager);
        adapter = new CropAdapter(list);
        rvCorp.setAdapter(adapter);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each ticked index is sent as its own delete command with action
                                // 1 and an empty name.
                                for(Integer in:adapter.list){
                                    setValue(1,in,"");
                                }
                                // The reload is started right after the commands are sent, without
                                // waiting for their callbacks, because setValue reloads only after
                                // a successful add.
                                getCropList();
                            }
                        })
                        .setMessage(R.string.confirm_delete)
                        .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.cropList.size()>=20){
                    ToastContext.getInstance().toastShort(R.string.crop_list_hint);
                }


                // Trimmed, so input such as " corn " is compared as "corn"; the match against
                // existing names is exact and case-sensitive.
                String crop=etCrop.getText().toString().trim();
                for(SpreadMaterial material:ManageCropDialog.this.list){
                    if(crop.equals(material.name)){
                        ToastContext.getInstance().toastShort(R.string.exist_hint);
                        return;
                    }
                }

                // Collects the slot indices already in use, so the loop below can pick one that is
                // free.
                List<Integer> indexList=new ArrayList<>();
                for(SpreadMaterial material:ManageCropDialog.this.list){
                    indexList.add(material.index);
                }

                if(!crop.equals("")){
                    // take the first free slot between 1 and 20
                    for(int i=1;i<21;i++){
                        // Example: with slots 1, 2 and 4 taken, i reaches 3 and the crop is sent
                        // as index 3. If all 20 slots are taken, the loop ends without sending
                        // anything and without a hint.
                        if(!indexList.contains(i)){
                            setValue(0,i,crop);
                            // The input field is cleared as soon as the command is sent, before
                            // the device answers.
                            etCrop.setText("");
                            return;
                        }
                    }
                }else{
                    ToastContext.getInstance().toastShort(R.string.inout_hint);
                }

            }
        });
    }

    public void  setList(List<SpreadMaterial> list){
        this.list=list;
        initData(list);
    }

    /**
     * 添加/删除农作物
     * @param action 0:添加 1:删除
     * @param cropId 农作物索引，1----20
     * @param name 农作物名称
     */
    private void setValue(final int action, final int cropId, String name) {
        // When there is no connection or no device controller, the method returns without sending
        // anything or showing a hint.
        if(TXGSdkManagerApollo.getInstance().hasConnected()&&TXGSdkManagerApollo.getInstance().getConnection()!=null) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            if (deviceController != null) {
                deviceController.setSpreadMaterial(action, cropId, name, new ApiCallback() {
                    @Override
                    public void onResult(BaseResult result) {
                        // Code 0 means success. A successful add shows a hint and reloads; a
                        // successful delete does nothing more here. On any failure the device's
                        // message is shown, whatever the action.
                        if (result.getCode() == 0) {
                            if (action == 0) {
                                ToastContext.getInstance().toastShort(
                                        R.string.add_hint);
                                getCropList();
                            }
                        } else {
                            ToastContext.getInstance().toastShort(result.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies each SpreadMaterial into a CropData with selected set to false, so every new adapter
     * starts with nothing ticked; list holds the indices of the ticked rows.
     */
    class CropAdapter extends RecyclerView.Adapter<CropHolder>{

        public List<CropData> cropList;
        public List<Integer> list;
        public CropAdapter(List<SpreadMaterial> list){
            cropList=new ArrayList<>();
            this.list=new ArrayList<>();
            for (SpreadMaterial data:list){
                CropData cropData=new CropData();
                cropData.index=data.index;
                cropData.name=data.name;
                cropData.round_output=data.round_output;
                cropData.fixed=data.fixed;
                cropData.selected=false;
                cropList.add(cropData);
                Log.d("catfisheeeee","cropData:"+data.index+":"+data.name+":"+data.round_output+":"+data.fixed +":"+cropData.selected);
            }

        }

        @Override
        public CropHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.crop_item,parent,false);
            return new CropHolder(view);
        }

        @Override
        public void onBindViewHolder(final CropHolder holder,final int position) {

            // A holder that cannot be recycled is never rebound to another row, so its checkbox
            // state and listener stay with one crop.
            holder.setIsRecyclable(false);
            holder.tvCrop.setText(cropList.get(holder.getPosition()).name);

            // A new holder starts with the checkbox state from the layout; it is checked here only
            // for rows already marked selected.
            if(cropList.get(holder.getAdapterPosition()).selected){
                holder.cbSelected.setChecked(true);
            }

            // The listener is attached after the checkbox is restored, so restoring a tick does
            // not add the index to the list a second time.
            holder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        list.add(cropList.get(holder.getAdapterPosition()).index);
                    } else {
                        // Wrapping the index in Integer.valueOf removes that value from the list;
                        // a plain int would be read as a list position.
                        list.remove(Integer.valueOf(cropList.get(holder.getAdapterPosition()).index));
                    }

                    cropList.get(holder.getPosition()).selected =isChecked;

                }
            });

            // fixed crops and the crop in use cannot be selected for deletion
            if(cropList.get(holder.getAdapterPosition()).fixed){
                holder.cbSelected.setVisibility(View.INVISIBLE);
            }else{
                holder.cbSelected.setVisibility(View.VISIBLE);
            }
            // This runs after the fixed check, so the crop in use stays hidden even when it is not
            // fixed.
            if(cropList.get(holder.getAdapterPosition()).index==curIndex){
                holder.cbSelected.setVisibility(View.INVISIBLE);
            }


        }

        @Override
        public int getItemCount() {
            return cropList.size();
        }
    }

    class CropHolder extends RecyclerView.ViewHolder{

        CheckBox cbSelected;
        TextView tvCrop;

        public  CropHolder(View itemView){
            super(itemView);
            cbSelected=itemView.findViewById(R.id.cb_select);
            tvCrop=itemView.findViewById(R.id.tv_crop);
        }
    }


    /**
     * Only hasConnected is checked here. A failed call or null data leaves the current list and
     * adapter in place.
     */
    public void getCropList(){
        if(TXGSdkManagerApollo.getInstance().hasConnected()) {
            IDeviceController deviceController = TXGSdkManagerApollo.getInstance().getConnection().getDeviceController();
            deviceController.getSpreadMaterialList(new ApiCallback<List<SpreadMaterial>>() {
                @Override
                public void onResult(BaseResult<List<SpreadMaterial>> result) {
                    if (result.getCode() != 0 || result.getData() == null) {
                        return;
                    }
                    list=result.getData();
                    // A new adapter is built instead of updating the old one, so every tick is
                    // cleared after a reload.
                    adapter=new CropAdapter(result.data);
                    rvCorp.setAdapter(adapter);
                }
            });
        }
    }

}
