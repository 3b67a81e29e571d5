/*
 * Static helpers for the message screens: a blank check, a date formatter, and two overloads that
 * flatten the server's list and item replies into MessageInfo objects. The list overload passes
 * each item to the item overload.
 */
package com.nortetor.agservice.message.app.utils;

import com.nortetor.agservice.message.mvp.model.entity.MessageInfo;
import com.nortetor.agservice.message.mvp.model.entity.MessageItemResponse;
import com.nortetor.agservice.message.mvp.model.entity.MessageListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns the server's message replies into the flat MessageInfo the screens show.
 */
public class MessageUtils {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** yyyy-MM-dd HH:mm of a millisecond timestamp. */
    public static String getMessageDateStr(long time) {
        // A new formatter is made on each call and uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    public static List<MessageInfo> mapResponseToMessageInfo(MessageListResponse response) {
        List<MessageInfo> list = new ArrayList<>();
        // Null data gives an empty list; a null item adds nothing, because the item overload
        // returns an empty list for it.
        if (response.data != null) {
            for (MessageItemResponse item : response.data) {
                list.addAll(mapResponseToMessageInfo(item));
            }
        }
        return list;
    }

    public static List<MessageInfo> mapResponseToMessageInfo(MessageItemResponse item) {
        if (item == null) {
            return Collections.emptyList();
        }
        MessageInfo info = new MessageInfo();
        info._id = item._id;
        info.isRead = item.isRead;
        info.approveState = item.approveState;
        info.modifyTime = item.modifyTime;
        // With no nested message, title, content and isApprove keep MessageInfo's defaults.
        if (item.message != null) {
            info.title = item.message.title;
            info.content = item.message.content;
            info.isApprove = item.message.isApprove;
        }
        // The result is wrapped in a one-element list so the list overload can addAll it.
        List<MessageInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }
}
