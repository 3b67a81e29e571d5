package com.nortetor.open.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Apollo升级结果
 */
public class ApolloUpgradeResult {
    // 升级结果
    public int result = 0;
    // 设备升级失败显示升级未成功的ID
    public List<Integer> offlineModuleID = new ArrayList<>();
}
