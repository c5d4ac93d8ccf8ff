/*
 * A detail screen for one private chat, whose peer id arrives as the "id" argument. When the view
 * is created, it loads the peer's profile from the server, shows the remark or nickname and the
 * avatar, and refreshes the RongIM user cache with them. It also reads the conversation's
 * notification status into a switch, and toggling the switch writes the status back. Clicks clear
 * the local message history, open history search with the peer's name and icon, or open the peer's
 * home page.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 个人聊天详情
 */

public class UserChatDetail extends TitleFragment implements View.OnClickListener {
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvFindLtjl)
    TextView tvFindLtjl;
    @BindView(R.id.tvClearJl)
    TextView tvClearJl;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.tvBtn)
    TextView tvBtn;
    @BindView(R.id.llUser)
    LinearLayout llUser;

    /**
     * Peer user id; used as the RongIM private conversation target and as "fid" in the profile
     * request.
     */
    private String uid;

    /**
     * Filled by getUserInfo's response; they stay null until it arrives, or if the server gives no
     * icon.
     */
    private String nickName, userIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_detail_chat_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();

        return rootView;
    }

    private void initView() {
        uid = getArguments().getString("id");
        // Only the profile fetch is skipped for a null id; the notification query and listeners
        // below still run.
        if (uid != null) {
            getUserInfo();
        }
        tvBtn.setOnClickListener(this);
        tvFindLtjl.setOnClickListener(this);
        tvClearJl.setOnClickListener(this);
        llUser.setOnClickListener(this);

        // Asynchronous: the switch is updated only when RongIM calls back, after this method has
        // returned.
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, uid,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                        // Only DO_NOT_DISTURB checks the switch; any other status leaves it
                        // unchecked.
                        if (conversationNotificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB)) {
                            //屏蔽消息
                            switchBtn.setChecked(true);
                        } else {
                            switchBtn.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
        // If the status callback arrives after this is attached, setChecked fires this listener
        // and writes the same status back to RongIM.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                doNotDisturb(isChecked);
            }
        });

    }

    private boolean isFirst = true;

    /**
     * Posts "findMemberInfoByUid" with uid as the current user and fid as the peer; the reply
     * carries remark, nickname and icon.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "findMemberInfoByUid");
        map.put("uid", userId);
        map.put("fid", uid);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean rb) {
                // The remark wins over the nickname: remark "Bob" and nickname "Robert" show and
                // store "Bob".
                if (!StringUtil.isEmpty(rb.getRemark())) {
                    nickName = rb.getRemark();
                    tvName.setText(rb.getRemark());
                } else {
                    nickName = rb.getNickName();
                    tvName.setText(rb.getNickName());
                }
                // With no icon, the default head image stays and userIcon keeps its previous
                // value.
                if (!StringUtil.isEmpty(rb.getUserIcon())) {
                    userIcon = rb.getUserIcon();
                    PicassoUtil.setImag(mContext, rb.getUserIcon(), ivHead);
                }
                // Same remark-over-nickname choice for the IM cache, so chat views show the name
                // shown here; a null icon gives a null portrait URI.
                if (!StringUtil.isEmpty(rb.remark)) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, rb.getRemark(), rb.getUserIcon() == null ? null : Uri.parse(rb.getUserIcon())));
                } else {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(uid, rb.getNickName(), rb.getUserIcon() == null ? null : Uri.parse(rb.getUserIcon())));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; both callbacks are empty, so a
     * failure leaves the switch as toggled.
     */
    private void doNotDisturb(boolean check) {
        Conversation.ConversationNotificationStatus conversationNotificationStatus;
        if (check) {
            conversationNotificationStatus = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            conversationNotificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                uid,
                conversationNotificationStatus,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });

    }

    /**
     * Adds nothing to the superclass handling.
     */
    @Override
    public void onEvent(EventCenter.HcbEvent hcbEvent) {
        super.onEvent(hcbEvent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "聊天详情";
    }

    @Override
    public void onClick(View v) {
        // A new Bundle for each click; only the two navigation cases fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvClearJl://清空聊天记录
                // The toast is shown at once; clearMessages is called without a callback.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, uid);
                ToastUtil.show("清除聊天记录成功");
                break;
            case R.id.tvFindLtjl:
                // Name and icon go along so the search screen can label results without fetching
                // the profile again; they are null if the profile has not loaded yet.
                bundle.putString("id", uid);
                bundle.putString("nickName", nickName);
                bundle.putString("userIcon", userIcon);
                ActivitySwitcher.startFragment(act, SearchChatHistoryMessageFra.class, bundle);
                break;
            case R.id.llUser:
                // The home page gets only the peer id.
                bundle.putString("id", uid);
                ActivitySwitcher.startFragment(act, OtherHomeFra.class, bundle);
                break;
        }
    }
}
