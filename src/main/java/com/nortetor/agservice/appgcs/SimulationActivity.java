/*
 * Screen for switching the flight controller's simulation on and off. The open button checks that
 * the latitude and longitude fields are non-empty and parse as doubles. Only while
 * TXGSdkManagerApollo reports a connection does it ask the flight controller to enable simulation
 * at that point. The close button makes the same connection check and asks for simulation to be
 * disabled with no point. Each request's callback shows one toast when result.code is 0 and
 * another for any other code.
 */
package com.nortetor.agservice.appgcs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nortetor.commonsdk.connection.TXGSdkManagerApollo;
import com.nortetor.commonsdk.utils.ToastContext;
import com.nortetor.open.api.base.AircraftConnection;
import com.nortetor.open.api.base.ApiCallback;
import com.nortetor.open.api.base.BaseResult;
import com.nortetor.protocol.model.TXGGeoPoint;
import com.nortetor.utils.TextUtils;

public class SimulationActivity extends AppCompatActivity {

    private EditText latEt;
    private EditText lonEt;

    private Button openBtn;
    private Button closeBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulation);
        latEt = findViewById(R.id.et_lat);
        lonEt = findViewById(R.id.et_lon);
        openBtn = findViewById(R.id.btn_open);
        closeBtn = findViewById(R.id.btn_close);

        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty fields are caught first, each with its own toast, so the parse below only
                // has to reject text that is not a number; every check returns without contacting
                // the aircraft.
                if(TextUtils.isEmpty(latEt.getText())){
                    ToastContext.getInstance().toastShort("请输入纬度");
                    return;
                }
                if(TextUtils.isEmpty(lonEt.getText())){
                    ToastContext.getInstance().toastShort("请输入经度");
                    return;
                }
                double lat = 0;
                double lon = 0;
                // Both values are parsed in one try, after trimming surrounding spaces, so one bad
                // field rejects the pair: lat "30.5" with lon "abc" shows the format toast and
                // sends nothing.
                try{
                    lat = Double.parseDouble(latEt.getText().toString().trim());
                    lon = Double.parseDouble(lonEt.getText().toString().trim());
                }catch (Exception e){
                    e.printStackTrace();
                    ToastContext.getInstance().toastShort("请正确输入经纬度");
                    return;
                }
                // With no connection the click returns without a toast, so the parsed point is
                // neither sent nor reported.
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    return;
                }


              AircraftConnection aircraftConnection = TXGSdkManagerApollo.getInstance().getConnection();
              TXGGeoPoint TXGGeoPoint = new TXGGeoPoint(lat,lon);
              // The point is built latitude first, in the same order as the fields; the callback
              // picks its toast from result.code alone.
              aircraftConnection.getFlightController().enableSimulation(true, TXGGeoPoint,  new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                  if(result.code == 0){
                    ToastContext.getInstance().toastShort("开启成功");
                  }else{
                    ToastContext.getInstance().toastShort("开启失败");
                  }
                }
              });
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TXGSdkManagerApollo.getInstance().hasConnected()) {
                    return;
                }


              AircraftConnection aircraftConnection = TXGSdkManagerApollo.getInstance().getConnection();

              // Turning simulation off needs no location, so null is passed as the point.
              aircraftConnection.getFlightController().enableSimulation(false, null, new ApiCallback() {
                @Override
                public void onResult(BaseResult result) {
                  if(result.code == 0){
                    ToastContext.getInstance().toastShort("关闭成功");
                  }else{
                    ToastContext.getInstance().toastShort("关闭失败");
                  }
                }
              });
            }
        });

    }
}
