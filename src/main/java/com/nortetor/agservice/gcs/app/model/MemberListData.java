/*
 * Member list with a count; getList returns data, which is null until assigned.
 */
package com.nortetor.agservice.gcs.app.model;

import java.util.List;

public class MemberListData {

    public int count = 0;
    public List<MemberItem> data = null;

    public List<MemberItem> getList() {
        return data;
    }

}
