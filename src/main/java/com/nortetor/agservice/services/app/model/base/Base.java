package com.nortetor.agservice.services.app.model.base;

import java.io.Serializable;

/**
 * 实体基类
 *
 */
public abstract class Base implements Serializable {}
