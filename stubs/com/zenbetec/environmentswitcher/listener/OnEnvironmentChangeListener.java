// Stand-in for the EnvironmentSwitcher library's change listener.
package com.zenbetec.environmentswitcher.listener;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;

public interface OnEnvironmentChangeListener {
    void onEnvironmentChanged(ModuleBean module, EnvironmentBean oldEnvironment, EnvironmentBean newEnvironment);
}
