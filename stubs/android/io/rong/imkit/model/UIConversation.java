// Stand-in for the RongCloud chat SDK, which can't be had: one conversation list row.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final Message latestMessage;

    public UIConversation(Conversation.ConversationType type, String targetId, String title, Message latestMessage) {
        this.conversationType = type;
        this.targetId = targetId;
        this.title = title;
        this.latestMessage = latestMessage;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Display title (see RongIM.getConversationList). */
    public String getTitle() {
        return title;
    }

    /** The newest message, or null when the conversation has none yet. */
    public Message getLatestMessage() {
        return latestMessage;
    }
}
