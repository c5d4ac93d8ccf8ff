/*
 * Renders group-tip messages as centred rows without portraits and turns a tap on the shown user
 * name into a profile lookup. newView inflates the row and keeps the context that getUserInfo
 * later needs for its request and navigation. bindView picks the text from the message's type code
 * and, for a dissolved group, also removes that group's conversation. The lookup posts to the app
 * server and, depending on the returned type, opens either the user's home page or the add-friend
 * screen.
 */
package com.dorrivik.bbschat.rong.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 该类功能为自定义消息提供者，必要！！
 */
@ProviderTag(messageContent = CustomeGroupTipMessage.class,showPortrait = false,showSummaryWithName = false,centerInHorizontal = true)
public class CustomeGroupTipMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomeGroupTipMessage> {
    class ViewHolder {
        TextView tvUserName;
        TextView tvTip;
    }

    /**
     * Assigned only in newView; getUserInfo depends on that having run first.
     */
    Context context;

    /**
     * 显示时，展现在会话列表的名称
     *
     * @param customeGroupTipMessage 自定义消息类
     * @return spannable 会话列表展现名称
     */
    @Override
    public Spannable getContentSummary(CustomeGroupTipMessage customeGroupTipMessage) {
        // No summary text is built for this message type.
        return null;
    }

    /**
     * 展现自定义消息界面容器
     *
     * @param context  上下文
     * @param viewGroup 自定义消息显示的 view 的 parent view
     * @return 返回消息显示的 view
     */
    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_rong_message_custom,null);

        ViewHolder holder = new ViewHolder();
        holder.tvUserName = view.findViewById(R.id.tvUserName);
        holder.tvTip = view.findViewById(R.id.tvTip);
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定 view 和 数据
     *
     * @param view                   自定义消息显示的 view
     * @param i                      位置
     * @param customeGroupTipMessage 消息体
     * @param uiMessage              UI 消息体
     */
    @Override
    public void bindView(View view, int i, final CustomeGroupTipMessage customeGroupTipMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Reset on every bind because the row may be reused from a type 0 or 4 message, and those
        // types hide the name.
        holder.tvUserName.setVisibility(View.VISIBLE);
        if (customeGroupTipMessage.getType() != null) {
            switch (customeGroupTipMessage.getType()) {
                case "0":
                    holder.tvUserName.setVisibility(View.GONE);
                    holder.tvTip.setText("大家快来聊天吧~");
                    break;
                case "1":
                    holder.tvUserName.setText(customeGroupTipMessage.userName);
                    holder.tvTip.setText("加入本群");
                    break;
                case "2":
                    holder.tvUserName.setText(customeGroupTipMessage.userName);
                    holder.tvTip.setText("退出了本群");
                    break;
                case "3":
                    holder.tvUserName.setText(customeGroupTipMessage.userName);
                    holder.tvTip.setText("被移出了本群");
                    break;
                case "4":
                    // Removes the dissolved group's conversation by the message's target id; this
                    // runs each time such a row is bound.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, uiMessage.mMessage.getTargetId());
                    holder.tvUserName.setVisibility(View.GONE);
                    holder.tvTip.setText("该群已被群主解散");
                    break;
            }
        }
        // Attached for every type, but types 0 and 4 hide the name view, so only a name that is
        // shown can be tapped.
        holder.tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserInfo(customeGroupTipMessage.uid);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view                   触发点击的 view
     * @param i                      位置
     * @param customeGroupTipMessage 消息体
     * @param uiMessage              消息
     */
    @Override
    public void onItemClick(View view, int i, CustomeGroupTipMessage customeGroupTipMessage, UIMessage uiMessage) {

    }

    private void getUserInfo(final String fid) {
        final Map<String, Object> map = new HashMap<>();
        // The request body holds the command name, the current user's uid stored under "uid" (an
        // empty string if it is unset) and the tapped user's uid as fid.
        map.put("cmd", "homepageInfo");
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        map.put("fid", fid);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A null result opens no screen.
                if (resultBean != null) {
                    Bundle bundle = new Bundle();
                    String type = resultBean.getType();
                    // Type "1" opens the home page with the id under key "id"; any other or
                    // missing type opens the add-friend screen with key "fid", so the two targets
                    // expect different bundle keys.
                    if (type != null && type.equals("1")) {
                        bundle.putString("id", fid);
                        ActivitySwitcher.startFragment(context, OtherHomeFra.class, bundle);
                    } else {
                        bundle.putString("fid", fid);
                        ActivitySwitcher.startFragment(context, ApplyAddFriendFra.class, bundle);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

}
