/*
 * Message content pairing a text with a NewsExtra object; getSummary returns the same text as
 * getContent, and callers read the item's details from getNewsExtra.
 */
package com.lanrolix.happyschoolparent.app;

import com.lanrolix.happyschoolparent.app.model.NewsExtra;

import io.rong.imlib.model.MessageContent;

/**
 * 学校新闻消息：系统会话 "news" 推送，extra 中带新闻的 ID 和类型
 */
public class NewsMessage extends MessageContent {
    private String content;
    private NewsExtra newsExtra;

    public NewsMessage(String content, NewsExtra newsExtra) {
        this.content = content;
        this.newsExtra = newsExtra;
    }

    public String getContent() {
        return content;
    }

    public NewsExtra getNewsExtra() {
        return newsExtra;
    }

    @Override
    public String getSummary() {
        return content;
    }
}
