/*
 * Draws system-type rows of the conversation list with the app's own layout, lets the library bind
 * the row, and then forces the title to a fixed label. newView builds a holder whose fields match
 * the library's private-conversation holder and stores it as the view tag, which bindView reads
 * back after the parent has bound the row.
 */
package com.dorrivik.bbschat.rong;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.bbschat.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imkit.widget.provider.SystemConversationProvider;

@ConversationProviderTag(
        conversationType = "system",
        portraitPosition = 1
)
public class CustomSystemConversationProvider extends SystemConversationProvider {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_conversation_provider, null);
        ViewHolder holder = new ViewHolder();
        holder.title = view.findViewById(R.id.rc_conversation_title);
        holder.time = view.findViewById(R.id.rc_conversation_time);
        holder.content = view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = view.findViewById(R.id.rc_conversation_status);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        ViewHolder holder = (ViewHolder) v.getTag();
        // Set after super.bindView so that the library's own title text is replaced for every
        // system conversation.
        holder.title.setText("系统通知");
    }

    /**
     * These three overrides only delegate to the parent, so the summary, title and portrait come
     * from the library unchanged.
     */
    @Override
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }

    @Override
    public String getTitle(String userId) {
        return super.getTitle(userId);
    }

    @Override
    public Uri getPortraitUri(String userId) {
        return super.getPortraitUri(userId);
    }

    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        View customView;
    }
}
