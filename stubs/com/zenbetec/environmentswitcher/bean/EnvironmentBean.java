// Stand-in for the EnvironmentSwitcher library's EnvironmentBean: one selectable environment of a module.
package com.zenbetec.environmentswitcher.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EnvironmentBean implements Serializable {
    private final String name;
    private final String url;
    private final String alias;
    private final ModuleBean module;

    public EnvironmentBean(String name, String url, String alias, ModuleBean module) {
        this.name = name;
        this.url = url;
        this.alias = alias;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAlias() {
        return alias;
    }

    public ModuleBean getModule() {
        return module;
    }

    /** Same module, name, url and alias. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EnvironmentBean)) return false;
        EnvironmentBean that = (EnvironmentBean) o;
        return TextUtils.equals(name, that.name) && TextUtils.equals(url, that.url)
                && TextUtils.equals(alias, that.alias)
                && (module == null ? that.module == null : that.module != null && TextUtils.equals(module.getName(), that.module.getName()));
    }

    @Override
    public int hashCode() {
        return (name + "|" + url + "|" + alias).hashCode();
    }
}
