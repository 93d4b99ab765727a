/*
 * Same shape as NewsMessage and reuses NewsExtra for its details; only the class differs, so
 * callers can tell the two kinds apart by type while reading them the same way.
 */
package com.lanrolix.happyschoolparent.app;

import com.lanrolix.happyschoolparent.app.model.NewsExtra;

import io.rong.imlib.model.MessageContent;

/**
 * 学校通知消息：系统会话 "notice" 推送，extra 中带通知的 ID 和类型
 */
public class NoticeMessage extends MessageContent {
    private String content;
    private NewsExtra newsExtra;

    public NoticeMessage(String content, NewsExtra newsExtra) {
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
