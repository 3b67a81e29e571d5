package com.nortetor.commonservice.gcs;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 调试，地面站提供的对外接口
 * */
public interface GcsService extends IProvider {
}
