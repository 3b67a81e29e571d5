package com.nortetor.agservice.gcs.app.model;

import java.io.Serializable;

/**
 * The user's membership in the current team.
 */
public class Member implements Serializable {
    public String teamId;
    public String role;
}
