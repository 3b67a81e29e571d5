package com.nortetor.commonservice.gold.bean;

import java.io.Serializable;

/**
 * What the GoldInfoService hands out. No field is read yet.
 */
public class GoldInfo implements Serializable {
}
