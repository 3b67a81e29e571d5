package com.nortetor.agservice.gcs.app.model.base;

import java.io.Serializable;

/**
 * Base data model.
 * Basically just Serializable data
 */
public abstract class Base implements Serializable {
}
