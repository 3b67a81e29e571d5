package com.nortetor.commonservice.gcs.bean;

import java.io.Serializable;

/**
 * A crop type from the server's crop list. No field is read yet.
 */
public class Crop implements Serializable {
}
