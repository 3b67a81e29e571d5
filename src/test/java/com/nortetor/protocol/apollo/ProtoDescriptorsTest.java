/*
 * Loads the descriptors of several generated protobuf files and checks that each one declares a
 * Java package under the Apollo namespace. Messages that use types imported from other files are
 * then round-tripped through bytes. An enum or nested value that survives parsing shows that the
 * cross-file links between those descriptors resolve.
 */
package com.nortetor.protocol.apollo;

import com.google.protobuf.Descriptors;
import com.nortetor.protocol.apollo.engine.V1.ProtoAplState;
import com.nortetor.protocol.apollo.loader.V1.ProtoLoader;
import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingMsg;
import com.nortetor.protocol.apollo.mapping.V1.ProtoMappingStash;
import com.nortetor.protocol.apollo.mission.V1.ProtoMission;
import com.nortetor.protocol.apollo.mission.V1.ProtoMissionState;
import com.nortetor.protocol.apollo.ntrip_proxy.V1.ProtoNtrip;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSprayerSrv;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderMsg;
import com.nortetor.protocol.apollo.sprayer.V1.ProtoSpreaderSrv;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseCommon;
import com.nortetor.protocol.apollo.supervise.V1.ProtoSuperviseSrv;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProtoDescriptorsTest {

    @Test
    public void checkedInDescriptorsLoadAndLinkToTheGeneratedFiles() throws Exception {
        Descriptors.FileDescriptor[] files = {
                ProtoAplState.getDescriptor(), ProtoLoader.getDescriptor(), ProtoMappingMsg.getDescriptor(),
                ProtoMappingStash.getDescriptor(), ProtoMissionState.getDescriptor(), ProtoNtrip.getDescriptor(),
                ProtoSpreaderMsg.getDescriptor(), ProtoSuperviseCommon.getDescriptor(), ProtoSuperviseSrv.getDescriptor()};
        for (Descriptors.FileDescriptor file : files) {
            // "com.nortetor.protocol.apollo" is 28 characters, so the prefix is compared exactly;
            // a shorter package makes substring throw and fails the test, and the file name is the
            // failure message.
            assertEquals(file.getName(), "com.nortetor.protocol.apollo", file.getOptions().getJavaPackage().substring(0, 28));
        }

        ProtoAplState.AplState state = ProtoAplState.AplState.newBuilder()
                .setAplId("apl-1").setWorkStatus(ProtoAplState.AplState.StateType.READY).build();
        assertEquals(ProtoAplState.AplState.StateType.READY,
                ProtoAplState.AplState.parseFrom(state.toByteArray()).getWorkStatus());

        // SpreaderState takes its work mode and calibration enums from two other generated files,
        // so parsing it back exercises both imports.
        ProtoSpreaderMsg.SpreaderState spreader = ProtoSpreaderMsg.SpreaderState.newBuilder()
                .setWorkMode(ProtoSprayerSrv.WorkModeType.SPREADER_MODE)
                .setCalibrateStatus(ProtoSpreaderSrv.CalibrateStatus.CALIBRATED).setMotorSpeed(900).build();
        ProtoSpreaderMsg.SpreaderState back = ProtoSpreaderMsg.SpreaderState.parseFrom(spreader.toByteString());
        assertEquals(ProtoSprayerSrv.WorkModeType.SPREADER_MODE, back.getWorkMode());
        assertEquals(ProtoSpreaderSrv.CalibrateStatus.CALIBRATED, back.getCalibrateStatus());

        // The nested DroneState uses HeightType from the mission file, a further cross-file
        // reference.
        ProtoMissionState.MissionState mission = ProtoMissionState.MissionState.newBuilder()
                .setDroneState(ProtoMissionState.MissionState.DroneState.newBuilder()
                        .setHeightType(ProtoMission.HeightType.TO_GROUND_HEIGHT)).build();
        assertEquals(ProtoMission.HeightType.TO_GROUND_HEIGHT,
                ProtoMissionState.MissionState.parseFrom(mission.toByteArray()).getDroneState().getHeightType());

        ProtoSuperviseSrv.NoFlyZone zone = ProtoSuperviseSrv.NoFlyZone.newBuilder()
                .setCircular(ProtoSuperviseCommon.Circular.newBuilder().setRadius(500))
                .setAction(ProtoSuperviseCommon.ProtectiveAction.LAND).build();
        // NoFlyZone mixes a message and an enum from the common supervise file; the radius must
        // come back after parsing.
        assertEquals(500, ProtoSuperviseSrv.NoFlyZone.parseFrom(zone.toByteArray()).getCircular().getRadius());
    }
}
