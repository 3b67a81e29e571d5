// Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate), not served by Maven Central: the application context.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

public class XUpdate {

    /** The running application, as the platform knows it (XUpdate keeps the one it was initialised with). */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
