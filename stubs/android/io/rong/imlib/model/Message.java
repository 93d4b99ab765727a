// Stand-in for the RongCloud chat SDK, which can't be had: a stored message.
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final MessageContent content;
    private final long sentTime;
    private final String senderUserId;

    /** senderUserId: the connected user's id for a message the user sent, else null. */
    public Message(int messageId, MessageContent content, long sentTime, String senderUserId) {
        this.messageId = messageId;
        this.content = content;
        this.sentTime = sentTime;
        this.senderUserId = senderUserId;
    }

    public int getMessageId() {
        return messageId;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
