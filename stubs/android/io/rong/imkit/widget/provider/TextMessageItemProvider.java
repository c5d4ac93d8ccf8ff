// Stand-in for the RongCloud IM kit (io.rong.imkit.widget.provider): the plain template for text
// messages, a bubble with the text.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        view.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
        view.setMaxWidth((int) (240 * density));
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(6 * v.getResources().getDisplayMetrics().density);
        boolean mine = message.mMessage.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId());
        // A plain rounded rectangle takes the place of the kit's bubble images: green for the
        // current user's own messages and white for the rest.
        bubble.setColor(mine ? 0xFF9EEA6A : 0xFFFFFFFF);
        v.setBackground(bubble);
        ((TextView) v).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return data == null || data.getContent() == null ? null : new SpannableString(data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
