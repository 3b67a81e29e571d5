package com.nortetor.agservice.services;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortetor.agservice.message.R;
import com.nortetor.agservice.message.mvp.ui.activity.MessageCenterActivity;
import com.nortetor.agservice.message.mvp.ui.activity.MessageDetailActivity;
import com.nortetor.agservice.services.app.ui.activity.ManageMainActivity;
import com.nortetor.commonres.view.m_tool_bar.TxgToolBar;
import com.nortetor.commonsdk.AppContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The task manager shows one unread message and opens the message center; the message is read
 * and approved, and the list shows it read and accepted.
 */
public class MessageJobTest extends CloudTestBase {

    @Test
    public void readAndApproveAMessage() {
        ManageMainActivity main = open(ManageMainActivity.class, intent(ManageMainActivity.class));
        TxgToolBar toolBar = main.findViewById(com.nortetor.agservice.services.R.id.txg_tool_bar);
        await(() -> "Message center (1)".equals(toolBar.rightTextTV.getText().toString()));
        toolBar.rightTextTV.performClick();

        MessageCenterActivity center = open(MessageCenterActivity.class, nextStarted());
        assertEquals("Message center", ((TextView) center.findViewById(R.id.tv_header_title)).getText().toString());
        RecyclerView list = center.findViewById(R.id.recyclerView);
        // the tab row keeps a normal height, the list fills the rest of the window
        assertTrue(list.getHeight() > center.getWindow().getDecorView().getHeight() / 2);
        await(() -> rows(list).size() == 1);
        View row = list.getChildAt(0);
        assertTrue(rows(list).get(0).contains("Join request"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_point).getVisibility());
        assertEquals(AppContext.getResString(R.string.message_approve_state_confirm),
                ((TextView) row.findViewById(R.id.tv_message_status)).getText().toString());

        row.performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class, nextStarted());
        assertEquals("Pilot asks to join Alpha", ((TextView) detail.findViewById(R.id.tv_message_content)).getText().toString());
        await(() -> rows(list).size() == 1 && list.getChildAt(0).findViewById(R.id.v_point).getVisibility() == View.GONE);
        detail.findViewById(R.id.tv_accept).performClick();
        await(detail::isFinishing);
        await(() -> rows(list).size() == 1 && AppContext.getResString(R.string.message_approve_state_accept)
                .equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_message_status)).getText().toString()));

        // the server keeps both: opened again, the center lists the message read and accepted
        MessageCenterActivity again = open(MessageCenterActivity.class, intent(MessageCenterActivity.class));
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        await(() -> rows(list2).size() == 1 && list2.getChildAt(0).findViewById(R.id.v_point).getVisibility() == View.GONE
                && AppContext.getResString(R.string.message_approve_state_accept)
                .equals(((TextView) list2.getChildAt(0).findViewById(R.id.tv_message_status)).getText().toString()));

        // the task tab lists the task messages (none), the system tab its message again
        again.findViewById(R.id.rl_task_message).performClick();
        await(() -> rows(list2).isEmpty());
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_task_message_underline).getVisibility());
        again.findViewById(R.id.rl_system_message).performClick();
        await(() -> rows(list2).size() == 1);
    }
}
