/*
 * Flattens M2 telemetry packets into a wide CSV file with one row per raw gyro sample. writeCsv
 * passes each flight record to writeCsvV1, which walks the samples inside a packet. A raw
 * angular-velocity sample writes out the row built so far and starts a new one. Every other known
 * sample type fills its own fixed block of columns in that current row. The file and header are
 * created lazily on the first gyro sample, and close must be called at the end to write the last
 * pending row and release the writer; the pending row and the row counter are instance state
 * carried across calls.
 */
package com.nortetor.open.flightdata;

import com.opencsv.CSVWriter;
import com.nortetor.open.api.model.TXGFlightRecord;
import com.nortetor.open.api.telemetry.m2.M2AirframeAccelerationData;
import com.nortetor.open.api.telemetry.m2.M2AttitudeAngleElementData;
import com.nortetor.open.api.telemetry.m2.M2AvoidObstacleData;
import com.nortetor.open.api.telemetry.m2.M2BarometerInfoData;
import com.nortetor.open.api.telemetry.m2.M2CompassData;
import com.nortetor.open.api.telemetry.m2.M2EulerAngleData;
import com.nortetor.open.api.telemetry.m2.M2FilterLineAccelerationData;
import com.nortetor.open.api.telemetry.m2.M2FilteringAngularVelocityData;
import com.nortetor.open.api.telemetry.m2.M2FlightData;
import com.nortetor.open.api.telemetry.m2.M2GnssData;
import com.nortetor.open.api.telemetry.m2.M2GroundLatLongAltData;
import com.nortetor.open.api.telemetry.m2.M2GroundLineSpeedData;
import com.nortetor.open.api.telemetry.m2.M2IMUTemperatureData;
import com.nortetor.open.api.telemetry.m2.M2MotorData;
import com.nortetor.open.api.telemetry.m2.M2OriginalAngularVelocityData;
import com.nortetor.open.api.telemetry.m2.M2OriginalGpsData;
import com.nortetor.open.api.telemetry.m2.M2OriginalRTKData;
import com.nortetor.open.api.telemetry.m2.M2PMUData;
import com.nortetor.open.api.telemetry.m2.M2PacketTelemetryData;
import com.nortetor.open.api.telemetry.m2.M2RadarData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputData;
import com.nortetor.open.api.telemetry.m2.M2RemoteControlInputExtData;
import com.nortetor.open.api.telemetry.t1.TXGTelemetryBase;
import com.nortetor.utils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class M2FlightRecordCsv {
    /**
     * Column names for format version 1. Position i in this array is the column that writeCsvV1
     * fills through record[i], so the 118 entries (0 to 117) must stay in step with the 118-slot
     * row arrays and the indices used there. Each sensor block starts with a timer_raw column,
     * which receives the packet timestamp.
     */
    private static final String[] CSV_HEADER_V1 = new String[]{
            "0-index",
            "1-timer_raw_gyro",
            "2-gyro_x",
            "3-gyro_y",
            "4-gyro_z",
            "5-timer_raw_acc",
            "6-acc_g_x",
            "7-acc_g_y",
            "8-acc_g_z",
            "9-timer_raw_gps",
            "10-lat",
            "11-lng",
            "12-alt",
            "13-vel_north",
            "14-vel_east",
            "15-vel_down",
            "16-sat_num",
            "17-hAcc",
            "18-vAcc",
            "19-sAcc",
            "20-fix_type",
            "21-timer_raw_rtk",
            "22-lat",
            "23-lng",
            "24-alt",
            "25-vel_n",
            "26-vel_e",
            "27-vel_d",
            "28-pos_type",
            "29-sat_num",
            "30-base_status",
            "31-rtk_heading",
            "32-rtk_head_std",
            "33-rtk_flr",
            "34-timer_raw_mag",
            "35-mag_x",
            "36-mag_y",
            "37-mag_z",
            "38-timer_raw_f_gyro",
            "39-f_gyro_x",
            "40-f_gyro_y",
            "41-f_gyro_z",
            "42-timer_raw_f_acc",
            "43-6-f_acc_g_x",
            "44-f_acc_g_y",
            "45-f_acc_g_z",
            "46-timer_raw_e_angle",
            "47-f_roll",
            "48-f_pitch",
            "49-f_yaw",
            "50-timer_raw_q_angle",
            "51-f_qw",
            "52-f_qx",
            "53-f_qy",
            "54-f_qz",
            "55-timer_raw_vel",
            "56-f_vel_n",
            "57-f_vel_e",
            "58-f_vel_d",
            "59-timer_raw_latlngalt",
            "60-f_lat",
            "61-f_lng",
            "62-f_alt",
            "63-timer_raw_flight_status",
            "64-flight_status",
            "65-warning_code",
            "66-res_status1",
            "67-res_status2",
            "68-res_status3",
            "69-timer_raw_pmu",
            "70-bat_volt",
            "71-can_volt",
            "72-pmu_temp",
            "73-timer_raw_imu",
            "74-gyro_tempr",
            "75-accel_tempr",
            "76-timer_raw_rc_in",
            "77-rc_in_ail",
            "78-rc_in_ele",
            "79-rc_in_thr",
            "80-rc_in_rud",
            "81-rc_in_mode",
            "82-rc_in_AUX1",
            "83-rc_in_AUX2",
            "84-rc_in_AUX3",
            "85-timer_raw_motor_out",
            "86-m1",
            "87-m2",
            "88-m3",
            "89-m4",
            "90-m5",
            "91-m6",
            "92-m7",
            "93-m8",
            "94-timer_raw_rc_in_ext",
            "95-rc_in_AUX4",
            "96-rc_in_AUX5",
            "97-rc_in_AUX6",
            "98-rc_in_AUX7",
            "99-rc_in_AUX8",
            "100-rc_in_AUX9",
            "101-rc_in_AUX10",
            "102-rc_in_AUX11",
            "103-timer_raw_ranger",
            "104-ranger_dist",
            "105-ranger_status",
            "106-timer_raw_ob",
            "107-ob_dist1",
            "108-ob_dist2",
            "109-ob_status",
            "110-timer_raw_baro",
            "111-baro_press",
            "112-baro_tempr",
            "113-baro_alt",
            "114-timer_raw_gnss",
            "115-gnss_source",
            "116-ubx_status",
            "117-rtk_status"
    };

    /**
     * Created on the first raw gyro sample rather than in a constructor, so a recording without
     * any gyro sample creates no file at all. It stays null until then, and close relies on that
     * to skip writing.
     */
    private CSVWriter csvWriter = null;
    private String path;

    /**
     * Leaves version at its default 0, so writeCsv(flightRecord) on an instance built this way
     * writes nothing, because writeCsv only handles version 1.
     */
    public M2FlightRecordCsv(String path) {
        this.path = path;
    }

    public String getFcuVersion() {
        return fcuVersion;
    }

    String fcuVersion;
    /**
     * Value written to column 0, starting at 1 and increased each time a gyro sample starts a new
     * row.
     */
    int index = 1;
    /**
     * Row currently being filled. It persists across writeCsv calls, so one row can collect
     * samples from several packets until the next gyro sample arrives.
     */
    String[] record = null;

    int version;
    /**
     * Header written once when the file is created; the version-1 header is also the default.
     */
    String[] csvHeader = CSV_HEADER_V1;

    /**
     * Any version other than 1 keeps the version-1 header, but writeCsv(flightRecord) then skips
     * every record.
     */
    public M2FlightRecordCsv(String path, int version) {
        this.path = path;
        this.version = version;

        if (version == 1) {
            csvHeader = CSV_HEADER_V1;
        }
    }

    /**
     * Uses the version given at construction.
     */
    public void writeCsv(TXGFlightRecord flightRecord) {
        writeCsv(flightRecord, version);
    }

    /**
     * Versions other than 1 are ignored silently. Any exception from writing, including failure to
     * open the file, is printed and swallowed, so callers get no error signal.
     */
    public void writeCsv(TXGFlightRecord flightRecord, int version) {
        if (version == 1) {
            try {
                writeCsvV1(flightRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized so that calls on the same instance do not interleave updates to record, index
     * and csvWriter. Records whose telemetry is not an M2PacketTelemetryData are ignored. Example:
     * packet A holds gyro, acceleration and GPS samples, and packet B holds gyro and barometer
     * samples. A's gyro writes the starting row and opens row 1; acceleration fills columns 5-8
     * and GPS fills 9-20. B's gyro then writes row 1 and opens row 2, and the barometer fills
     * 110-113. Row 2 is written only by the next gyro sample or by close.
     */
    private synchronized void writeCsvV1(TXGFlightRecord flightRecord) throws Exception {
        if (flightRecord.telemetryData instanceof M2PacketTelemetryData) {
            M2PacketTelemetryData packetTelemetryData = (M2PacketTelemetryData) flightRecord.telemetryData;

            // Samples are handled in list order, and that order matters because a gyro sample
            // splits rows: anything after it lands in the next row. Sample types not matched by
            // any branch are skipped without touching the row.
            for (TXGTelemetryBase telemetryData : packetTelemetryData.getTelemetryDatas()) {
                // Ensures a row exists so that samples arriving before any gyro sample have
                // somewhere to go. Those samples end up in the row written by the first gyro
                // sample, and that row has no value in column 0 because index is only assigned
                // when a gyro starts a row.
                if (this.record == null) {
                    this.record = new String[118];
                }

                // A raw gyro sample closes the current row. The row is written, then replaced by a
                // fresh one seeded with the index, the timestamp and the gyro values.
                if (telemetryData instanceof M2OriginalAngularVelocityData) {
                    M2OriginalAngularVelocityData originalAngularVelocityData = (M2OriginalAngularVelocityData) telemetryData;

                    // 写入当前
                    if (this.record != null) {
                        // This branch runs on the first gyro sample only. It opens the file at
                        // path, replacing any existing contents, using the platform default
                        // charset, and writes the header before the first row.
                        if (csvWriter == null) {
                            OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(path));
                            csvWriter = new CSVWriter(osw);
                            // The false argument tells opencsv not to wrap every field in quotes.
                            // The same setting is used for the data rows.
                            csvWriter.writeNext(csvHeader, false);

                            Log.d("write header");
                        }

                        csvWriter.writeNext(record, false);
                        Log.d("save data:" + record);
                    }

                    // 创建下一个
                    record = new String[118];
                    // The row starts as a fresh array, so blocks not filled before the next gyro
                    // sample stay empty instead of repeating the previous row's values. index++
                    // hands out 1, 2, 3 in row order.
                    record[0] = String.valueOf(index++);
                    // Timer columns get the enclosing packet's timestamp, not a per-sample time,
                    // so all blocks filled from one packet share the same value.
                    record[1] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[2] = String.valueOf(originalAngularVelocityData.getGyro_x());
                    record[3] = String.valueOf(originalAngularVelocityData.getGyro_y());
                    record[4] = String.valueOf(originalAngularVelocityData.getGyro_z());
                } else if (telemetryData instanceof M2AirframeAccelerationData) {
                    M2AirframeAccelerationData airframeAccelerationData = (M2AirframeAccelerationData) telemetryData;
                    // Non-gyro blocks write straight into the current row, each type into a fixed
                    // column range matching CSV_HEADER_V1. A type seen twice before the next gyro
                    // sample overwrites its earlier values.
                    record[5] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[6] = String.valueOf(airframeAccelerationData.getAcc_g_x());
                    record[7] = String.valueOf(airframeAccelerationData.getAcc_g_y());
                    record[8] = String.valueOf(airframeAccelerationData.getAcc_g_z());
                } else if (telemetryData instanceof M2OriginalGpsData) {
                    M2OriginalGpsData originalGpsData = (M2OriginalGpsData) telemetryData;
                    record[9] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[10] = String.valueOf(originalGpsData.getLatitude());
                    record[11] = String.valueOf(originalGpsData.getLongitude());
                    record[12] = String.valueOf(originalGpsData.getAltitude());
                    record[13] = String.valueOf(originalGpsData.getVelNorth());
                    record[14] = String.valueOf(originalGpsData.getVelEast());
                    record[15] = String.valueOf(originalGpsData.getVelDown());
                    record[16] = String.valueOf(originalGpsData.getSatNum());
                    record[17] = String.valueOf(originalGpsData.gethAcc());
                    record[18] = String.valueOf(originalGpsData.getvAcc());
                    record[19] = String.valueOf(originalGpsData.getsAcc());
                    record[20] = String.valueOf(originalGpsData.getFixType());
                } else if (telemetryData instanceof M2OriginalRTKData) {
                    M2OriginalRTKData originalRTKData = (M2OriginalRTKData) telemetryData;
                    record[21] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[22] = String.valueOf(originalRTKData.getLatitude());
                    record[23] = String.valueOf(originalRTKData.getLongitude());
                    record[24] = String.valueOf(originalRTKData.getAltitude());
                    record[25] = String.valueOf(originalRTKData.getVelNorth());
                    record[26] = String.valueOf(originalRTKData.getVelEast());
                    record[27] = String.valueOf(originalRTKData.getVelDown());
                    record[28] = String.valueOf(originalRTKData.getPosType());
                    record[29] = String.valueOf(originalRTKData.getSatNum());
                    record[30] = String.valueOf(originalRTKData.getBaseStatus());
                    record[31] = String.valueOf(originalRTKData.getRtkHeading());
                    record[32] = String.valueOf(originalRTKData.getRtkHeadStd());
                    record[33] = String.valueOf(originalRTKData.getFlr());
                } else if (telemetryData instanceof M2CompassData) {
                    M2CompassData compassData = (M2CompassData) telemetryData;
                    record[34] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[35] = String.valueOf(compassData.getMag_x());
                    record[36] = String.valueOf(compassData.getMag_y());
                    record[37] = String.valueOf(compassData.getMag_z());
                } else if (telemetryData instanceof M2FilteringAngularVelocityData) {
                    M2FilteringAngularVelocityData filteringAngularVelocityData = (M2FilteringAngularVelocityData) telemetryData;
                    record[38] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[39] = String.valueOf(filteringAngularVelocityData.getF_gyro_x());
                    record[40] = String.valueOf(filteringAngularVelocityData.getF_gyro_y());
                    record[41] = String.valueOf(filteringAngularVelocityData.getF_gyro_z());
                } else if (telemetryData instanceof M2FilterLineAccelerationData) {
                    M2FilterLineAccelerationData filterLineAccelerationData = (M2FilterLineAccelerationData) telemetryData;
                    record[42] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[43] = String.valueOf(filterLineAccelerationData.getF_acc_x());
                    record[44] = String.valueOf(filterLineAccelerationData.getF_acc_y());
                    record[45] = String.valueOf(filterLineAccelerationData.getF_acc_z());
                } else if (telemetryData instanceof M2EulerAngleData) {
                    M2EulerAngleData eulerAngleData = (M2EulerAngleData) telemetryData;
                    record[46] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[47] = String.valueOf(eulerAngleData.getF_roll());
                    record[48] = String.valueOf(eulerAngleData.getF_pitch());
                    record[49] = String.valueOf(eulerAngleData.getF_yaw());
                } else if (telemetryData instanceof M2AttitudeAngleElementData) {
                    M2AttitudeAngleElementData eulerAngleData = (M2AttitudeAngleElementData) telemetryData;
                    record[50] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[51] = String.valueOf(eulerAngleData.getQw());
                    record[52] = String.valueOf(eulerAngleData.getQx());
                    record[53] = String.valueOf(eulerAngleData.getQy());
                    record[54] = String.valueOf(eulerAngleData.getQz());
                } else if (telemetryData instanceof M2GroundLineSpeedData) {
                    M2GroundLineSpeedData groundLineSpeedData = (M2GroundLineSpeedData) telemetryData;
                    record[55] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[56] = String.valueOf(groundLineSpeedData.getF_vel_n());
                    record[57] = String.valueOf(groundLineSpeedData.getF_vel_e());
                    record[58] = String.valueOf(groundLineSpeedData.getF_vel_d());
                } else if (telemetryData instanceof M2GroundLatLongAltData) {
                    M2GroundLatLongAltData groundLineSpeedData = (M2GroundLatLongAltData) telemetryData;
                    record[59] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[60] = String.valueOf(groundLineSpeedData.getLatitude());
                    record[61] = String.valueOf(groundLineSpeedData.getLongitude());
                    record[62] = String.valueOf(groundLineSpeedData.getAltitude());
                } else if (telemetryData instanceof M2FlightData) {
                    M2FlightData flightData = (M2FlightData) telemetryData;
                    record[63] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[64] = String.valueOf(flightData.flightState);
                    record[65] = String.valueOf(flightData.warningCodeValue);
                    record[66] = String.valueOf(flightData.resStatus1);
                    record[67] = String.valueOf(flightData.resStatus2);
                    record[68] = String.valueOf(flightData.resStatus3);
                } else if (telemetryData instanceof M2PMUData) {
                    M2PMUData pmuData = (M2PMUData) telemetryData;
                    record[69] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[70] = String.valueOf(pmuData.getBatVolt());
                    record[71] = String.valueOf(pmuData.getCanVolt());
                    record[72] = String.valueOf(pmuData.getPmuTemp());
                } else if (telemetryData instanceof M2IMUTemperatureData) {
                    M2IMUTemperatureData imuTemperatureData = (M2IMUTemperatureData) telemetryData;
                    record[73] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[74] = String.valueOf(imuTemperatureData.getGyro_tempr());
                    record[75] = String.valueOf(imuTemperatureData.getAccel_tempr());
                } else if (telemetryData instanceof M2RemoteControlInputData) {
                    M2RemoteControlInputData remoteControlInputData = (M2RemoteControlInputData) telemetryData;
                    record[76] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[77] = String.valueOf(remoteControlInputData.getRc_in_ail());
                    record[78] = String.valueOf(remoteControlInputData.getRc_in_ele());
                    record[79] = String.valueOf(remoteControlInputData.getRc_in_thr());
                    record[80] = String.valueOf(remoteControlInputData.getRc_in_rud());
                    record[81] = String.valueOf(remoteControlInputData.getRc_in_mode());
                    record[82] = String.valueOf(remoteControlInputData.getRc_in_aux1());
                    record[83] = String.valueOf(remoteControlInputData.getRc_in_aux2());
                    record[84] = String.valueOf(remoteControlInputData.getRc_in_aux3());
                } else if (telemetryData instanceof M2MotorData) {
                    M2MotorData motorData = (M2MotorData) telemetryData;
                    record[85] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[86] = String.valueOf(motorData.getM1());
                    record[87] = String.valueOf(motorData.getM2());
                    record[88] = String.valueOf(motorData.getM3());
                    record[89] = String.valueOf(motorData.getM4());
                    record[90] = String.valueOf(motorData.getM5());
                    record[91] = String.valueOf(motorData.getM6());
                    record[92] = String.valueOf(motorData.getM7());
                    record[93] = String.valueOf(motorData.getM8());
                } else if (telemetryData instanceof M2RemoteControlInputExtData) {
                    M2RemoteControlInputExtData inputExtData = (M2RemoteControlInputExtData) telemetryData;
                    record[94] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[95] = String.valueOf(inputExtData.getRc_in_aux4());
                    record[96] = String.valueOf(inputExtData.getRc_in_aux5());
                    record[97] = String.valueOf(inputExtData.getRc_in_aux6());
                    record[98] = String.valueOf(inputExtData.getRc_in_aux7());
                    record[99] = String.valueOf(inputExtData.getRc_in_aux8());
                    record[100] = String.valueOf(inputExtData.getRc_in_aux9());
                    record[101] = String.valueOf(inputExtData.getRc_in_aux10());
                    record[102] = String.valueOf(inputExtData.getRc_in_aux11());
                } else if (telemetryData instanceof M2RadarData) {
                    M2RadarData radarData = (M2RadarData) telemetryData;
                    record[103] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[104] = String.valueOf(radarData.getRangerDistRaw());
                    record[105] = String.valueOf(radarData.getRangerStatus());
                } else if (telemetryData instanceof M2AvoidObstacleData) {
                    M2AvoidObstacleData radarData = (M2AvoidObstacleData) telemetryData;
                    record[106] = String.valueOf(packetTelemetryData.getTimestamp());
                    // The avoidance block writes raw distance, validity and status into columns
                    // 107-109, whose header names are ob_dist1, ob_dist2 and ob_status.
                    record[107] = String.valueOf(radarData.getOb_dist_raw());
                    record[108] = String.valueOf(radarData.getOb_dist_valid());
                    record[109] = String.valueOf(radarData.getOb_status());
                } else if (telemetryData instanceof M2BarometerInfoData) {
                    M2BarometerInfoData barometerInfoData = (M2BarometerInfoData) telemetryData;
                    record[110] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[111] = String.valueOf(barometerInfoData.getBaro_press());
                    record[112] = String.valueOf(barometerInfoData.getBaro_tempr());
                    record[113] = String.valueOf(barometerInfoData.getBaro_alt());
                } else if (telemetryData instanceof M2GnssData) {
                    M2GnssData gnssData = (M2GnssData) telemetryData;
                    record[114] = String.valueOf(packetTelemetryData.getTimestamp());
                    record[115] = String.valueOf(gnssData.getGnssSource());
                    record[116] = String.valueOf(gnssData.getUbxStatus());
                    record[117] = String.valueOf(gnssData.getRtkStatus());
                }
            }
        }
    }

    /**
     * Writes the pending row, which no gyro sample has flushed yet, then closes the writer and the
     * file stream beneath it. If no gyro sample ever arrived, csvWriter is null and nothing is
     * written, not even the header. An IOException from closing is printed and swallowed.
     */
    public void close() {
        if (csvWriter != null) {
            // 写入当前
            if (record != null && record.length != 0) {
                csvWriter.writeNext(record, false);
            }

            try {
                csvWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
