/*
 * Holds the signed-in user's identity, token and team as plain fields with getters and setters;
 * ClientHelper's header interceptor reads the token from it for each request.
 */
package com.nortetor.cloud.cloud.bean;

/**
 * The signed-in user as the data center reports it in the header of its files and connect
 * message.
 */
public class ClientUserInfo {
    /**
     * Every field stays null until its setter is called.
     */
    private String userid;
    private String username;
    /**
     * Sent as the token header by ClientHelper.getRequestHeader; while it is null, requests go out
     * without that header.
     */
    private String usertoken;
    private String team_id;
    private String team_name;
    private String leader_id;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }
}
