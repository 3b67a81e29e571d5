/*
 * Turns a stream of T1 telemetry messages into CSV rows, and reads such CSV files back into
 * telemetry records. On writing, each message's control value picks which block of columns it
 * fills in the current row. A control-0 sensor message writes the previous row out and starts a
 * new one, and close() writes the last row once a file exists. The file and its header are created
 * at the first row flush, in one of two fixed layouts: V1 with 64-cell rows or V2 with 115-cell
 * rows. On reading, parseCsv picks a layout from the header, then builds one record per non-empty
 * column group of each row, keyed by row number, and keeps the last fcu_version cell for
 * getFcuVersion.
 */
package com.nortetor.open.flightdata;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.nortetor.message.TXGLinkPayload;
import com.nortetor.open.api.model.TXGFlightRecord;
import com.nortetor.open.api.telemetry.t1.T1TelemetryBase;
import com.nortetor.open.api.telemetry.t1.TXGAddOn1Data;
import com.nortetor.open.api.telemetry.t1.TXGAddOn2Data;
import com.nortetor.open.api.telemetry.t1.TXGAddOn3Data;
import com.nortetor.open.api.telemetry.t1.TXGEscStatus;
import com.nortetor.open.api.telemetry.t1.TXGGPSData;
import com.nortetor.open.api.telemetry.t1.TXGIMUData;
import com.nortetor.open.api.telemetry.t1.TXGMotorOutputData;
import com.nortetor.open.api.telemetry.t1.TXGPostureData;
import com.nortetor.open.api.telemetry.t1.TXGRTKInfo;
import com.nortetor.open.api.telemetry.t1.TXGRemoteInputData;
import com.nortetor.open.api.telemetry.t1.TXGSensorData;
import com.nortetor.open.api.telemetry.t1.TXGSensorStatus;
import com.nortetor.open.api.telemetry.t1.TXGSprayPointData;
import com.nortetor.open.api.telemetry.t1.TXGStateDetectionData;
import com.nortetor.open.api.telemetry.t1.TXGUploadParameterData;
import com.nortetor.protocol.model.EscStatus.ESCStatus;
import com.nortetor.protocol.t1.type.T1DeviceType;
import com.nortetor.utils.CommonUtil;
import com.nortetor.utils.Log;
import com.nortetor.utils.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each instance is tied to one path and keeps its state in fields: the writer, the pending row and
 * the row counter for writing, and fcuVersion for parsing. Messages must therefore reach one
 * instance in stream order, since each message edits the row begun by the latest control-0
 * message.
 */
public class FlightRecordCsv {

    /**
     * Layout used by writeCsv(record). It stays 0 with the path-only constructor, and writeCsv
     * then matches neither layout and writes nothing.
     */
    int version;
    private String path;
    /**
     * Stays null until the first finished row is flushed, so a null writer means no file has been
     * opened yet. close() checks it before writing anything.
     */
    private CSVWriter csvWriter = null;
    /**
     * Next value for column 0. It starts at 1 and is post-incremented each time a row is begun, so
     * rows are numbered 1, 2, 3 in the order they were started.
     */
    int index = 1;
    /**
     * Row being filled. It is null until the first control-0 message; after that it always holds
     * the current unfinished row, which the next control-0 message or close() writes out.
     */
    String[] record = null;

    /**
     * Set only while parsing, from rows that have a non-empty fcu_version cell. It stays null when
     * the header has no such column or parsing has not run.
     */
    String fcuVersion;

    /**
     * Returns null until parseCsv has read a file whose header names an fcu_version column and at
     * least one row fills it.
     */
    public String getFcuVersion() {
        return fcuVersion;
    }

    /**
     * Leaves version at 0 and csvHeader at its V1 default. This suits parseCsv, which finds the
     * layout from the file's own header, or writeCsv(record, ver) with an explicit layout.
     */
    public FlightRecordCsv(String path) {
        this.path = path;
    }

    /**
     * Only version 1 selects the V1 header; any other value, 0 or 3 for instance, selects V2.
     * writeCsv(record) still writes only for 1 and 2. csvHeader is read solely by writeCsvV1,
     * because writeCsvV2 always writes CSV_HEADER_V2.
     */
    public FlightRecordCsv(String path, int version) {
        this.path = path;
        this.version = version;

        if (version == 1) {
            csvHeader = CSV_HEADER_V1;
        } else {
            csvHeader = CSV_HEADER_V2;
        }
    }

    /**
     * Uses the version fixed in the constructor, so the same instance always writes one layout.
     */
    public void writeCsv(TXGFlightRecord record) {
        writeCsv(record, version);
    }

