// Stand-in for the RongCloud chat SDK, which can't be had: an in-memory IM client.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Conversations and messages in memory, kept per connected user; observers are told on the main thread of
 * any change.
 */
public class RongIM extends Observable {
    private static final RongIM INSTANCE = new RongIM();

    /**
     * Conversations and messages live only in memory for the life of the process, unlike the SDK,
     * which stores them in a local database that outlasts restarts.
     */
    private final Map<String, Map<String, UIConversation>> userConversations = new HashMap<>();
    private final Map<String, Map<String, List<Message>>> userMessages = new HashMap<>();
    private Map<String, UIConversation> conversations = new LinkedHashMap<>();
    private Map<String, List<Message>> messages = new HashMap<>();
    private String currentUserId;
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private UserInfoProvider userInfoProvider;
    private boolean cacheProvidedUserInfo;
    private boolean messageAttachedUserInfo;
    private int lastMessageId;

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * The stand-in server's tokens equal the user's chat id, so any non-empty token connects; the
     * conversations and messages held from then on are that user's.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        // Unlike the RongCloud SDK, which checks the token with its server and calls
        // onTokenIncorrect for a bad one, this stub contacts no server and never calls
        // onTokenIncorrect; only a null or empty token fails, with PARAMETER_ERROR.
        post(() -> {
            if (token == null || token.isEmpty()) {
                callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            } else {
                synchronized (INSTANCE) {
                    INSTANCE.currentUserId = token;
                    INSTANCE.conversations = INSTANCE.userConversations.computeIfAbsent(token, k -> new LinkedHashMap<>());
                    INSTANCE.messages = INSTANCE.userMessages.computeIfAbsent(token, k -> new HashMap<>());
                }
                INSTANCE.changed();
                callback.onSuccess(token);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        synchronized (INSTANCE) {
            INSTANCE.userInfoProvider = provider;
            INSTANCE.cacheProvidedUserInfo = isCacheUserInfo;
        }
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (this) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
        changed();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        refreshUserInfoCache(userInfo);
    }

    public synchronized void setMessageAttachedUserInfo(boolean state) {
        messageAttachedUserInfo = state;
    }

    /** Newest first, only ids below oldestMessageId when it is > 0, at most count; on the main thread. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
            int count, final RongIMClient.ResultCallback<List<Message>> callback) {
        final List<Message> result = new ArrayList<>();
        synchronized (this) {
            List<Message> all = messages.get(key(type, targetId));
            for (int i = all == null ? -1 : all.size() - 1; i >= 0 && result.size() < count; i--) {
                if (oldestMessageId <= 0 || all.get(i).getMessageId() < oldestMessageId) {
                    result.add(all.get(i));
                }
            }
        }
        post(() -> callback.onSuccess(result));
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startChat(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String targetId, String title) {
        startChat(context, Conversation.ConversationType.GROUP, targetId, title);
    }

    /** Entry for the IM server's push: stores a new message (now) in the conversation, creating it. */
    public Message receiveMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        return addMessage(type, targetId, content, null);
    }

    /** Stores the connected user's own message in the conversation, as a pushed one is stored. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        // Unlike the SDK, nothing goes over the network: the message is only added to this
        // process's store, so no other client receives it.
        return addMessage(type, targetId, content, currentUserId);
    }

    private Message addMessage(Conversation.ConversationType type, String targetId, MessageContent content,
            String senderUserId) {
        Message message;
        synchronized (this) {
            UIConversation old = conversation(type, targetId, null);
            message = new Message(++lastMessageId, content, System.currentTimeMillis(), senderUserId);
            messages.get(key(type, targetId)).add(message);
            conversations.put(key(type, targetId), new UIConversation(type, targetId, old.getTitle(), message));
        }
        changed();
        return message;
    }

    /** Held conversations in creation order; title: given, else user name (private), else target id. */
    public synchronized List<UIConversation> getConversationList() {
        List<UIConversation> list = new ArrayList<>();
        for (UIConversation c : conversations.values()) {
            String title = c.getTitle();
            if (title == null && c.getConversationType() == Conversation.ConversationType.PRIVATE) {
                UserInfo user = userInfo(c.getTargetId());
                title = user == null ? null : user.getName();
            }
            list.add(new UIConversation(c.getConversationType(), c.getTargetId(),
                    title == null || title.isEmpty() ? c.getTargetId() : title, c.getLatestMessage()));
        }
        return list;
    }

    private void startChat(Context context, Conversation.ConversationType type, String targetId, String title) {
        synchronized (this) {
            conversation(type, targetId, title);
        }
        changed();
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_TYPE, type.getName())
                .putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId)
                .putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The held conversation, created if absent; a non-empty title replaces the stored one. */
    private UIConversation conversation(Conversation.ConversationType type, String targetId, String title) {
        String key = key(type, targetId);
        UIConversation held = conversations.get(key);
        if (held == null) {
            held = new UIConversation(type, targetId, null, null);
            messages.put(key, new ArrayList<Message>());
        }
        if (title != null && !title.isEmpty()) {
            held = new UIConversation(type, targetId, title, held.getLatestMessage());
        }
        conversations.put(key, held);
        return held;
    }

    private UserInfo userInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheProvidedUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private void changed() {
        post(() -> {
            setChanged();
            notifyObservers();
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
