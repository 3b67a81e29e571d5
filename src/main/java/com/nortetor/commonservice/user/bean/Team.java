package com.nortetor.commonservice.user.bean;

import java.io.Serializable;

/**
 * A team as the server lists it. checked marks the team picked in the team list.
 */
public class Team implements Serializable {
    private String teamId;
    private String teamName;
    private String leaderId;
    private boolean checked;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getLeaderId() {
        return leaderId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
