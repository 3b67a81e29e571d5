/*
 * Holds string keys, each equal to its own constant name, that name ground-screen actions: voice
 * prompts, showing or hiding and selecting in the ground list, mapping type, fence and ground
 * editing, mission start, pause, resume and stop, and task recovery.
 */
package com.nortetor.agservice.gcs.app.ui.ground;

public interface PartialComRouter {
    String voicePrompt = "voicePrompt";
    String hideGroundList = "hideGroundList";
    String showGroundList = "showGroundList";
    String selectGroundItem = "selectGroundItem";
    String mappingType = "mappingType";
    String editEFence = "editEFence";
    String editGround = "editGround";
    String fccStartMission = "fccStartMission";
    String fccPauseMission = "fccPauseMission";
    String fccResumeMission = "fccResumeMission";
    String fccStopMission = "fccStopMission";
    String recoverTask = "recoverTask";
}
