/*
 * Serializable contract for wrappers that expose a typed list of Entity items.
 */
package com.nortetor.agservice.services.app.model.base;

import java.io.Serializable;
import java.util.List;

/**
 * 列表实体类基类
 *
 */
public interface ListEntity<T extends Entity> extends Serializable {

    List<T>   getList();

}
