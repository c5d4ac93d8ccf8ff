// Stand-in for the RongCloud IM library (io.rong.imlib): the client calls the app makes on the
// in-memory store that io.rong.imkit.RongIM keeps, and the callback types. Callbacks run at once.
package io.rong.imlib;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIM.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    /**
     * The conversation's messages that have a searchable word containing keyword, sent before
     * beginTime (0: from the newest), newest first, at most count.
     */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        if (type == null || targetId == null || keyword == null || keyword.isEmpty()) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        if (RongIM.getInstance().getCurrentUserId() == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Message> messages = RongIM.getInstance().getMessages(type, targetId);
        List<Message> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < count; i--) {
            Message message = messages.get(i);
            List<String> words = message.getContent().getSearchableWord();
            if (words == null || (beginTime > 0 && message.getSentTime() >= beginTime)) {
                continue;
            }
            for (String word : words) {
                if (word != null && word.contains(keyword)) {
                    found.add(message);
                    break;
                }
            }
        }
        callback.onSuccess(found);
    }

    public enum ErrorCode {
        /** A null or empty type, target id, keyword or value. */
        PARAMETER_ERROR,
        /** No user is connected. */
        NOT_CONNECTED
    }

    public abstract static class ResultCallback<T> {

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the signed-in user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
    }

    public abstract static class SendMessageCallback extends ResultCallback<Integer> {

        public abstract void onError(Integer messageId, ErrorCode errorCode);

        @Override
        public final void onError(ErrorCode errorCode) {
            onError(null, errorCode);
        }
    }

    public abstract static class OperationCallback {

        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }
}
