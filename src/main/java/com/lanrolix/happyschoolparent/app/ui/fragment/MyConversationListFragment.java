/*
 * Intercepts taps in the chat library's conversation list to send four fixed system conversations
 * to the app's own screens, and lets every other tap take the library's default handling.
 */
package com.lanrolix.happyschoolparent.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanrolix.happyschoolparent.app.ui.activity.HomeworkActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.NoticeActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.PerformentActivity;
import com.lanrolix.happyschoolparent.app.ui.activity.SchoolNewsActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * The home tab's conversation list. The system conversations news, notice, homework and
 * comment open their list screens; private and group chats open as usual.
 */
public class MyConversationListFragment extends ConversationListFragment {

    @Override
    public void onConversationClick(Context context, View view, UIConversation conversation) {
        Class<?> cls = null;
        // cls stays null for any other system target id and for any non-system conversation type,
        // which sends the tap to the library below.
        if (conversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
            String targetId = conversation.getTargetId();
            // Comparing from the literal means a null target id matches nothing instead of
            // throwing.
            if ("news".equals(targetId)) {
                cls = SchoolNewsActivity.class;
            } else if ("notice".equals(targetId)) {
                cls = NoticeActivity.class;
            } else if ("homework".equals(targetId)) {
                cls = HomeworkActivity.class;
            } else if ("comment".equals(targetId)) {
                cls = PerformentActivity.class;
            }
        }
        if (cls != null) {
            // The started screens get no extras, so they open on their own lists without knowing
            // which conversation was tapped.
            context.startActivity(new Intent(context, cls));
        } else {
            super.onConversationClick(context, view, conversation);
        }
    }
}
