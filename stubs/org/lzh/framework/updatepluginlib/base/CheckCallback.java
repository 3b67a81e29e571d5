// Stand-in for UpdatePlugin (org.lzh.framework.updatepluginlib.base.CheckCallback), not served by Maven Central:
// what an update check reports.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckError(Throwable t);

    void onUserCancel();

    void onCheckIgnore(Update update);
}
