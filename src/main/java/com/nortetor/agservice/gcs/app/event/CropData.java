/*
 * Mutable holder of one crop entry's fields, with no behavior or validation.
 */
package com.nortetor.agservice.gcs.app.event;

public class CropData {
    public int round_output;
    public boolean fixed;
    public String name;
    public boolean selected;
    public int index;

}
