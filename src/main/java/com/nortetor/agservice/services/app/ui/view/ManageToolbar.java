/*
 * Toolbar subclass that exposes only the single-Context constructor of its base.
 */
package com.nortetor.agservice.services.app.ui.view;

import android.content.Context;

import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;

public class ManageToolbar extends TxgToolBar {
    public ManageToolbar(Context context) {
        super(context);
    }
}
