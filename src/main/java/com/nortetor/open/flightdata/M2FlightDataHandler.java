/*
 * Records M2 telemetry to a CSV file named with the local time while the drone reports itself
 * unlocked. M2FlightData packets alone set the lock state. A switch to unlocked creates a file,
 * and a switch to locked closes it. While unlocked, only M2PacketTelemetryData packets are stamped
 * with wall-clock time and written. A disconnect closes the file but leaves the lock state, so
 * reconnecting mid-flight opens a new file. onDestroy returns to the locked state and drops the
 * file.
 */
package com.nortetor.open.flightdata;

import com.nortetor.open.api.model.TXGFlightRecord;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2PacketTelemetryData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.utils.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class M2FlightDataHandler {

    /**
     * Initially true, so the first unlocked M2FlightData packet is treated as a change and starts
     * a file.
     */
    private boolean curIsLocked = true;
    private String curSaveName;
    private String savePath;
    private M2FlightRecordCsv mFlightRecordCsv;
    private boolean isConnected = false;
    private int version;

    public M2FlightDataHandler(String savePath, int version){
        this.savePath = savePath;
        this.version = version;
    }

    public void onDestroy() {
        curIsLocked = true;
        if (mFlightRecordCsv != null) {
            mFlightRecordCsv.close();
            mFlightRecordCsv = null;
        }
    }

    public void onReceiverTelemetryData(TXGTelemetryBase telemetryBaseData) {
        //获取是否锁定
        if (telemetryBaseData instanceof M2FlightData) {
            M2FlightData data = ((M2FlightData) telemetryBaseData);
            boolean lockFlag = data.hasLocked();
            // Only a flip of the flag opens or closes a file; repeated identical flags pass
            // through.
            if (curIsLocked != lockFlag) {
                if (lockFlag) {
                    Log.d("locked");
                    if (mFlightRecordCsv != null) {
                        mFlightRecordCsv.close();
                        mFlightRecordCsv = null;
                    }
                } else {
                    Log.d("start record");
                    createCsvFile();
                }
            }
            curIsLocked = lockFlag;
        }


        if (!curIsLocked){
            if ( mFlightRecordCsv != null){
                // Lock state and writing use different types. Packets that are not
                // M2PacketTelemetryData are dropped even while unlocked, and writes pause whenever
                // the file is null after a disconnect.
                if(telemetryBaseData instanceof M2PacketTelemetryData) {
                    TXGFlightRecord model = new TXGFlightRecord(Calendar.getInstance().getTimeInMillis(), telemetryBaseData);
                    mFlightRecordCsv.writeCsv(model);
                }
            }
        }
    }

    public void onConnectionDisconnet() {
        Log.d("disconnect");
        isConnected = false;
        if (mFlightRecordCsv != null){
            mFlightRecordCsv.close();
            mFlightRecordCsv = null;
        }
    }

    public void onConnectionSuccess() {
        Log.d("connected");
        isConnected = true;
        if (isConnected && !curIsLocked) {
            createCsvFile();
        }
    }

    private void createCsvFile() {
        // Files are named to the second, so two opened within one second resolve to the same path.
        curSaveName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
        mFlightRecordCsv = new M2FlightRecordCsv(savePath + "/" + curSaveName + ".csv", 1);
    }
}
