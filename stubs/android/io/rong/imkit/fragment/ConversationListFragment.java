// Stand-in for the RongCloud chat SDK, which can't be had: the conversation list.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

/**
 * Lists the held conversations whose type name is a query key of the Uri (all when no Uri is set),
 * newest first, and refreshes while started whenever a message arrives.
 */
public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Observer observer = (o, arg) -> refresh();

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(RongContext.getInstance());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                onConversationClick(getContext(), view, adapter.getItem(position)));
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIM.getInstance().addObserver(observer);
        refresh();
    }

    @Override
    public void onStop() {
        RongIM.getInstance().deleteObserver(observer);
        super.onStop();
    }

    /** A tapped row; opens private and group chats. Subclasses may route other types. */
    public void onConversationClick(Context context, View view, UIConversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            RongIM.getInstance().startPrivateChat(context, conversation.getTargetId(), conversation.getTitle());
        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            RongIM.getInstance().startGroupChat(context, conversation.getTargetId(), conversation.getTitle());
        }
    }

    private void refresh() {
        List<UIConversation> shown = new ArrayList<>();
        for (UIConversation c : RongIM.getInstance().getConversationList()) {
            // Only the presence of the query key counts here, whatever its value, whereas in the
            // SDK the value chooses whether that type's conversations are shown aggregated.
            if (uri == null || uri.getQueryParameter(c.getConversationType().getName()) != null) {
                shown.add(c);
            }
        }
        Collections.sort(shown, (a, b) -> Integer.compare(latestId(b), latestId(a)));
        adapter.setConversations(shown);
    }

    private static int latestId(UIConversation c) {
        return c.getLatestMessage() == null ? 0 : c.getLatestMessage().getMessageId();
    }
}
