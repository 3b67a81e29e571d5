/*
 * One member record held in public fields; the strings default to null and planes and role to 0.
 */
package com.nortetor.agservice.gcs.app.model;

import com.nortetor.agservice.gcs.app.model.base.Entity;

import java.io.Serializable;

public class MemberItem extends Entity implements Serializable {
    public String _id = null;
    public String team = null;
    public int planes = 0;
    public int role = 0;
    public String mobile = null;
    public String name = null;
    public String email = null;
}
