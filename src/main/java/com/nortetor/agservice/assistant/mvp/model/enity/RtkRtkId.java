package com.nortetor.agservice.assistant.mvp.model.enity;

/**
 * Request body for Api.activation and Api.unBind: the id of a bound code.
 */
public class RtkRtkId {

    private String rtkId;

    public RtkRtkId(String rtkId) {
        this.rtkId = rtkId;
    }
}
