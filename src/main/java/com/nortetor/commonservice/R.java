package com.nortetor.commonservice;

public final class R {
    private R() {
    }
}
