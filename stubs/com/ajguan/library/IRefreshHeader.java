// Stand-in for EasyRefreshLayout (com.ajguan.library), not served by Maven Central: the header view's callbacks.
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    void complete();

    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);
}
