/*
 * Dialog that starts uploading one black box file through the connected aircraft's black box API
 * as soon as it is built, and shows progress in a bar. Upload callbacks record the upload key and
 * update the bar. On completion they report the result to the listener and close the dialog. The
 * cancel button asks the API to cancel only once a key has arrived, then closes the dialog.
 */
package com.nortetor.agservice.gcs.app.weight.popuwind;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.nortetor.agservice.gcs.R;
import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.open.api.impl.apollo.ApolloBlackBoxApi;
import com.nortetor.open.api.internal.IBlackBoxApi;
import com.nortetor.open.api.model.TXGBlackBoxFile;

public class UpDataPopuWind extends Dialog {
    TXGBlackBoxFile file;
    Button btnCancle;
    ProgressBar pbUp;
    BlackboxSelectPopuWind.UpLoadListener listener;
    private ApolloBlackBoxApi apolloBlackBoxApi;
    /**
     * Stays empty until onStartUpload supplies the upload's key. The cancel button uses it to tell
     * whether an upload was started.
     */
    public  String key = "";
    Context context;
    public UpDataPopuWind(Context context, TXGBlackBoxFile file, BlackboxSelectPopuWind.UpLoadListener listener) {
        super(context);
        setContentView(R.layout.update_popu);
        this.context = context;
        this.file = file;
        this.listener=listener;
        btnCancle=findViewById(R.id.btn_cancel);
        pbUp=findViewById(R.id.pb_up);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, no upload starts and apolloBlackBoxApi stays null. The key
                // check keeps this call from running in that case.
                if (!key.equals("")){
                    apolloBlackBoxApi.cancelUploadBlackBoxFile(key,new ApiCallback(){

                        @Override
                        public void onResult(BaseResult baseResult) {
                            return;
                        }
                    });
                }
               dismiss();
            }
        });
        initData();
    }

    private void initData() {
        // Without a connection, or with a null connection, the dialog still shows but no upload
        // starts.
        if (TXGSdkManagerApollo.getInstance().hasConnected()){
            AircraftConnection connection = TXGSdkManagerApollo.getInstance().getConnection();
            if (connection == null){
                return;
            }
            apolloBlackBoxApi = ((ApolloBlackBoxApi) connection.getBlackBoxApi());
            apolloBlackBoxApi.uploadBlackBoxFileList(file, new IBlackBoxApi.BlackBoxFileUploadCallback() {
                @Override
                public void onStartUpload(String s) {
                    key = s;
                }

                @Override
                public void onUploading(String s, int i, int i1, int i2) {


                    // Progress is the third argument as a share of the fourth, in percent and
                    // truncated. For example, 3 of 8 gives 0.375, then 37.5, then 37.
                    float v = (float)i1 / (float)i2;
                    float v1=v*100;
                    int progress = (int) v1;
                    pbUp.setProgress(progress);
                }

                @Override
                public void onDone(boolean b, String s) {
                   // The listener gets the success flag, the key from onStartUpload and the
                   // message string, and then the dialog closes.
                   listener.upLoad(b,key,s);
                   dismiss();
                }
            });
        }
    }

}