    /**
     * Any exception from either layout is printed and swallowed: failing to open the file, a bad
     * cast, or writing into a null row. The caller never sees it and that message is lost. A ver
     * other than 1 or 2 does nothing at all.
     */
    public void writeCsv(TXGFlightRecord record, int ver) {
        try {
            if (ver == 1) {
                writeCsvV1(record);
            } else if (ver == 2) {
                writeCsvV2(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assembles one 115-cell V2 row per control-0 group. Messages with other control values fill
     * their own column blocks of the row currently open. Because a row is written only when the
     * next control-0 arrives, the last group stays pending until close().
     */
    private void writeCsvV2(TXGFlightRecord sd) throws Exception {
        T1TelemetryBase data = null;
        // Telemetry that is not a T1TelemetryBase, including a null field, is skipped without
        // touching the row.
        if (sd.telemetryData instanceof T1TelemetryBase) {
            data = (T1TelemetryBase) sd.telemetryData;
        }
        if (data == null) return;

        // Each control value owns a fixed block of columns, and values with no case here (7, 8,
        // 13, 16 and anything above 17) are ignored. A second message with the same control before
        // the next control 0 overwrites the same cells, so only the last one survives in the row.
        switch (data.getControl()) {
            case 0:
                // The first control-0 message finds record null and only begins a row. From the
                // second one on, the pending row is flushed first. The file is therefore opened,
                // truncating any existing file at path, and the header written, at the second
                // control-0 message.
                if (record != null) {
                    if (csvWriter == null) {
                        OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(path));
                        csvWriter = new CSVWriter(w);
                        // Passing false asks CSVWriter not to quote every field, only those that
                        // need it. The header goes out once, because csvWriter is non-null from
                        // here on.
                        csvWriter.writeNext(CSV_HEADER_V2, false);
                        Log.d("write header");
                    }
                    csvWriter.writeNext(record, false);
                    Log.d("save data:" + record);
                }
                // The new row is sized from the V2 header, so cells no message fills stay null and
                // come out as empty fields. parseDataV2 treats an empty first cell as a group that
                // is absent.
                record = new String[CSV_HEADER_V2.length];
                // Post-increment: the first row gets 1 and the counter moves to 2.
                record[0] = String.valueOf(index++);
                record[1] = String.valueOf(sd.time);
                // Control 0 is cast to sensor data. If that fails, the previous row has already
                // been written and the new row keeps only its index and time, and the exception
                // reaches writeCsv's catch.
                TXGSensorData d = (TXGSensorData)data;
                record[2] = String.valueOf(d.getGyro_x());
                record[3] = String.valueOf(d.getGyro_y());
                record[4] = String.valueOf(d.getGyro_z());
                record[5] = String.valueOf(d.getAccel_x());
                record[6] = String.valueOf(d.getAccel_y());
                record[7] = String.valueOf(d.getAccel_z());
                record[8] = String.valueOf(d.getMag_x());
                record[9] = String.valueOf(d.getMag_y());
                record[10] = String.valueOf(d.getMag_z());
                break;
            case 1:
                // Cases from here on write into record without a null check. Before the first
                // control-0 message record is null, so the assignment throws NullPointerException,
                // writeCsv prints it, and the message is dropped.
                TXGPostureData p = (TXGPostureData)data;
                record[11] = String.valueOf(p.getTheta());
                record[12] = String.valueOf(p.getPhi());
                record[13] = String.valueOf(p.getPsi());
                record[14] = String.valueOf(p.getSpeedNorth());
                record[15] = String.valueOf(p.getSpeedEast());
                record[16] = String.valueOf(p.getClimbRate());
                record[17] = String.valueOf(p.getLat());
                record[18] = String.valueOf(p.getLon());
                record[19] = String.valueOf(p.getRelaAlt());
                break;
            case 2:
                TXGStateDetectionData stateDetectionData = (TXGStateDetectionData)data;
                record[20] = String.valueOf(stateDetectionData.getWarningCodeValue());
                record[21] = String.valueOf(stateDetectionData.getThrottleOut());
                record[22] = String.valueOf(stateDetectionData.getBattVoltage());
                record[23] = String.valueOf(stateDetectionData.getFlightState());
                record[24] = String.valueOf(stateDetectionData.getShockExp());
                record[25] = String.valueOf(stateDetectionData.getFlightTime());
                record[26] = String.valueOf(stateDetectionData.getFlightDistance());

                break;
            case 3:
                TXGGPSData gps= (TXGGPSData)data;
                record[27] = String.valueOf(gps.getSatNum());
                record[28] = String.valueOf(gps.getLat());
                record[29] = String.valueOf(gps.getLon());
                record[30] = String.valueOf(gps.getAlt());
                record[31] = String.valueOf(gps.getVelocity());
                record[32] = String.valueOf(gps.getVelD());
                record[33] = String.valueOf(gps.getHAcc());
                record[34] = String.valueOf(gps.getState());
                break;
            case 4:
                TXGIMUData imuData = (TXGIMUData)data;
                record[35] = String.valueOf(imuData.getAccelx());
                record[36] = String.valueOf(imuData.getAccely());
                record[37] = String.valueOf(imuData.getAccelz());
                record[38] = String.valueOf(imuData.getTheta());
                record[39] = String.valueOf(imuData.getPhi());
                record[40] = String.valueOf(imuData.getPsi());
                break;
            case 5:
                TXGRemoteInputData rd = (TXGRemoteInputData)data;
                record[41] = String.valueOf(rd.getRc_ail());
                record[42] = String.valueOf(rd.getRc_ele());
                record[43] = String.valueOf(rd.getRc_thr());
                record[44] = String.valueOf(rd.getRc_rud());
                record[45] = String.valueOf(rd.getRc_mode());
                record[46] = String.valueOf(rd.getRc_AUX1());
                record[47] = String.valueOf(rd.getRc_AUX2());
                record[48] = String.valueOf(rd.getRc_AUX3());
                break;
            case 6:
                TXGMotorOutputData md = (TXGMotorOutputData)data;
                record[49] = String.valueOf(md.getM1());
                record[50] = String.valueOf(md.getM2());
                record[51] = String.valueOf(md.getM3());
                record[52] = String.valueOf(md.getM4());
                record[53] = String.valueOf(md.getM5());
                record[54] = String.valueOf(md.getM6());
                record[55] = String.valueOf(md.getM7());
                record[56] = String.valueOf(md.getM8());
                break;
            case 9:
                TXGSprayPointData spd = (TXGSprayPointData)data;
                // Column 57 keeps the whole raw payload as hex, which parseDataV2 decodes into all
                // twelve spray fields. Columns 67 to 70 hold a readable subset only, and the
                // parser does not read them.
                record[57] = CommonUtil.bytesToHexString(data.getSourceData());
                record[67] = String.valueOf(spd.getResuLat());
                record[68] = String.valueOf(spd.getResuLon());
                record[69] = String.valueOf(spd.getResuAlt());
                // Month 5, day 3, hour 14 and minute 7 become "5-3 14:7", with no zero padding.
                // Every + here is string concatenation because the second operand is the String
                // "-".
                record[70] = String.valueOf(spd.getResuMon() + "-" + spd.getResuDay() + " " + spd.getResuHour() + ":" + spd.getResuMin());
                break;
            case 10:
                TXGAddOn1Data od1 = (TXGAddOn1Data)data;
                record[58] = String.valueOf(od1.getLidarState());
                record[59] = String.valueOf(od1.getLidarAlt());
                // Cells 64 to 66 are filled together with 58 and 59 because parseDataV2 parses all
                // three as soon as column 58 is non-empty. A row with lidar values but empty flow
                // cells would fail there.
                record[64] = String.valueOf(od1.getFlowMeter());
                record[65] = String.valueOf(od1.getDevStatusRes());
                record[66] = String.valueOf(od1.getFlowCap());

                break;
            case 11:
                TXGAddOn2Data dd2= (TXGAddOn2Data) data;
                record[60] = String.valueOf(dd2.getWpALon());
                record[61] = String.valueOf(dd2.getWpALat());
                record[62] = String.valueOf(dd2.getWpBLon());
                record[63] = String.valueOf(dd2.getWpBLat());
                break;
            case 12:
                TXGAddOn3Data dd3= (TXGAddOn3Data) data;
                // Columns 71 to 74 come from control 12. Column 75 is never filled by this writer
                // and always stays empty.
                record[71] = String.valueOf(dd3.getnRecNo());
                record[72] = String.valueOf(dd3.getdRecLatitde());
                record[73] = String.valueOf(dd3.getdRecLongitude());
                record[74] = String.valueOf(dd3.getdRecAltitude());
                break;
            case 14:
                TXGRTKInfo rtkData = (TXGRTKInfo)data;
                // Longitude goes to 76 and latitude to 77, matching the 76-rtk_lng and 77-rtk_lat
                // header names that parseDataV2 looks up.
                record[76] = String.valueOf(rtkData.getRtk_lng());
                record[77] = String.valueOf(rtkData.getRtk_lat());

                record[78] = String.valueOf(rtkData.getRtk_alt());
                record[79] = String.valueOf(rtkData.getRtk_vel_n());
                record[80] = String.valueOf(rtkData.getRtk_vel_e());
                record[81] = String.valueOf(rtkData.getRtk_vel_u());
                record[82] = String.valueOf(rtkData.getRtk_pos_status());
                record[83] = String.valueOf(rtkData.getRtk_sat_num());
                record[84] = String.valueOf(rtkData.getRtk_base_status());
                record[85] = String.valueOf(rtkData.getRtk_flr());
                record[86] = String.valueOf(rtkData.getRtk_heading());
                record[87] = String.valueOf(rtkData.getRtk_head_std());
                break;
            case 15:
                TXGSensorStatus sensorStatus = (TXGSensorStatus)data;
                // Column 88 is also read by parseDataV2 as the rc value passed into TXGAddOn1Data,
                // whenever column 58 holds lidar data in the same row.
                record[88] = String.valueOf(sensorStatus.getRc_rssi());
                record[89] = String.valueOf(sensorStatus.getImu_temp());
                record[90] = String.valueOf(sensorStatus.getBaro_alt());
                record[91] = String.valueOf(sensorStatus.getBaro_temp());
                record[92] = String.valueOf(sensorStatus.getGps_noisePerMS());
                record[93] = String.valueOf(sensorStatus.getGps_jamInd());
                record[94] = String.valueOf(sensorStatus.getMag_norm());
                record[95] = String.valueOf(sensorStatus.getGps_vAcc());
                record[96] = String.valueOf(sensorStatus.getGps_sAcc());
                record[97] = String.valueOf(sensorStatus.getGps_hDOP());
                record[98] = String.valueOf(sensorStatus.getGps_vDOP());
                break;
            case 17:
                TXGEscStatus escStatus = (TXGEscStatus)data;
                // Motors 1 to 8 occupy consecutive pairs: motor n's speed is at 97 + 2n and its
                // status at 98 + 2n. For example, motor 3 lands in 103 and 104, and motor 8 in 113
                // and 114.
                record[99] = String.valueOf(escStatus.getStatusM1().ratateSpeed);
                record[100] = String.valueOf(escStatus.getStatusM1().escStatus);

                record[101] = String.valueOf(escStatus.getStatusM2().ratateSpeed);
                record[102] = String.valueOf(escStatus.getStatusM2().escStatus);

                record[103] = String.valueOf(escStatus.getStatusM3().ratateSpeed);
                record[104] = String.valueOf(escStatus.getStatusM3().escStatus);

                record[105] = String.valueOf(escStatus.getStatusM4().ratateSpeed);
                record[106] = String.valueOf(escStatus.getStatusM4().escStatus);

                record[107] = String.valueOf(escStatus.getStatusM5().ratateSpeed);
                record[108] = String.valueOf(escStatus.getStatusM5().escStatus);

                record[109] = String.valueOf(escStatus.getStatusM6().ratateSpeed);
                record[110] = String.valueOf(escStatus.getStatusM6().escStatus);

                record[111] = String.valueOf(escStatus.getStatusM7().ratateSpeed);
                record[112] = String.valueOf(escStatus.getStatusM7().escStatus);

                record[113] = String.valueOf(escStatus.getStatusM8().ratateSpeed);
                record[114] = String.valueOf(escStatus.getStatusM8().escStatus);

                break;
        }

    }

    /**
     * Read only by writeCsvV1 for its header row. Instance initializers run before the constructor
     * body, so the two-argument constructor's choice replaces this default even though the
     * declaration appears later in the class.
     */
    String[] csvHeader = CSV_HEADER_V1;

    /**
     * Same row-building scheme as writeCsvV2, but handles only controls 0 to 6, 9, 10 and 11. It
     * is synchronized on the instance, so concurrent V1 writes to one instance are serialized.
     */
    private synchronized void writeCsvV1(TXGFlightRecord sd) throws Exception {
        T1TelemetryBase data = null;
        if (sd.telemetryData instanceof T1TelemetryBase) {
            data = (T1TelemetryBase) sd.telemetryData;
        }
        if (data == null) return;

        switch (data.getControl()) {
            case 0:
                if (record != null) {
                    if (csvWriter == null) {
                        OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(path));
                        csvWriter = new CSVWriter(w);
                        // The header comes from csvHeader as set by the constructor, not from a
                        // fixed constant as in the V2 writer.
                        csvWriter.writeNext(csvHeader, false);
                        Log.d("flightData", "write header");
                    }
                    csvWriter.writeNext(record, false);
                    Log.d("flightData", "save data:" + record);
                }
                // Rows hold 64 cells, indices 0 to 63. parseDataV1 checks the row length before
                // reading columns 64 and 65, so these rows parse without swath or rc values.
                record = new String[64];
                record[0] = String.valueOf(index++);
                record[1] = String.valueOf(sd.time);
                TXGSensorData d = (TXGSensorData) data;
                record[2] = String.valueOf(d.getGyro_x());
                record[3] = String.valueOf(d.getGyro_y());
                record[4] = String.valueOf(d.getGyro_z());
                record[5] = String.valueOf(d.getAccel_x());
                record[6] = String.valueOf(d.getAccel_y());
                record[7] = String.valueOf(d.getAccel_z());
                record[8] = String.valueOf(d.getMag_x());
                record[9] = String.valueOf(d.getMag_y());
                record[10] = String.valueOf(d.getMag_z());
                break;
            case 1:
                TXGPostureData p = (TXGPostureData) data;
                record[11] = String.valueOf(p.getTheta());
                record[12] = String.valueOf(p.getPhi());
                record[13] = String.valueOf(p.getPsi());
                record[14] = String.valueOf(p.getSpeedNorth());
                record[15] = String.valueOf(p.getSpeedEast());
                record[16] = String.valueOf(p.getClimbRate());
                record[17] = String.valueOf(p.getLat());
                record[18] = String.valueOf(p.getLon());
                record[19] = String.valueOf(p.getRelaAlt());
                break;
            case 2:
                TXGStateDetectionData stateDetectionData = (TXGStateDetectionData) data;
                record[20] = String.valueOf(stateDetectionData.getWarningCodeValue());
                record[21] = String.valueOf(stateDetectionData.getThrottleOut());
                record[22] = String.valueOf(stateDetectionData.getBattVoltage());
                record[23] = String.valueOf(stateDetectionData.getFlightState());
                record[24] = String.valueOf(stateDetectionData.getShockExp());
                record[25] = String.valueOf(stateDetectionData.getFlightTime());
                record[26] = String.valueOf(stateDetectionData.getFlightDistance());
                break;
            case 3:
                TXGGPSData gps = (TXGGPSData) data;
                record[27] = String.valueOf(gps.getSatNum());
                record[28] = String.valueOf(gps.getLat());
                record[29] = String.valueOf(gps.getLon());
                record[30] = String.valueOf(gps.getAlt());
                record[31] = String.valueOf(gps.getVelocity());
                record[32] = String.valueOf(gps.getVelD());
                record[33] = String.valueOf(gps.getHAcc());
                record[34] = String.valueOf(gps.getState());
                break;
            case 4:
                TXGIMUData imuData = (TXGIMUData) data;
                record[35] = String.valueOf(imuData.getAccelx());
                record[36] = String.valueOf(imuData.getAccely());
                record[37] = String.valueOf(imuData.getAccelz());
                record[38] = String.valueOf(imuData.getTheta());
                record[39] = String.valueOf(imuData.getPhi());
                record[40] = String.valueOf(imuData.getPsi());
                break;
            case 5:
                TXGRemoteInputData rd = (TXGRemoteInputData) data;
                record[41] = String.valueOf(rd.getRc_ail());
                record[42] = String.valueOf(rd.getRc_ele());
                record[43] = String.valueOf(rd.getRc_thr());
                record[44] = String.valueOf(rd.getRc_rud());
                record[45] = String.valueOf(rd.getRc_mode());
                record[46] = String.valueOf(rd.getRc_AUX1());
                record[47] = String.valueOf(rd.getRc_AUX2());
                record[48] = String.valueOf(rd.getRc_AUX3());
                break;
            case 6:
                TXGMotorOutputData md = (TXGMotorOutputData) data;
                record[49] = String.valueOf(md.getM1());
                record[50] = String.valueOf(md.getM2());
                record[51] = String.valueOf(md.getM3());
                record[52] = String.valueOf(md.getM4());
                record[53] = String.valueOf(md.getM5());
                record[54] = String.valueOf(md.getM6());
                record[55] = String.valueOf(md.getM7());
                record[56] = String.valueOf(md.getM8());
                break;
            case 9:
                // V1 keeps only the raw hex here, and parseDataV1 decodes the spray fields from it
                // when reading.
                record[57] = CommonUtil.bytesToHexString(data.getSourceData());
                break;
            case 10:
                TXGAddOn1Data od1 = (TXGAddOn1Data) data;
                record[58] = String.valueOf(od1.getLidarState());
                record[59] = String.valueOf(od1.getLidarAlt());
                break;
            case 11:
                TXGAddOn2Data od2 = (TXGAddOn2Data) data;
                record[60] = String.valueOf(od2.getWpALon());
                record[61] = String.valueOf(od2.getWpALat());
                record[62] = String.valueOf(od2.getWpBLon());
                record[63] = String.valueOf(od2.getWpBLat());
                break;
        }


    }

    /**
     * Reads the header row to choose a layout, then passes the same reader on so the parsers see
     * only data rows. The result maps 1-based data-row numbers to the records rebuilt from each
     * row, in file order. The layout choice depends only on the header, not on any data row.
     */
    public LinkedHashMap<Integer, List<TXGFlightRecord>> parseCsv() throws IOException {
        InputStreamReader w = new InputStreamReader(new FileInputStream(path));
        CSVReader reader = new CSVReader(w);

        // The first row must be the header. It is consumed here and also handed to the parsers so
        // they can locate columns by name.
        String[] arr = reader.readNext();

        int v = 0;
        // A header of exactly 65 or 66 cells selects V1. Every other width, including 100 cells
        // and headers carrying a csv_version tag, is parsed as V2.
        if (arr.length == 65 || arr.length == 66) {
            v = 1;
        } else if (arr.length == 100) {
            v = 2;
        } else {
            // A cell such as "csv_version_2" splits on underscores into csv, version and 2, and
            // the third part is parsed as an int. A non-numeric third part, or fewer than three
            // parts, throws out of parseCsv. Otherwise v ends as 2.
            for (String s : arr) {
                if (s.contains("csv_version")) {
                    String[] arr1 = s.split("_");
                    Integer.parseInt(arr1[2]);
                    break;
                }
            }
            v = 2;
        }

        if (v == 1) {
            return parseDataV1(arr, reader);
        } else if (v == 2)
            return parseDataV2(arr, reader);

        return null;
    }

    /**
     * Reads rows by fixed position. A group is rebuilt only when its first cell is non-empty, and
     * then every other cell of the group must parse. Nothing is caught per row, so a bad cell, or
     * a row shorter than 64 cells, aborts the whole parse with that exception.
     */
    private LinkedHashMap<Integer, List<TXGFlightRecord>> parseDataV1(String[] arr, CSVReader reader) throws IOException {
        LinkedHashMap<Integer, List<TXGFlightRecord>> map = new LinkedHashMap<>();

        int sprayIndex = 0;
        int fcuIndex = -1;
        // Only the two optional columns are found by name, by substring match. If a name appears
        // more than once, the last position wins. Without a matching header, sprayIndex stays 0
        // and fcuIndex stays -1.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].contains("spraying_swath")) {
                sprayIndex = i;
            }

            if (arr[i].contains("fcu_version")){
                fcuIndex = i;
            }
        }

        int row = 1;
        // CSVReader is Iterable, so this walks the data rows that follow the header already read.
        for (String[] tempArr : reader) {
            List<TXGFlightRecord> l = new ArrayList<>();
            // The list is put into the map before it is filled, so a row whose groups are all
            // empty still appears, with an empty list.
            map.put(row, l);

            // Column 1 must be a whole number. Every record built from this row shares this time
            // value.
            long time = Long.parseLong(tempArr[1]);

            //sensor
            if (!TextUtils.isEmpty(tempArr[2])) {
                float gx = Float.parseFloat(tempArr[2]);
                float gy = Float.parseFloat(tempArr[3]);
                float gz = Float.parseFloat(tempArr[4]);
                float ax = Float.parseFloat(tempArr[5]);
                float ay = Float.parseFloat(tempArr[6]);
                float az = Float.parseFloat(tempArr[7]);
                float mx = Float.parseFloat(tempArr[8]);
                float my = Float.parseFloat(tempArr[9]);
                float mz = Float.parseFloat(tempArr[10]);

                TXGSensorData sd = new TXGSensorData(gx, gy, gz, ax, ay, az, mx, my, mz);
                l.add(new TXGFlightRecord(time, sd));
            }

            //posture
            if (!TextUtils.isEmpty(tempArr[11])) {
                int theta = Integer.parseInt(tempArr[11]);
                int phi = Integer.parseInt(tempArr[12]);
                int psi = Integer.parseInt(tempArr[13]);

                float speedNorth = Float.parseFloat(tempArr[14]);
                float speedEast = Float.parseFloat(tempArr[15]);
                float climbRate = Float.parseFloat(tempArr[16]);
                double lat = Double.parseDouble(tempArr[17]);
                double lon = Double.parseDouble(tempArr[18]);
                float alt = Float.parseFloat(tempArr[19]);

                TXGPostureData pd = new TXGPostureData(theta, phi, psi, speedNorth, speedEast, climbRate, lat, lon, alt);
                l.add(new TXGFlightRecord(time, pd));
            }

            //state detect
            if (!TextUtils.isEmpty(tempArr[20])) {
                short warningCodeValue = Short.parseShort(tempArr[20]);
                int throttleOut = Integer.parseInt(tempArr[21]);
                float battVoltage = Float.parseFloat(tempArr[22]);
                int flightState = Integer.parseInt(tempArr[23]);
                float showExp = Float.parseFloat(tempArr[24]);
                int flightTime = Integer.parseInt(tempArr[25]);
                int distance = Integer.parseInt(tempArr[26]);

                TXGStateDetectionData sdd = new TXGStateDetectionData(warningCodeValue, throttleOut, battVoltage, flightState, showExp, flightTime, distance);
                l.add(new TXGFlightRecord(time, sdd));
            }

            //GPS
            if (!TextUtils.isEmpty(tempArr[27])) {
                int satNum = Integer.parseInt(tempArr[27]);
                double lat = Double.parseDouble(tempArr[28]);
                double lon = Double.parseDouble(tempArr[29]);
                float alt = Float.parseFloat(tempArr[30]);
                float velH = Float.parseFloat(tempArr[31]);
                float velD = Float.parseFloat(tempArr[32]);
                float hAcc = Float.parseFloat(tempArr[33]);
                int state = Integer.parseInt(tempArr[34]);

                TXGGPSData gd = new TXGGPSData(satNum, lat, lon, alt, velH, velD, hAcc, state);
                l.add(new TXGFlightRecord(time, gd));
            }

            //IMU
            if (!TextUtils.isEmpty(tempArr[35])) {
                float eAccelx = Float.parseFloat(tempArr[35]);
                float eAccely = Float.parseFloat(tempArr[36]);
                float eAccelz = Float.parseFloat(tempArr[37]);
                float eTheta = Float.parseFloat(tempArr[38]);
                float ePhi = Float.parseFloat(tempArr[39]);
                float ePsi = Float.parseFloat(tempArr[40]);

                TXGIMUData imd = new TXGIMUData(eAccelx, eAccely, eAccelz, eTheta, ePhi, ePsi);
                l.add(new TXGFlightRecord(time, imd));
            }

            //rc
            if (!TextUtils.isEmpty(tempArr[41])) {
                int ail = Integer.parseInt(tempArr[41]);
                int ele = Integer.parseInt(tempArr[42]);
                int thr = Integer.parseInt(tempArr[43]);
                int rud = Integer.parseInt(tempArr[44]);
                int mode =Integer.parseInt(tempArr[45]);
                int aux1 = Integer.parseInt(tempArr[46]);
                int aux2 = Integer.parseInt(tempArr[47]);
                int aux3 = Integer.parseInt(tempArr[48]);

                TXGRemoteInputData rd = new TXGRemoteInputData(ail, ele, thr, rud, mode, aux1, aux2, aux3);
                l.add(new TXGFlightRecord(time, rd));
            }

            //motor
            if (!TextUtils.isEmpty(tempArr[49])) {
                int m1 = Integer.parseInt(tempArr[49]);
                int m2 = Integer.parseInt(tempArr[50]);
                int m3 = Integer.parseInt(tempArr[51]);
                int m4 = Integer.parseInt(tempArr[52]);
                int m5 = Integer.parseInt(tempArr[53]);
                int m6 = Integer.parseInt(tempArr[54]);
                int m7 = Integer.parseInt(tempArr[55]);
                int m8 = Integer.parseInt(tempArr[56]);

                TXGMotorOutputData md = new TXGMotorOutputData(m1, m2, m3, m4, m5, m6, m7, m8);
                l.add(new TXGFlightRecord(time, md));
            }

            //spray
            if (!TextUtils.isEmpty(tempArr[57])) {
                // The hex cell becomes bytes, which are copied into a 20-byte payload and read
                // back from the start. Fields are consumed in order: four single bytes, two
                // shorts, two ints and four unsigned bytes, 4 + 4 + 8 + 4 = 20 bytes.
                byte[] bytes = CommonUtil.hexStringToByte(tempArr[57]);
                TXGLinkPayload payload = new TXGLinkPayload(20);
                payload.putByteArr(bytes);
                payload.resetIndex();

                byte resuMon = payload.getByte();
                byte resuDay = payload.getByte();
                byte resuHour = payload.getByte();
                byte resuMin = payload.getByte();
                // A short of 1234 gives 12.34f. The ints below are divided by 1e7, so 1234567890
                // gives 123.456789.
                float resuLat = payload.getShort() / 100f;
                float resuLon = payload.getShort() / 100f;
                double resuAlt = payload.getInt() / 1e7;
                double resuDire = payload.getInt() / 1e7;
                short resuHdop = payload.getUnsignedByte();
                short resuHacc = payload.getUnsignedByte();
                short resuRGain = payload.getUnsignedByte();
                short resuPGain = payload.getUnsignedByte();

                TXGSprayPointData spd = new TXGSprayPointData(resuMon, resuDay, resuHour, resuMin, resuLat, resuLon, resuAlt, resuDire, resuHdop, resuHacc, resuRGain, resuPGain);
                l.add(new TXGFlightRecord(time, spd));

            }

            //addon 1
            if (!TextUtils.isEmpty(tempArr[58])) {
                // Column 65 is optional here. When it is missing or empty, the rc value passed on
                // is 0.
                int rcRssi = 0;
                if (tempArr.length > 65 && !TextUtils.isEmpty(tempArr[65])) {
                    rcRssi = Integer.parseInt(tempArr[65]);
                }
                int lidarState = Integer.parseInt(tempArr[58]);
                float lidarAlt = Float.parseFloat(tempArr[59]);

                TXGAddOn1Data ad1 = new TXGAddOn1Data(lidarState, lidarAlt, rcRssi);
                l.add(new TXGFlightRecord(time, ad1));
            }

            //addon 2
            if (!TextUtils.isEmpty(tempArr[60])) {
                double wpAlon = Double.parseDouble(tempArr[60]);
                double wpAlat = Double.parseDouble(tempArr[61]);
                double wpBlon = Double.parseDouble(tempArr[62]);
                double wpBlat = Double.parseDouble(tempArr[63]);

                TXGAddOn2Data ad2 = new TXGAddOn2Data(wpAlon, wpAlat, wpBlon, wpBlat);
                l.add(new TXGFlightRecord(time, ad2));
            }

            //last upload parameter
            if (sprayIndex < tempArr.length && !TextUtils.isEmpty(tempArr[sprayIndex])){
                float swath = Integer.parseInt(tempArr[sprayIndex])/100f;
                TXGUploadParameterData uploadParameterData = new TXGUploadParameterData(swath);
                l.add(new TXGFlightRecord(time, uploadParameterData));
            }

            // Each row with a value overwrites the field, so getFcuVersion returns the last
            // non-empty one in the file.
            if (fcuIndex != -1 && !TextUtils.isEmpty(tempArr[fcuIndex])){
                fcuVersion = tempArr[fcuIndex];
            }

            // Advances for every data row, including empty ones, so map keys match row positions
            // after the header.
            row++;
        }

        return map;
    }

