/*
 * Message content with a text and an extra string; the text doubles as the summary, and the extra
 * is handed back unchanged through getExtra for the reader to parse.
 */
package com.lanrolix.happyschoolparent.app;

import io.rong.imlib.model.MessageContent;

/**
 * 家庭作业消息：系统会话 "homework" 推送，extra 为 JSON，DocPath 是附件地址
 */
public class HomeWorkMessage extends MessageContent {
    private String content;
    private String extra;

    public HomeWorkMessage(String content, String extra) {
        this.content = content;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String getSummary() {
        return content;
    }
}
