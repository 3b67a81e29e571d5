// Stand-in for DoraemonKit (com.didichuxing.doraemonkit.kit.IKit), not served by Maven Central: one entry of the
// debug panel.
package com.didichuxing.doraemonkit.kit;

import android.content.Context;

public interface IKit {
    int getCategory();

    int getName();

    int getIcon();

    void onClick(Context context);

    void onAppInit(Context context);
}
