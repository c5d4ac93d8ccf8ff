// Stand-in for the RongCloud IM library (io.rong.imlib.model): a stored message.
package io.rong.imlib.model;

/**
 * Unlike RongCloud's Message, this stub has no conversation type or message id.
 */
public class Message {

    private final String targetId;
    private final String senderUserId;
    private final long sentTime;
    private final MessageContent content;

    public Message(String targetId, String senderUserId, long sentTime, MessageContent content) {
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.sentTime = sentTime;
        this.content = content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    /** Milliseconds since the epoch. */
    public long getSentTime() {
        return sentTime;
    }

    public MessageContent getContent() {
        return content;
    }
}
