package com.nortetor.commonservice.user.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user as the server returns it (sign in, user details). area is in square metres,
 * times in hours; leader is "1" when the user leads the current team.
 */
public class UserInfo implements Serializable {
    private String _id;
    private String id;
    public String name;
    public String mobile;
    public String email;
    public String token;
    /**
     * 是否实名认证
     */
    public int validated;
    /**
     * 认证失败的原因
     */
    public String reason;
    public List<String> cardImgUrl;
    public List<String> driverLicenseUrl;
    private double area;
    private double times;
    private int count;
    private String leader;
    private HashMap<String, Object> company;
    private Team currentTeam;

    /**
     * Prefers id and falls back to _id.
     */
    public String getId() {
        if (TextUtils.isEmpty(id))
            return _id;
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getValidated() {
        return validated;
    }

    public double getArea() {
        return area;
    }

    public double getTimes() {
        return times;
    }

    public int getCount() {
        return count;
    }

    public String getLeader() {
        return leader;
    }

    public Map<String, Object> getCompany() {
        if (company == null) {
            company = new HashMap<>();
        }
        return company;
    }

    public Team getCurrentTeam() {
        if (currentTeam == null) {
            currentTeam = new Team();
        }
        return currentTeam;
    }
}
