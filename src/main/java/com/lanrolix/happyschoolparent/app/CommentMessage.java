/*
 * Message content that holds one text, returned both as its content and as its summary.
 */
package com.lanrolix.happyschoolparent.app;

import io.rong.imlib.model.MessageContent;

/**
 * 在校表现（老师评语）消息：系统会话 "comment" 推送
 */
public class CommentMessage extends MessageContent {
    private String content;

    public CommentMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getSummary() {
        return content;
    }
}
