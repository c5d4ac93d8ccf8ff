// Stand-in for the RongCloud IM kit (io.rong.imkit.widget.provider): the templates that draw
// messages in a conversation and rows in the conversation list.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /** Draws the messages whose content is the @ProviderTag messageContent class. */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @SuppressWarnings("unchecked")
        @Override
        public final void bindView(View v, int position, UIMessage message) {
            bindView(v, position, (K) message.mMessage.getContent(), message);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        /** The text the conversation list shows for this content; null shows nothing. */
        public abstract Spannable getContentSummary(K data);

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** The stand-in offers no menu on a long click. */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }
    }

    /** Draws the conversation list's rows of the @ConversationProviderTag conversationType. */
    interface ConversationProvider<T> extends IContainerItemProvider<T> {

        /** The cached name of the user, or null. */
        String getTitle(String id);

        /** The cached portrait of the user, or null. */
        Uri getPortraitUri(String id);
    }
}
