/*
 * ARouter provider interface with a single getter that returns the current GoldInfo.
 */
package com.nortetor.commonservice.gold.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.nortetor.commonservice.gold.bean.GoldInfo;

public interface GoldInfoService extends IProvider {
    GoldInfo getInfo();
}
