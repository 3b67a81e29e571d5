// Stand-in for EasyRefreshLayout (com.ajguan.library), not served by Maven Central: how more data is loaded at the
// list end (NONE: never, which is what the app sets).
package com.ajguan.library;

public enum LoadModel {
    COMMON_MODEL, ADVANCE_MODEL, NONE
}
