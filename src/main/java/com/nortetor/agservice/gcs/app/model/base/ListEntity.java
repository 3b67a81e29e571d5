/*
 * Serializable wrapper that exposes its items as a list of Entity subtypes.
 */
package com.nortetor.agservice.gcs.app.model.base;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable {

    List<T> getList();
}
