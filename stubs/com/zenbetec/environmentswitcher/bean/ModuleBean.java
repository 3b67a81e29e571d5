// Stand-in for the EnvironmentSwitcher library's ModuleBean: a module (server) and its environments.
package com.zenbetec.environmentswitcher.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleBean implements Serializable {
    private final String name;
    private final String alias;
    private final List<EnvironmentBean> environments = new ArrayList<>();

    public ModuleBean(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public List<EnvironmentBean> getEnvironments() {
        return environments;
    }
}
