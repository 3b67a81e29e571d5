package com.nortetor.agservice.services.app.model.base;

/**
 * 列表项实体基类
 */
public abstract class Entity extends Base {
}