    /**
     * Reads columns 0 to 66 by fixed position, like V1 plus the flow fields. The rc value, RTK,
     * sensor status and ESC groups are found through indexMap by header name, so those columns may
     * sit anywhere in the header. Each row is parsed in its own try block, so one bad row does not
     * stop the file.
     */
    private LinkedHashMap<Integer, List<TXGFlightRecord>> parseDataV2(String[] arr, CSVReader reader) throws IOException {
        LinkedHashMap<Integer, List<TXGFlightRecord>> map = new LinkedHashMap<>();
        LinkedHashMap<String, Integer> indexMap = new LinkedHashMap<>();

        int sprayIndex = 0;
        int fcuIndex = -1;
        for (int i = 0; i < arr.length; i++) {
            // Each header cell maps the first CSV_HEADER_V2 name equal to it, ignoring case, to
            // the cell's position. For example, a cell "88-RC_RSSI" at position 90 stores
            // 88-rc_rssi mapped to 90. Cells matching no name are left out, and a repeated name
            // keeps its last position.
            for (String s : CSV_HEADER_V2) {
                if (arr[i].equalsIgnoreCase(s)) {
                    indexMap.put(s, i);
                    break;
                }
            }

            if (arr[i].contains("spraying_swath")) {
                sprayIndex = i;
            }

            if (arr[i].contains("fcu_version")){
                fcuIndex = i;
            }
        }

        String[] tempArr;
        int row = 1;
        Iterator<String[]> iter = reader.iterator();
        while (iter.hasNext()) {
            // An exception stops only this row. Groups added before the failure stay in its list,
            // and the row number still advances. Looking up a name absent from the header yields
            // null, and unboxing it throws NullPointerException, which also lands here.
            try {
                tempArr = iter.next();

                List<TXGFlightRecord> l = new ArrayList<>();
                map.put(row, l);

                long time = Long.parseLong(tempArr[1]);

                // Read before any group, so a row that fails later still contributes its fcu
                // version.
                if (fcuIndex != -1 && !TextUtils.isEmpty(tempArr[fcuIndex])) {
                    fcuVersion = tempArr[fcuIndex];
                }

                //sensor
                if (!TextUtils.isEmpty(tempArr[2])) {
                    float gx = Float.parseFloat(tempArr[2]);
                    float gy = Float.parseFloat(tempArr[3]);
                    float gz = Float.parseFloat(tempArr[4]);
                    float ax = Float.parseFloat(tempArr[5]);
                    float ay = Float.parseFloat(tempArr[6]);
                    float az = Float.parseFloat(tempArr[7]);
                    float mx = Float.parseFloat(tempArr[8]);
                    float my = Float.parseFloat(tempArr[9]);
                    float mz = Float.parseFloat(tempArr[10]);

                    TXGSensorData sd = new TXGSensorData(gx, gy, gz, ax, ay, az, mx, my, mz);
                    l.add(new TXGFlightRecord(time, sd));
                }

                //posture
                if (!TextUtils.isEmpty(tempArr[11])) {
                    int theta = Integer.parseInt(tempArr[11]);
                    int phi = Integer.parseInt(tempArr[12]);
                    int psi = Integer.parseInt(tempArr[13]);
                    float speedNorth = Float.parseFloat(tempArr[14]);
                    float speedEast = Float.parseFloat(tempArr[15]);
                    float climbRate = Float.parseFloat(tempArr[16]);
                    double lat = Double.parseDouble(tempArr[17]);
                    double lon = Double.parseDouble(tempArr[18]);
                    float alt = Float.parseFloat(tempArr[19]);

                    TXGPostureData pd = new TXGPostureData(theta, phi, psi, speedNorth, speedEast, climbRate, lat, lon, alt);
                    l.add(new TXGFlightRecord(time, pd));
                }

                //state detect
                if (!TextUtils.isEmpty(tempArr[20])) {
                    short warningCodeValue = Short.parseShort(tempArr[20]);
                    int throttleOut = Integer.parseInt(tempArr[21]);
                    float battVoltage = Float.parseFloat(tempArr[22]);
                    int flightState = Integer.parseInt(tempArr[23]);
                    float showExp = Float.parseFloat(tempArr[24]);
                    int flightTime = Integer.parseInt(tempArr[25]);
                    int distance = Integer.parseInt(tempArr[26]);

                    TXGStateDetectionData sdd = new TXGStateDetectionData(warningCodeValue, throttleOut, battVoltage, flightState, showExp, flightTime, distance);
                    l.add(new TXGFlightRecord(time, sdd));
                }

                //GPS
                if (!TextUtils.isEmpty(tempArr[27])) {
                    int satNum = Integer.parseInt(tempArr[27]);
                    double lat = Double.parseDouble(tempArr[28]);
                    double lon = Double.parseDouble(tempArr[29]);
                    float alt = Float.parseFloat(tempArr[30]);
                    float velH = Float.parseFloat(tempArr[31]);
                    float velD = Float.parseFloat(tempArr[32]);
                    float hAcc = Float.parseFloat(tempArr[33]);
                    int state = Integer.parseInt(tempArr[34]);

                    TXGGPSData gd = new TXGGPSData(satNum, lat, lon, alt, velH, velD, hAcc, state);
                    l.add(new TXGFlightRecord(time, gd));
                }

                //IMU
                if (!TextUtils.isEmpty(tempArr[35])) {
                    float eAccelx = Float.parseFloat(tempArr[35]);
                    float eAccely = Float.parseFloat(tempArr[36]);
                    float eAccelz = Float.parseFloat(tempArr[37]);
                    float eTheta = Float.parseFloat(tempArr[38]);
                    float ePhi = Float.parseFloat(tempArr[39]);
                    float ePsi = Float.parseFloat(tempArr[40]);

                    TXGIMUData imd = new TXGIMUData(eAccelx, eAccely, eAccelz, eTheta, ePhi, ePsi);
                    l.add(new TXGFlightRecord(time, imd));
                }

                //rc
                if (!TextUtils.isEmpty(tempArr[41])) {
                    int ail = Integer.parseInt(tempArr[41]);
                    int ele = Integer.parseInt(tempArr[42]);
                    int thr = Integer.parseInt(tempArr[43]);
                    int rud = Integer.parseInt(tempArr[44]);
                    int mode = Integer.parseInt(tempArr[45]);
                    int aux1 = Integer.parseInt(tempArr[46]);
                    int aux2 = Integer.parseInt(tempArr[47]);
                    int aux3 = Integer.parseInt(tempArr[48]);

                    TXGRemoteInputData rd = new TXGRemoteInputData(ail, ele, thr, rud, mode, aux1, aux2, aux3);
                    l.add(new TXGFlightRecord(time, rd));
                }

                //motor
                if (!TextUtils.isEmpty(tempArr[49])) {
                    int m1 = Integer.parseInt(tempArr[49]);
                    int m2 = Integer.parseInt(tempArr[50]);
                    int m3 = Integer.parseInt(tempArr[51]);
                    int m4 = Integer.parseInt(tempArr[52]);
                    int m5 = Integer.parseInt(tempArr[53]);
                    int m6 = Integer.parseInt(tempArr[54]);
                    int m7 = Integer.parseInt(tempArr[55]);
                    int m8 = Integer.parseInt(tempArr[56]);

                    TXGMotorOutputData md = new TXGMotorOutputData(m1, m2, m3, m4, m5, m6, m7, m8);
                    l.add(new TXGFlightRecord(time, md));
                }

                //spray
                if (!TextUtils.isEmpty(tempArr[57])) {
                    byte[] bytes = CommonUtil.hexStringToByte(tempArr[57]);
                    TXGLinkPayload payload = new TXGLinkPayload(20);
                    payload.putByteArr(bytes);
                    payload.resetIndex();

                    byte resuMon = payload.getByte();
                    byte resuDay = payload.getByte();
                    byte resuHour = payload.getByte();
                    byte resuMin = payload.getByte();
                    float resuLat = payload.getShort() / 100f;
                    float resuLon = payload.getShort() / 100f;
                    double resuAlt = payload.getInt() / 1e7;
                    double resuDire = payload.getInt() / 1e7;
                    short resuHdop = payload.getUnsignedByte();
                    short resuHacc = payload.getUnsignedByte();
                    short resuRGain = payload.getUnsignedByte();
                    short resuPGain = payload.getUnsignedByte();

                    TXGSprayPointData spd = new TXGSprayPointData(resuMon, resuDay, resuHour, resuMin, resuLat, resuLon, resuAlt, resuDire, resuHdop, resuHacc, resuRGain, resuPGain);
                    l.add(new TXGFlightRecord(time, spd));
                }

                //addon 1
                if (!TextUtils.isEmpty(tempArr[58])) {
                    // A header of 88 or fewer cells gives 0 without any lookup. Otherwise the
                    // 88-rc_rssi column is found by name, and an empty cell also gives 0.
                    int rcRssi = arr.length <= 88 ? 0 : TextUtils.isEmpty(tempArr[indexMap.get(CSV_HEADER_V2[88])]) ? 0 : Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[88])]);
                    int lidarState = Integer.parseInt(tempArr[58]);
                    float lidarAlt = Float.parseFloat(tempArr[59]);

                    TXGAddOn1Data ad1 = new TXGAddOn1Data(lidarState, lidarAlt, rcRssi);

                    // Columns 64, 65 and 66 are parsed without emptiness checks once 58 is set. An
                    // empty or non-numeric cell throws and drops the rest of the row.
                    ad1.setFlowMeter(Integer.parseInt(tempArr[64]));

                    //dev_state bits: pump, lidar, flow meter
                    byte b = (byte) Integer.parseInt(tempArr[65]);
                    // The int is narrowed to a byte, which keeps its low 8 bits, so "300" becomes
                    // 44. The bit array from CommonUtil is reversed in place before its first
                    // three entries are read, and an entry equal to 1 marks that device true.
                    byte[] statusArr = CommonUtil.getBitArray(b);
                    CommonUtil.reverseByteArray(statusArr);

                    HashMap<T1DeviceType, Boolean> devStatus = new HashMap<>();

                    devStatus.put(T1DeviceType.PUMP, statusArr[0] == 1);
                    devStatus.put(T1DeviceType.LIDAR, statusArr[1] == 1);
                    devStatus.put(T1DeviceType.FLOWMETER, statusArr[2] == 1);

                    ad1.setDevStatus(devStatus);

                    ad1.setFlowCap(Integer.parseInt(tempArr[66]));

                    l.add(new TXGFlightRecord(time, ad1));
                }

