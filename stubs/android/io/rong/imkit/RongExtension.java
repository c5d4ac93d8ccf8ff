// Stand-in for the RongCloud IM kit (io.rong.imkit): the conversation input as a plugin sees it,
// naming the conversation it belongs to.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;

public class RongExtension {

    private final Conversation.ConversationType conversationType;
    private final String targetId;

    public RongExtension(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }
}
