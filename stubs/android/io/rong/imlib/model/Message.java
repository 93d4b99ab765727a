// Stand-in for the RongCloud chat SDK, which can't be had: a stored message.
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final MessageContent content;
    private final long sentTime;

    public Message(int messageId, MessageContent content, long sentTime) {
        this.messageId = messageId;
        this.content = content;
        this.sentTime = sentTime;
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
}
