/*
 * Extends the conversation list adapter so that discussion conversations use the REMIND_ONLY
 * unread type. All other conversations are bound unchanged, and newView only delegates to the
 * parent.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {
    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Null data skips the change but is still passed to the default binding below.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        // The unread type is changed before the default binding runs, so that binding already uses
        // it.
        super.bindView(v, position, data);
    }


}
