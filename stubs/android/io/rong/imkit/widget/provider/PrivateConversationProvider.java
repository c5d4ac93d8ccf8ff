// Stand-in for the RongCloud IM kit (io.rong.imkit.widget.provider): the conversation list's row
// template for private and group conversations: title, time, last message and a mark when muted.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    protected class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;

        protected ViewHolder() {
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        float density = context.getResources().getDisplayMetrics().density;
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.title.setTextSize(16);
        holder.title.setTextColor(0xFF333333);
        holder.title.setSingleLine();
        holder.title.setEllipsize(TextUtils.TruncateAt.END);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(0xFFBBBBBB);
        holder.notificationBlockImage = new ImageView(context);
        holder.notificationBlockImage.setImageDrawable(mark);
        holder.notificationBlockImage.setVisibility(View.GONE);
        holder.time = new TextView(context);
        holder.time.setTextSize(12);
        holder.time.setTextColor(0xFF999999);
        holder.readStatus = new ImageView(context);
        holder.readStatus.setVisibility(View.GONE);
        holder.content = new TextView(context);
        holder.content.setTextSize(14);
        holder.content.setTextColor(0xFF999999);
        holder.content.setSingleLine();
        holder.content.setEllipsize(TextUtils.TruncateAt.END);

        int markSize = (int) (10 * density);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(holder.notificationBlockImage, new LinearLayout.LayoutParams(markSize, markSize));
        top.addView(holder.time);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.addView(holder.readStatus);
        bottom.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.addView(top);
        view.addView(bottom);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (data == null) {
            holder.title.setText(null);
            holder.time.setText(null);
            holder.content.setText(null);
            return;
        }
        holder.title.setText(data.getUIConversationTitle());
        holder.time.setText(formatTime(data.getUIConversationTime()));
        // The summary here is always the last message, whereas the RongCloud kit shows a saved
        // draft in its place.
        holder.content.setText(getSummary(data));
        holder.notificationBlockImage.setVisibility(
                data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
        // The read mark stays hidden in every row here, whereas the RongCloud kit shows it for a
        // private conversation whose last message, sent by the current user, has been read.
        holder.readStatus.setVisibility(View.GONE);
    }

    /** The last message's summary. */
    public Spannable getSummary(UIConversation data) {
        return data == null ? null : data.getConversationContent();
    }

    @Override
    public String getTitle(String userId) {
        UserInfo userInfo = RongIM.getInstance().getUserInfo(userId);
        return userInfo == null ? null : userInfo.getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo userInfo = RongIM.getInstance().getUserInfo(userId);
        return userInfo == null ? null : userInfo.getPortraitUri();
    }

    /** Today's times as "HH:mm", older ones as "yyyy-MM-dd", none as "". */
    private static String formatTime(long time) {
        if (time == 0) {
            return "";
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String day = dayFormat.format(new Date(time));
        return day.equals(dayFormat.format(new Date())) ? new SimpleDateFormat("HH:mm").format(new Date(time)) : day;
    }
}
