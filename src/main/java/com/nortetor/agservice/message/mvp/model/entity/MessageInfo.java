/*
 * Holds one message as a list row and passes it between screens as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so a field added to one
 * must be added to the other at the same position. isChecked is local row-selection state and is
 * carried through the parcel as a single byte.
 */
package com.nortetor.agservice.message.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息
 */

public class MessageInfo implements Parcelable {

    public String _id;
    public String title;
    public String content;
    // 是否已读: 1.未读  2.已读
    public int isRead;
    // 是否待确认：1. 是  2. 否
    public int isApprove;
    // 系统消息确认状态： 1. 待确认 2. 已确认
    public int approveState;
    // 更新时间
    public long modifyTime;

    //自定义字段
    //已选中
    public boolean isChecked;

    public MessageInfo() {
    }

    /**
     * Read order must match writeToParcel: _id, modifyTime, isRead, approveState, title, content,
     * isApprove, isChecked.
     */
    protected MessageInfo(Parcel in) {
        _id = in.readString();
        modifyTime = in.readLong();
        isRead = in.readInt();
        approveState = in.readInt();
        title = in.readString();
        content = in.readString();
        isApprove = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel only writes 1 or 0.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeLong(modifyTime);
        dest.writeInt(isRead);
        dest.writeInt(approveState);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(isApprove);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
