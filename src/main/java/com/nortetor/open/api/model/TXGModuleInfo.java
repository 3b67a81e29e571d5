/*
 * Describes one module's ID, BOM ID and name, plus firmware and hardware versions that are built
 * from numbers when no version text is set.
 */
package com.nortetor.open.api.model;

import com.nortetor.utils.TextUtils;

public class TXGModuleInfo {

    public int id = 0;
    public String bomId = "";
    public String name = "";
    public int fw_major_version = 0;
    public int fw_minor_version = 0;
    public int hw_major_version = 0;
    public int hw_minor_version = 0;

    public String fw_version;
    public String hw_version;

    /**
     * A null or empty fw_version falls back to the major number, a dot, and the minor number
     * padded to two digits: major 1 with minor 5 gives "1.05", and minor 123 gives "1.123".
     */
    public String getFwVersion() {
        if (TextUtils.isEmpty(fw_version)) {
            return fw_major_version + "." + String.format("%02d", fw_minor_version);
        }

        return fw_version;
    }

    /**
     * Uses the same fallback rule for the hardware version.
     */
    public String getHwVersion() {
        if (TextUtils.isEmpty(hw_version)) {
            return hw_major_version + "." + String.format("%02d", hw_minor_version);
        }

        return hw_version;
    }

}
