package com.nortetor.rcsdk;

import java.util.Map;

/**
 * State of the D2D radio link between the remote controller and the aircraft.
 */
public interface LinkInfoListener {
    void onReceiveInterferenceList(String curFreqPoint, Map<String, Integer> interferenceList);

    void onSignalStrengthChanged(int controllerMasterRsrp, int controllerSlaveRsrp, int planeMasterRsrp, int planeSlaveRsrp);

    void onStateChange(boolean connected);

    void onULSpeedChanged(int ulGrantBw, int ulDataRate);

    void pairFreqDone(int errorCode);
}
