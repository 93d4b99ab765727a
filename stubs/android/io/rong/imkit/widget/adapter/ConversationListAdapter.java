// Stand-in for the RongCloud chat SDK, which can't be had: conversation list rows.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Each row, built in code: the title, a one-line summary of the latest message, its time. */
public class ConversationListAdapter extends BaseAdapter {
    private final List<UIConversation> conversations = new ArrayList<>();

    /**
     * The RongContext argument is ignored in this stub, and rows take the list's own context in
     * getView, unlike the SDK adapter, which keeps the context to inflate its row layouts.
     */
    public ConversationListAdapter(RongContext context) {
    }

    /** Replaces the rows (called by ConversationListFragment). */
    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView
                : newRow(parent.getContext());
        UIConversation conversation = getItem(position);
        Message latest = conversation.getLatestMessage();
        ((TextView) row.getChildAt(0)).setText(conversation.getTitle());
        ((TextView) row.getChildAt(1)).setText(latest == null || latest.getContent() == null ? ""
                : latest.getContent().getSummary());
        ((TextView) row.getChildAt(2)).setText(latest == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(latest.getSentTime())));
        return row;
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        for (int i = 0; i < 3; i++) {
            TextView text = new TextView(context);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(i == 0 ? 16 : 13);
            row.addView(text);
        }
        return row;
    }
}
