// Stand-in for the RongCloud IM kit (io.rong.imkit): an in-process, in-memory IM with no server,
// so no message ever arrives from another user.
//
// The signed-in user: connect(token, callback) takes the token string as the signed-in user's id
// (so the token the app connects with must be, or be replaced by, the user's id), makes that user
// current and calls back with it; each user's conversations are kept apart for the life of the
// process. logout() clears the current user and the user-info cache. With no current user,
// sending, searching and the conversation calls answer NOT_CONNECTED and the lists are empty.
//
// Each conversation (type + target id) keeps its messages, its notification status (NOTIFY unless
// set), whether it is listed, and the title it was last opened with; beside them are the quiet
// hours (fields quietStartTime and quietSpanMinutes) and the user-info cache. Callbacks run at
// once, on the caller's thread.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static RongIM instance;

    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider<UIConversation>> conversationTemplates = new HashMap<>();
    /** Each user's conversations, by "type/targetId". */
    private final Map<String, Map<String, Record>> stores = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;
    private String quietStartTime;
    private int quietSpanMinutes;

    private static class Record {
        Conversation.ConversationType type;
        String targetId;
        String title;
        final List<Message> messages = new ArrayList<>();
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        boolean listed;
        int order;
    }

    public static RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    /**
     * Starts a fresh kit: empty store, one DefaultExtensionModule, the default conversation
     * templates (private and group rows, system rows) and the plain text message template.
     */
    public static void init(Context context, String appKey) {
        instance = new RongIM();
        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (IExtensionModule module : manager.getExtensionModules()) {
            manager.unregisterExtensionModule(module);
        }
        manager.registerExtensionModule(new DefaultExtensionModule());
        PrivateConversationProvider privateProvider = new PrivateConversationProvider();
        instance.conversationTemplates.put(Conversation.ConversationType.PRIVATE.getName(), privateProvider);
        instance.conversationTemplates.put(Conversation.ConversationType.GROUP.getName(), privateProvider);
        registerConversationTemplate(new SystemConversationProvider());
        registerMessageTemplate(new TextMessageItemProvider());
    }

    public static void registerMessageType(Class<? extends MessageContent> messageContentClass) {
        List<Class<? extends MessageContent>> types = getInstance().messageTypes;
        if (messageContentClass != null && !types.contains(messageContentClass)) {
            types.add(messageContentClass);
        }
    }

    /** Maps the provider's @ProviderTag messageContent class to it. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) {
            getInstance().messageTemplates.put(tag.messageContent(), provider);
        }
    }

    /** Maps the provider's @ConversationProviderTag conversationType to it. */
    public static void registerConversationTemplate(IContainerItemProvider.ConversationProvider<UIConversation> provider) {
        ConversationProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag != null) {
            getInstance().conversationTemplates.put(tag.conversationType(), provider);
        }
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIM im = getInstance();
        if (TextUtils.isEmpty(token)) {
            if (callback != null) {
                callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        im.currentUserId = token;
        if (!im.stores.containsKey(token)) {
            im.stores.put(token, new LinkedHashMap<String, Record>());
        }
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void logout() {
        currentUserId = null;
        userCache.clear();
    }

    /** Stores the message as sent now by the current user and answers its id. */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        RongIMClient.ErrorCode error = check(type, targetId);
        if (error == null && content == null) {
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(null, error);
            }
            return null;
        }
        Record record = record(type, targetId, true);
        lastMessageId++;
        Message message = new Message(targetId, currentUserId, System.currentTimeMillis(), content);
        record.messages.add(message);
        record.listed = true;
        record.order = lastMessageId;
        if (callback != null) {
            callback.onSuccess(lastMessageId);
        }
        return message;
    }

    /** Takes the conversation off the list; its messages stay. */
    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        Record record = check(type, targetId) == null ? record(type, targetId, false) : null;
        if (record == null || !record.listed) {
            return false;
        }
        record.listed = false;
        return true;
    }

    public boolean clearMessages(Conversation.ConversationType type, String targetId) {
        Record record = check(type, targetId) == null ? record(type, targetId, false) : null;
        if (record == null) {
            return false;
        }
        record.messages.clear();
        return true;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Sends the view intent rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && currentUserId != null) {
            record(type, targetId, true).title = title;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.ErrorCode error = check(type, targetId);
        if (error == null && status == null) {
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
            return;
        }
        record(type, targetId, true).status = status;
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** Answers the conversation's notification status; RongIMClient's call of that name comes here. */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.ErrorCode error = check(type, targetId);
        if (error != null) {
            callback.onError(error);
            return;
        }
        Record record = record(type, targetId, false);
        callback.onSuccess(record == null ? Conversation.ConversationNotificationStatus.NOTIFY : record.status);
    }

    /** Quiet hours from startTime ("HH:MM:SS") for spanMinutes (1 to 1439). */
    public void setNotificationQuietHours(String startTime, int spanMinutes, RongIMClient.OperationCallback callback) {
        if (startTime == null || !startTime.matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")
                || spanMinutes <= 0 || spanMinutes >= 1440) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        quietStartTime = startTime;
        quietSpanMinutes = spanMinutes;
        callback.onSuccess();
    }

    public void removeNotificationQuietHours(RongIMClient.OperationCallback callback) {
        quietStartTime = null;
        quietSpanMinutes = 0;
        callback.onSuccess();
    }

    // What follows is read by the stand-in's own lists, screens and RongIMClient.

    /** The signed-in user's id, or null. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** The conversation's messages, oldest first (a copy; empty when none or not connected). */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        Record record = check(type, targetId) == null ? record(type, targetId, false) : null;
        return record == null ? new ArrayList<Message>() : new ArrayList<>(record.messages);
    }

    /** The cached user info, or null. */
    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : userCache.get(userId);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> messageContentClass) {
        return messageTemplates.get(messageContentClass);
    }

    public IContainerItemProvider.ConversationProvider<UIConversation> getConversationTemplate(String conversationType) {
        return conversationTemplates.get(conversationType);
    }

    /** The listed conversations of the current user, newest first. */
    @SuppressWarnings("unchecked")
    public List<UIConversation> getUIConversationList() {
        List<UIConversation> list = new ArrayList<>();
        Map<String, Record> records = currentUserId == null ? null : stores.get(currentUserId);
        if (records == null) {
            return list;
        }
        List<Record> listed = new ArrayList<>();
        for (Record record : records.values()) {
            if (record.listed) {
                listed.add(record);
            }
        }
        Collections.sort(listed, (a, b) -> b.order - a.order);
        for (Record record : listed) {
            String title = null;
            if (record.type != Conversation.ConversationType.GROUP) {
                IContainerItemProvider.ConversationProvider<UIConversation> template = getConversationTemplate(record.type.getName());
                title = template == null ? null : template.getTitle(record.targetId);
            }
            if (title == null) {
                title = record.title != null ? record.title : record.targetId;
            }
            long time = 0;
            Spannable summary = new SpannableString("");
            if (!record.messages.isEmpty()) {
                Message last = record.messages.get(record.messages.size() - 1);
                time = last.getSentTime();
                IContainerItemProvider.MessageProvider provider = getMessageTemplate(last.getContent().getClass());
                Spannable text = provider == null ? null : provider.getContentSummary(last.getContent());
                summary = text == null ? summary : text;
                ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
                if (text != null && tag != null && tag.showSummaryWithName() && record.type == Conversation.ConversationType.GROUP) {
                    UserInfo sender = getUserInfo(last.getSenderUserId());
                    summary = new SpannableStringBuilder(sender != null ? sender.getName() : last.getSenderUserId())
                            .append(": ").append(text);
                }
            }
            list.add(new UIConversation(record.type, record.targetId, title, time, summary, record.status));
        }
        return list;
    }

    private RongIMClient.ErrorCode check(Conversation.ConversationType type, String targetId) {
        if (type == null || TextUtils.isEmpty(targetId)) {
            return RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        return currentUserId == null ? RongIMClient.ErrorCode.NOT_CONNECTED : null;
    }

    private Record record(Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Record> records = stores.get(currentUserId);
        String key = type.getName() + "/" + targetId;
        Record record = records.get(key);
        if (record == null && create) {
            record = new Record();
            record.type = type;
            record.targetId = targetId;
            records.put(key, record);
        }
        return record;
    }
}
