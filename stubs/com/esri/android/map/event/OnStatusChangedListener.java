// Stand-in for com.esri.android.map.event.OnStatusChangedListener of ArcGIS Runtime for Android 10.2 (not served by Maven Central).
package com.esri.android.map.event;

import java.io.Serializable;

/** Status changes of the map (source is the MapView): INITIALIZED once its first base layer is ready. */
public interface OnStatusChangedListener extends Serializable {

    enum STATUS {
        INITIALIZED(1),
        INITIALIZATION_FAILED(-1000);

        private final int value;

        STATUS(int value) {
            this.value = value;
        }

        /** The status with this value, or null. */
        public static STATUS fromInt(int value) {
            for (STATUS status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    void onStatusChanged(Object source, STATUS status);
}
