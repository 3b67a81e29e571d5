/*
 * Pairs an integer count with a list of AreaLimit entries.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.List;

public class AreaLimitResult {

    public int count;
    public List<AreaLimit> data;

}
