// Stand-in for the RongCloud IM kit (io.rong.imkit.widget.adapter): the conversation list's
// adapter. Each row is a portrait (with the app's id rc_left, looked up by name) beside the view
// of the conversation template registered for the row's type.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends ArrayAdapter<UIConversation> {

    private static class RowHolder {
        AsyncImageView portrait;
        FrameLayout container;
        IContainerItemProvider.ConversationProvider<UIConversation> provider;
        View content;
    }

    public ConversationListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(getContext(), position, parent);
        // Rows here carry no unread count or badge, whereas the RongCloud list marks conversations
        // that have unread messages.
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        RowHolder holder = new RowHolder();
        holder.portrait = new AsyncImageView(context);
        int id = context.getResources().getIdentifier("rc_left", "id", context.getPackageName());
        if (id != 0) {
            holder.portrait.setId(id);
        }
        holder.container = new FrameLayout(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density));
        portraitParams.rightMargin = padding;
        row.addView(holder.portrait, portraitParams);
        row.addView(holder.container, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.setTag(holder);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        if (data == null) {
            return;
        }
        RowHolder holder = (RowHolder) v.getTag();
        IContainerItemProvider.ConversationProvider<UIConversation> provider =
                RongIM.getInstance().getConversationTemplate(data.getConversationType().getName());
        if (provider == null) {
            return;
        }
        if (holder.provider != provider) {
            holder.container.removeAllViews();
            holder.content = provider.newView(v.getContext(), holder.container);
            holder.container.addView(holder.content);
            holder.provider = provider;
        }
        provider.bindView(holder.content, position, data);
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag != null && tag.portraitPosition() == 3) {
            holder.portrait.setVisibility(View.GONE);
        } else {
            holder.portrait.setVisibility(View.VISIBLE);
            // Group rows here always get the grey placeholder, because no portrait is looked up
            // for a GROUP target, whereas the RongCloud kit shows the group's own portrait.
            Uri portrait = data.getConversationType() == Conversation.ConversationType.GROUP
                    ? null : provider.getPortraitUri(data.getConversationTargetId());
            holder.portrait.setAvatar(portrait == null ? null : portrait.toString(), 0);
        }
    }
}
