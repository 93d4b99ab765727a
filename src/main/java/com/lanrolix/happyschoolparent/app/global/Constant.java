/*
 * Static constants shared across the app: an int page size and string keys for list items, a
 * message attribute name, broadcast action names and account state markers. As compile-time
 * constants, their values are copied into the classes that read them, so those classes need
 * recompiling after a change.
 */
package com.lanrolix.happyschoolparent.app.global;

public class Constant {
    public static final int PCOUNT = 10;//每页条数

    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**发送联系人改变广播*/
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**发送群组改变广播*/
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    /**账号在其他设备登陆*/
    public static final String ACCOUNT_CONFLICT = "conflict";
    /**账号被移除*/
    public static final String ACCOUNT_REMOVED = "account_removed";
}