                //addon 2
                if (!TextUtils.isEmpty(tempArr[60])) {
                    double wpAlon = Double.parseDouble(tempArr[60]);
                    double wpAlat = Double.parseDouble(tempArr[61]);
                    double wpBlon = Double.parseDouble(tempArr[62]);
                    double wpBlat = Double.parseDouble(tempArr[63]);

                    TXGAddOn2Data ad2 = new TXGAddOn2Data(wpAlon, wpAlat, wpBlon, wpBlat);
                    l.add(new TXGFlightRecord(time, ad2));
                }

                //rtk
                if (arr.length > 76 && !TextUtils.isEmpty(tempArr[indexMap.get(CSV_HEADER_V2[76])])) {
                    double rtk_lng = Double.parseDouble(tempArr[indexMap.get(CSV_HEADER_V2[76])]);
                    double rtk_lat = Double.parseDouble(tempArr[indexMap.get(CSV_HEADER_V2[77])]);
                    double rtk_alt = Double.parseDouble(tempArr[indexMap.get(CSV_HEADER_V2[78])]);
                    float rtk_vel_n = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[79])]);
                    float rtk_vel_e = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[80])]);
                    float rtk_vel_u = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[81])]);
                    int rtk_pos_status = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[82])]);
                    int rtk_sat_num = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[83])]);
                    int rtk_base_status = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[84])]);
                    int rtk_flr = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[85])]);
                    double rtk_heading = Double.parseDouble(tempArr[indexMap.get(CSV_HEADER_V2[86])]);
                    float rtk_head_std = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[87])]);

                    TXGRTKInfo rtkInfo = new TXGRTKInfo(rtk_lng, rtk_lat, rtk_alt, rtk_vel_n, rtk_vel_e, rtk_vel_u, rtk_pos_status,
                            rtk_sat_num, rtk_base_status, rtk_flr, rtk_heading, rtk_head_std);
                    l.add(new TXGFlightRecord(time, rtkInfo));
                }

                //last upload parameter
                if (sprayIndex != 0 && !TextUtils.isEmpty(tempArr[sprayIndex])) {
                    float swath = Integer.parseInt(tempArr[sprayIndex])/100f;
                    TXGUploadParameterData uploadParameterData = new TXGUploadParameterData(swath);
                    l.add(new TXGFlightRecord(time, uploadParameterData));
                }

                //sensor status
                if (arr.length > 88 && !TextUtils.isEmpty(tempArr[indexMap.get(CSV_HEADER_V2[88])])) {
                    int rc_rssi = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[88])]);
                    int imu_temp = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[89])]);
                    float baro_alt = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[90])]);
                    int baro_temp = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[91])]);
                    int gps_noisePerMS = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[92])]);
                    int gps_jamInd = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[93])]);
                    int mag_norm = Integer.parseInt(tempArr[indexMap.get(CSV_HEADER_V2[94])]);
                    float gps_vAcc = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[95])]);
                    float gps_sAcc = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[96])]);
                    float gps_hDOP = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[97])]);
                    float gps_vDOP = Float.parseFloat(tempArr[indexMap.get(CSV_HEADER_V2[98])]);

                    TXGSensorStatus status = new TXGSensorStatus(rc_rssi, imu_temp, baro_alt, baro_temp, gps_noisePerMS, gps_jamInd, mag_norm, gps_vAcc, gps_sAcc, gps_hDOP, gps_vDOP, 0, -1);
                    l.add(new TXGFlightRecord(time, status));
                }

                // Requires a header wider than 99 cells. Speeds and statuses go through
                // Short.parseShort, so a value outside -32768 to 32767 throws and drops the group.
                if(arr.length > 99 && !TextUtils.isEmpty(tempArr[indexMap.get(CSV_HEADER_V2[99])])) {

                    short m1ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[99])]);
                    short m1status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[100])]);
                    // Each motor's pair is copied into a new ESCStatus by field assignment. Motors
                    // 1 to 8 take header pairs 99/100 through 113/114, in that order.
                    ESCStatus escStatusM1 = new ESCStatus();
                    escStatusM1.ratateSpeed = m1ratateSpeed;
                    escStatusM1.escStatus = m1status;

                    short m2ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[101])]);
                    short m2status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[102])]);
                    ESCStatus escStatusM2 = new ESCStatus();
                    escStatusM2.ratateSpeed = m2ratateSpeed;
                    escStatusM2.escStatus = m2status;

                    short m3ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[103])]);
                    short m3status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[104])]);
                    ESCStatus escStatusM3 = new ESCStatus();
                    escStatusM3.ratateSpeed = m3ratateSpeed;
                    escStatusM3.escStatus = m3status;

                    short m4ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[105])]);
                    short m4status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[106])]);
                    ESCStatus escStatusM4 = new ESCStatus();
                    escStatusM4.ratateSpeed = m4ratateSpeed;
                    escStatusM4.escStatus = m4status;

                    short m5ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[107])]);
                    short m5status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[108])]);
                    ESCStatus escStatusM5 = new ESCStatus();
                    escStatusM5.ratateSpeed = m5ratateSpeed;
                    escStatusM5.escStatus = m5status;

                    short m6ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[109])]);
                    short m6status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[110])]);
                    ESCStatus escStatusM6 = new ESCStatus();
                    escStatusM6.ratateSpeed = m6ratateSpeed;
                    escStatusM6.escStatus = m6status;

                    short m7ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[111])]);
                    short m7status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[112])]);
                    ESCStatus escStatusM7 = new ESCStatus();
                    escStatusM7.ratateSpeed = m7ratateSpeed;
                    escStatusM7.escStatus = m7status;

                    short m8ratateSpeed = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[113])]);
                    short m8status = Short.parseShort(tempArr[indexMap.get(CSV_HEADER_V2[114])]);
                    ESCStatus escStatusM8 = new ESCStatus();
                    escStatusM8.ratateSpeed = m8ratateSpeed;
                    escStatusM8.escStatus = m8status;

                    TXGEscStatus escStatus = new TXGEscStatus(escStatusM1, escStatusM2, escStatusM3, escStatusM4, escStatusM5, escStatusM6, escStatusM7, escStatusM8);
                    l.add(new TXGFlightRecord(time, escStatus));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            row++;
        }

        return map;
    }

    /**
     * Writes the unfinished row, which no later control-0 message will flush, then closes the
     * writer. With fewer than two control-0 messages no writer exists, so nothing is written, not
     * even the pending row, and no file is created.
     */
    public void close() {
        if (csvWriter != null) {
            if (record != null && record.length != 0)
                csvWriter.writeNext(record, false);
            try {
                // Closing also flushes buffered output to the file. An I/O error here is printed
                // and swallowed.
                csvWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds 66 names, positions 0 to 65, each prefixed with its own column number. parseDataV1
     * reads columns by these positions and finds the swath column through the spraying_swath
     * substring.
     */
    private static final String[] CSV_HEADER_V1 = new String[]{
            "0-index",

            //sensor 9
            "1-timer","2-rate_x","3-rate_y","4-rate_z", "5-acc_x","6-acc_y","7-acc_z", "8-mag_x","9-mag_y","10-mag_z",

            //posture 9
            "11-roll","12-Pitch","13-yaw", "14-vel_n","15-vel_e","16-vel_u","17-f_lat","18-f_lon","19-f_alt",

            //state detect 7
            "20-warning_code","21-mean_throttle","22-bat_volt","23-flight_status","24-shock_exp","25-flight_time","26-dist2home",


            //GPS 8
            "27-gps_num", "28-gps_lat", "29-gps_lon", "30-gps_alt", "31-gps_v_h", "32-gps_v_v", "33-gps_h_acc", "34-gps_fix_status",

            //IMU 6
            "35-eIMU_acc_x", "36-eIMU_acc_y", "37-eIMU_acc_z", "38-eIMU_roll", "39-eIMU_pitch", "40-eIMU_yaw",

            //Remote 8
            "41-rc_in_roll", "42-rc_in_pitch", "43-rc_in_thr", "44-rc_in_yaw", "45-rc_in_mode", "46-rc_in_CH6", "47-rc_in_CH7", "48-rc_in_CH8",

            //Motor 8
            "49-mot_1", "50-mot_2", "51-mot_3", "52-mot_4", "53-mot_5", "54-mot_6", "55-mot_7", "56-mot_8",

            //Spray system
            "57-resu_raw",

            //Addon - lidar 2
            "58-lidar_state","59-lidar_alt",

            //Addon - waypoints A and B
            "60- wpA_lon", "61-wpA_lat", "62-wpB_lon", "63-wpB_lat",

            //Addon - swath
            "64-spraying_swath",

            //Rc rssi
            "65-rc_rssi"
    };


    /**
     * Holds 115 names, positions 0 to 114. writeCsvV2 sizes rows from its length, and parseDataV2
     * matches file header cells against these exact strings, ignoring case, to find 88-rc_rssi and
     * columns 76 onward. Changing one of these strings stops those columns from being found in
     * files written earlier.
     */
    private static final String[] CSV_HEADER_V2 = new String[]{"0-index",

            //sensor
            "1-timer", "2-rate_x", "3-rate_y", "4-rate_z", "5-acc_x", "6-acc_y", "7-acc_z", "8-mag_x", "9-mag_y", "10-mag_z",

            //posture
            "11-roll", "12-Pitch", "13-yaw", "14-vel_n", "15-vel_e", "16-vel_u", "17-f_lat", "18-f_lon", "19-f_alt",

            //state detect
            "20-warning_code", "21-mean_throttle", "22-bat_volt", "23-flight_status", "24-shock_exp", "25-flight_time", "26-dist2home",


            //GPS
            "27-gps_num", "28-gps_lat", "29-gps_lon", "30-gps_alt", "31-gps_v_h", "32-gps_v_v", "33-gps_h_acc", "34-gps_fix_status",

            //IMU
            "35-eIMU_acc_x", "36-eIMU_acc_y", "37-eIMU_acc_z", "38-eIMU_roll", "39-eIMU_pitch", "40-eIMU_yaw",

            //Remote
            "41-rc_in_roll", "42-rc_in_pitch", "43-rc_in_thr", "44-rc_in_yaw", "45-rc_in_mode", "46-rc_in_CH6", "47-rc_in_CH7", "48-rc_in_CH8",

            //Motor
            "49-mot_1", "50-mot_2", "51-mot_3", "52-mot_4", "53-mot_5", "54-mot_6", "55-mot_7", "56-mot_8",

            //Spray system
            "57-resu_raw",

            //Addon - lidar
            "58-lidar_state", "59-lidar_alt",

            //Addon - waypoints A and B
            "60- wpA_lon", "61-wpA_lat", "62-wpB_lon", "63-wpB_lat",

            //Addon - flow rate
            "64-flow_rate", "65-dev_state", "66-total_flow",

            //Addon - RTP
            "67-RTP_lat", "68-RTP_lng", "69-RTP_alt", "70-RTP_dhms",

            //Addon - Trigger Event
            "71-trg_idx", "72-trg_lat", "73-trg_lng", "74-trg_alt", "75-trg_hmsms",

            //rtk
            "76-rtk_lng", "77-rtk_lat", "78-rtk_alt", "79-rtk_vn", "80-rtk_ve", "81-rtk_vu", "82-rtk_pos_type", "83-rtk_satNo", "84-rtk_base_status", "85-rtk_flr",
            "86-rtk_heading", "87-rtk_head_std",

            "88-rc_rssi", "89-imu_temp", "90-baro_alt", "91-baro_temp", "92-gps_niosePerMS", "93-gps_jamInd", "94-mag_norm", "95-gps_vAcc", "96-gps_sAcc", "97-gps_hDOP", "98-gps_vDOP",

            //ESC status
            "99-M1_RPM", "100-M1_status", "101-M2_RPM", "102-M2_status", "103-M3_RPM", "104-M3_status", "105-M4_RPM", "106-M4_status",
            "107-M5_RPM", "108-M5_status", "109-M6_RPM", "110-M6_status", "111-M7_RPM", "112-M7_status", "113-M8_RPM", "114-M8_status"

    };

}
