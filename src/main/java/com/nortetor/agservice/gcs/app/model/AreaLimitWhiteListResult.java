/*
 * Pairs an integer count with a list of AreaLimitWhiteList entries.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.List;

public class AreaLimitWhiteListResult {

    public int count;
    public List<AreaLimitWhiteList> data;

}
