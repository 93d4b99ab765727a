package com.lanrolix.happyschoolparent.app.model;

/**
 * 学校消息（列表页 getSchoolNews 的返回类型，内容经融云消息取得）
 */
public class SchoolNews {
}
