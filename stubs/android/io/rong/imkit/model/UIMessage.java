// Stand-in for the RongCloud IM kit (io.rong.imkit.model): a message as the conversation screen
// shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {

    public Message mMessage;

    public UIMessage(Message message) {
        mMessage = message;
    }
}
