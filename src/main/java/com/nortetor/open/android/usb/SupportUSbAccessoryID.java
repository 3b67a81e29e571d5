/*
 * Lists the USB accessories this code accepts, as model and manufacturer pairs, and checks an
 * attached accessory against that list. Both pairs are registered once in the static block.
 */
package com.nortetor.open.android.usb;

import android.hardware.usb.UsbAccessory;

import java.util.ArrayList;
import java.util.List;

public class SupportUSbAccessoryID {
    public static final String FT312D_MANUFACTURER = "FTDI";
    public static final String FT312D_MODEL= "Android Accessory FT312D";
    public static final String FTDI_MANUFACTURER = "FTDI";
    public static final String FTDI_MODEL = "FTDIUARTDemo";
    private static List<SupportUSbAccessoryID> supportUSbAccessoryIDList = new ArrayList<>();
    private String model;
    private String manufacturer;

    static {
        supportUSbAccessoryIDList.add(new SupportUSbAccessoryID(FTDI_MODEL, FTDI_MANUFACTURER));
        supportUSbAccessoryIDList.add(new SupportUSbAccessoryID(FT312D_MODEL, FT312D_MANUFACTURER));
    }

    /**
     * Returns true only when an entry matches both the accessory's model and its manufacturer
     * exactly, with case counting.
     */
    public static boolean probeAccessory(UsbAccessory usbAccessory) {
        for (SupportUSbAccessoryID supportUSbAccessoryID : supportUSbAccessoryIDList) {
            // equals is called on the stored non-null strings, so a null model or manufacturer
            // from the accessory gives no match instead of an exception.
            if (supportUSbAccessoryID.model.equals(usbAccessory.getModel()) &&
                    supportUSbAccessoryID.manufacturer.equals(usbAccessory.getManufacturer())) {
                return true;
            }
        }
        return false;
    }

    public SupportUSbAccessoryID(String model, String manufacturer) {
        this.model = model;
        this.manufacturer = manufacturer;
    }
}
