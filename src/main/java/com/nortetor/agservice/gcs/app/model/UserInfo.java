/*
 * User profile held as public fields plus a few accessors. Its use of TextUtils ties it to the
 * Android runtime.
 */
package com.nortetor.agservice.gcs.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {

    /**
     * Private, with no accessor of its own; getId falls back to it.
     */
    private String _id;

    private String id;
    public String name;
    public int role;
    public int level;
    /**
     * 是否实名认证
     */
    public int validated;

    public List<String> driverLicenseUrl;
    public List<String> cardImgUrl;


    public String token;
    public String mobile;
    public String phone;

    public String email;

    public float totalTime;

    /**
     * Private and reachable only through getMember and setMember.
     */
    private Member member;

    /**
     * 认证失败的
     * 原因
     */
    public String reason;

    public int getValidated() {
        return validated;
    }

    /**
     * Returns _id when id is null or empty. For example, id "" with _id "u7" gives "u7", and both
     * unset gives null.
     */
    public  String getId() {
        if(TextUtils.isEmpty(id))
            return _id;
        return id;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

}
