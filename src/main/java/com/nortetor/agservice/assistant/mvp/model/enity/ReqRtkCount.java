package com.nortetor.agservice.assistant.mvp.model.enity;

/**
 * Request body for Api.bindQianxu: the hashed account code.
 */
public class ReqRtkCount {

    private String account;

    public ReqRtkCount(String account) {
        this.account = account;
    }
}
