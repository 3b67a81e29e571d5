/*
 * Part of the fake drone stand-in (see FakeDrone): the onboard sprayer app's spreader and scale
 * (Apollo), and its pump test. The spreader, when one is fitted (DroneState.spreaderModel), drops
 * its load a wheel turn a tick while its test run is on and reports its state every tick; its
 * materials keep the output per turn that a discharge calibration measured.
 */
package com.nortetor.fakedrone;

import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderMsg;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class SpreaderService {
    /** Turns an automatic (SP3) calibration runs before it works out the output per turn. */
    private static final int SP3_CALIBRATION_TURNS = 10;

    private final DroneState state;
    private final ApolloPeer peer;
    private ProtoSpreaderSrv.SpreaderParam param = ProtoSpreaderSrv.SpreaderParam.newBuilder()
            .setSeedIndex(1).setWheelTypeValue(ProtoSpreaderSrv.SpreaderParam.WheelType.WHEEL_BIG_VALUE).build();
    /** Turns of the last run that dropped seeds, and the load when it began. */
    private int turns;
    private int startGrams;
    private ProtoSpreaderSrv.CalibrateStatus calibrateStatus = ProtoSpreaderSrv.CalibrateStatus.NO_CALIBRATE;

    SpreaderService(DroneState state, ApolloPeer peer, Map<String, ApolloPeer.App> apps) {
        this.state = state;
        this.peer = peer;
        apps.put("/spreader/param_get", request -> {
            synchronized (state) {
                return param.toByteArray();
            }
        });
        // a proto3 message carries only the fields set to other than 0: those are changed
        apps.put("/spreader/param_set", request -> {
            synchronized (state) {
                param = param.toBuilder().mergeFrom(request.getArgs()).build();
            }
            return new byte[0];
        });
        // the fitted spreader's model; with none fitted the app has nothing to answer
        apps.put("/spreader/model_get", request -> {
            synchronized (state) {
                return state.spreaderModel == null ? null
                        : ProtoSpreaderSrv.SpreaderModel.newBuilder().setName(state.spreaderModel).build().toByteArray();
            }
        });
        apps.put("/spreader/test_on", request -> {
            synchronized (state) {
                if (state.spreaderModel == null) {
                    return null;
                }
                startRun();
            }
            return new byte[0];
        });
        apps.put("/spreader/test_off", request -> {
            synchronized (state) {
                state.spreaderOn = false;
            }
            return new byte[0];
        });
        // a run's dropped weight in grams over its turns gives the material's output per turn; an SP3
        // weighs its own load and runs a calibration of its own from the load it is given
        apps.put("/spreader/calibrate", request -> {
            int grams = ProtoSpreaderSrv.JetSeedsCalibrate.parseFrom(request.getArgs()).getRealOutput();
            synchronized (state) {
                if ("SP3".equals(state.spreaderModel)) {
                    startRun();
                    calibrateStatus = ProtoSpreaderSrv.CalibrateStatus.CALIBRATING;
                    return new byte[0];
                }
                if (turns == 0 || state.spreaderOn) {
                    return null;
                }
                setOutput(grams / turns);
            }
            return new byte[0];
        });
        apps.put("/spreader/calibrate_cancel", request -> {
            synchronized (state) {
                state.spreaderOn = false;
                calibrateStatus = ProtoSpreaderSrv.CalibrateStatus.NO_CALIBRATE;
            }
            return new byte[0];
        });
        // index 0 asks for all materials, 9999 for the one in use
        apps.put("/spreader/seeds_list_get", request -> {
            int index = ProtoSpreaderSrv.SeedsOperate.parseFrom(request.getArgs()).getSeedIndex();
            ProtoSpreaderSrv.SeedsList.Builder list = ProtoSpreaderSrv.SeedsList.newBuilder();
            synchronized (state) {
                for (ProtoSpreaderSrv.SeedsList.Material material : state.seeds.values()) {
                    if (index == 0 || index == 9999 && material.getIndex() == param.getSeedIndex()) {
                        list.addMaterials(material);
                    }
                }
            }
            return list.build().toByteArray();
        });
        // operate 0 adds a material under a free index, 1 deletes one (not a fixed one, nor the one in use)
        apps.put("/spreader/seeds_list_set", request -> {
            ProtoSpreaderSrv.SeedsOperate operate = ProtoSpreaderSrv.SeedsOperate.parseFrom(request.getArgs());
            int index = operate.getSeedIndex();
            synchronized (state) {
                ProtoSpreaderSrv.SeedsList.Material material = state.seeds.get(index);
                if (operate.getOperateValue() == ProtoSpreaderSrv.SeedsOperate.OperateType.ADD_VALUE && material == null) {
                    state.seeds.put(index, ProtoSpreaderSrv.SeedsList.Material.newBuilder()
                            .setIndex(index).setName(operate.getSeedName()).build());
                } else if (operate.getOperateValue() == ProtoSpreaderSrv.SeedsOperate.OperateType.DELETE_VALUE && material != null && !material.getFixed()
                        && index != param.getSeedIndex()) {
                    state.seeds.remove(index);
                } else {
                    return null;
                }
            }
            return new byte[0];
        });
        // the scale: weighing calibration (weight 0) or against a weight dropped, and the K values of its four sensors
        apps.put("/spreader/weight_calibrate", request -> {
            int weight = ProtoSpreaderSrv.WeightCalibrate.parseFrom(request.getArgs()).getWeight();
            synchronized (state) {
                state.params.put("spreader.weight_calibrated", String.valueOf(weight).getBytes(StandardCharsets.UTF_8));
            }
            return new byte[0];
        });
        apps.put("/spreader/weight_sensor_k_get", request -> {
            ProtoSpreaderSrv.WeightSensors.Builder sensors = ProtoSpreaderSrv.WeightSensors.newBuilder();
            synchronized (state) {
                for (int i = 0; i < state.weightSensorK.length; i++) {
                    sensors.addWeightSensor(ProtoSpreaderSrv.WeightSensor.newBuilder().setId(i + 1).setK(state.weightSensorK[i]));
                }
            }
            return sensors.build().toByteArray();
        });
        apps.put("/spreader/weight_sensor_reset", request -> {
            ProtoSpreaderSrv.WeightSensors sensors = ProtoSpreaderSrv.WeightSensors.parseFrom(request.getArgs());
            synchronized (state) {
                for (ProtoSpreaderSrv.WeightSensor sensor : sensors.getWeightSensorList()) {
                    state.weightSensorK[sensor.getId() - 1] = sensor.getK();
                }
            }
            return new byte[0];
        });
        // the sprayer's pump test: all pumps run until stopped
        apps.put("/sprayer/test_start", request -> {
            synchronized (state) {
                state.pumpTesting = true;
            }
            return new byte[0];
        });
        apps.put("/sprayer/test_stop", request -> {
            synchronized (state) {
                state.pumpTesting = false;
            }
            return new byte[0];
        });
    }

    private void startRun() {
        state.spreaderOn = true;
        turns = 0;
        startGrams = state.seedGrams;
    }

    private void setOutput(int gramsPerTurn) {
        ProtoSpreaderSrv.SeedsList.Material material = state.seeds.get(param.getSeedIndex());
        if (material != null) {
            state.seeds.put(material.getIndex(), material.toBuilder().setRoundOutput(gramsPerTurn).build());
        }
    }

    /** A turn of the wheel while it runs, then the spreader's state. */
    void tick() {
        ProtoSpreaderMsg.SpreaderState.Builder report = ProtoSpreaderMsg.SpreaderState.newBuilder();
        synchronized (state) {
            if (state.spreaderModel == null) {
                return;
            }
            if (state.spreaderOn && state.seedGrams > 0) {
                turns++;
                state.seedGrams = Math.max(0, state.seedGrams - state.seedGramsPerTurn);
            }
            if (calibrateStatus == ProtoSpreaderSrv.CalibrateStatus.CALIBRATING
                    && turns > 0 && (turns == SP3_CALIBRATION_TURNS || state.seedGrams == 0)) {
                state.spreaderOn = false;
                setOutput((startGrams - state.seedGrams) / turns);
                calibrateStatus = ProtoSpreaderSrv.CalibrateStatus.CALIBRATED;
            }
            report.setModelName(state.spreaderModel).setTesting(state.spreaderOn).setNoSeeds(state.seedGrams == 0)
                    .setResidualWeight(state.seedGrams).setWheelSpeed(state.spreaderOn ? param.getWheelSpeed() : 0)
                    .setCalibrateStatus(calibrateStatus)
                    .setPreCalibrate(calibrateStatus == ProtoSpreaderSrv.CalibrateStatus.CALIBRATING ? turns * 100 / SP3_CALIBRATION_TURNS : 0);
        }
        peer.publish("/spreader/state", report.build().toByteArray());
    }
}
