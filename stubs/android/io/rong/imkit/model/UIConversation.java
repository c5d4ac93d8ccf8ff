// Stand-in for the RongCloud IM kit (io.rong.imkit.model): a row of the conversation list.
package io.rong.imkit.model;

import android.text.Spannable;

import io.rong.imlib.model.Conversation;

public class UIConversation {

    public enum UnreadRemindType {
        /** An unread dot without a number. */
        REMIND_ONLY,
        REMIND_WITH_COUNTING
    }

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private final long time;
    private final Spannable content;
    private final Conversation.ConversationNotificationStatus notificationStatus;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String title, long time,
                          Spannable content, Conversation.ConversationNotificationStatus notificationStatus) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.time = time;
        this.content = content;
        this.notificationStatus = notificationStatus;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** Always false: the stand-in shows every conversation in a row of its own. */
    public boolean getConversationGatherState() {
        return false;
    }

    public String getUIConversationTitle() {
        return title;
    }

    /** The last message's sent time, 0 when the conversation has no message. */
    public long getUIConversationTime() {
        return time;
    }

    /** The last message's summary. */
    public Spannable getConversationContent() {
        return content;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    /** No message ever arrives from another user here, so no row has an unread mark to show. */
    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
