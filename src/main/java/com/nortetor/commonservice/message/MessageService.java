/*
 * ARouter provider interface with a single method, stopJpush, taking a Context.
 */
package com.nortetor.commonservice.message;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MessageService extends IProvider {
    void stopJpush(Context context);
}
