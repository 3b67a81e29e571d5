/*
 * Maps string keys to FaultBean.InfoBean entries in one package-private HashMap field.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.HashMap;

public class FaultTypeBean {
    HashMap<String,FaultBean.InfoBean> faultList;
}
