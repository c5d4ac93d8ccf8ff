/*
 * Shows a group chat's details: its name and number, up to four member avatars, and a mute switch.
 * It also offers actions to edit, add or remove members, list everyone, search or clear history,
 * and leave or disband. initView wires the views and click handlers, calls groupDetail when an id
 * was passed, and asks the IM client for the conversation's notification status to set the switch.
 * groupDetail fills groupInfo, datas and isLord, which later decide the leave-or-disband request
 * and what EditGroupFra receives. The fragment is registered for EVT_DOGROUP from initView until
 * onDestroyView and reruns groupDetail on that event, for example after SelectGroupFra moves a
 * member.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupItemHeadAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.friend.SelectFriendsFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 群详情
 */


public class UserGroupDetailFra extends TitleFragment implements View.OnClickListener {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivEdit)
    TextView ivEdit;
    @BindView(R.id.tvAllPeople)
    TextView tvAllPeople;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.ivRemove)
    ImageView ivRemove;
    @BindView(R.id.tvFindLtjl)
    TextView tvFindLtjl;
    @BindView(R.id.tvClearJl)
    TextView tvClearJl;
    @BindView(R.id.switchBtn)
    Switch switchBtn;
    @BindView(R.id.tvBtn)
    TextView tvBtn;
    Unbinder unbinder;
    /**
     * Shows datas, which groupDetail keeps to at most four members.
     */
    GroupItemHeadAdapter adapter;
    LinearLayoutManager selectedManager;
    private List<ResultBean.DataListBean> datas;
    /**
     * Group id from the id argument; sent to the server as gid and used as the IM conversation id.
     */
    private String gid;
    //是否是群主
    private boolean isLord = false;
    /**
     * Last detail reply, passed whole to EditGroupFra; it stays null until groupDetail succeeds.
     */
    private ResultBean groupInfo;
    private boolean isFirst=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_layout_detail_group_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    //初始化
    private void initView() {
        // Registered before any request so that a change made on another screen triggers a reload;
        // removed in onDestroyView.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOGROUP);
        rv.setLayoutManager(selectedManager = new LinearLayoutManager(getContext()));
        selectedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        datas = new ArrayList<>();
        adapter = new GroupItemHeadAdapter(mContext, datas);
        adapter.setOnItemClickListener(new GroupItemHeadAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Tapping your own avatar opens your home screen; anyone else is looked up first
                // to choose between their page and a friend request.
                if (datas.get(position).getUid().equals(userId)) {
                    ActivitySwitcher.startFragment(act, UserHomeFra.class);
                } else {
                    findMemberInfoByUid(datas.get(position).getUid());
                }
            }
        });
        rv.setAdapter(adapter);
        gid = getArguments().getString("id");
        // Without an id no details are requested and the header stays empty.
        if (gid != null) {
            groupDetail();
        }
        ivEdit.setOnClickListener(this);
        tvBtn.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivRemove.setOnClickListener(this);
        tvAllPeople.setOnClickListener(this);
        tvFindLtjl.setOnClickListener(this);
        tvClearJl.setOnClickListener(this);
        //免打扰
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, gid, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The switch is checked only for do-not-disturb; any other status unchecks it, and
                // a failed query leaves it as laid out.
                if (conversationNotificationStatus.equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB))
                    switchBtn.setChecked(true);
                else
                    switchBtn.setChecked(false);
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // Each toggle is pushed straight to the IM client through doNotDisturb.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                doNotDisturb(isChecked);
            }
        });
    }
    //群详情
    private void groupDetail(){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "groupTalkDetailInfo");
        map.put("gid", gid);
        map.put("uid", userId);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                groupInfo = bean;
                // The avatar list is cleared only when the reply has members, so a reply without a
                // list keeps the previous avatars.
                if (bean.getDataList() != null) {
                    datas.clear();
                    // Keeps at most four avatars: 3 members show all 3, while 5 or 9 members show
                    // the first 4 through subList(0, 4).
                    if (bean.getDataList().size() < 5) {
                        datas.addAll(bean.getDataList());
                    } else {
                        datas.addAll(bean.getDataList().subList(0, 4));
                    }
                }
                adapter.notifyDataSetChanged();
                tvName.setText(bean.groupName);
                tvNumber.setText("群号：" + bean.groupNum);
                // An owner gets the disband label and keeps the remove icon; everyone else gets
                // the leave label and the remove icon is hidden.
                if (bean.isLord.equals("1")) {
                    isLord = true;
                    tvBtn.setText("解散该群");
                } else {
                    tvBtn.setText("退出该群");
                    ivRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
    //根据好友id获取好友信息
    private void findMemberInfoByUid(String fid) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "findMemberInfoByUid");
        map.put("uid", userId);
        map.put("fid", fid);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // isFriend "1" opens the member's page with the key id; any other value opens the
                // friend-request screen with the key fid.
                if (infoBean.getIsFriend().equals("1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", fid);
                    ActivitySwitcher.startFragment(act, OtherHomeFra.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fid", fid);
                    ActivitySwitcher.startFragment(act, ApplyAddFriendFra.class, bundle);
                }
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }
    //退出或解散群
    private void dropOutOrDisbandGroup(String uid, String username, String type) {
        // The group message goes out before the server call, with code "2" for type "0" and "4"
        // otherwise, so it is sent even if the request later fails.
        if (type.equals("0")) {
            RongUtil.sendGroupMessage("2", username, uid, gid);
        } else {
            RongUtil.sendGroupMessage("4", username, uid, gid);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "dropOutOrDisbandGroup");
        map.put("gid", gid);
        map.put("uid", uid);
        map.put("type", type);
        OkHttpHelper.getInstance().post_json(mContext, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // Listeners learn that the group is gone before this screen closes.
                eventCenter.sendType(EventCenter.EventType.EVT_GROUPDISSMISS);
                act.finishSelf();
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }
    //免打扰
    private void doNotDisturb(boolean isDoNotDisturb) {
        Conversation.ConversationNotificationStatus status;
        // Checked maps to do-not-disturb and unchecked to normal notification.
        if (isDoNotDisturb)
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        else
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP,
                gid, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        Log.e("onSuccess","onSuccess");
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Only EVT_DOGROUP reloads; groupDetail clears datas first, so repeated reloads don't pile
        // up avatars.
        if (event.type.equals(EventCenter.EventType.EVT_DOGROUP)) {
            groupDetail();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_DOGROUP);
        unbinder.unbind();
    }
    @Override
    public void onClick(View view) {
        // One bundle is made per click and filled only by the case that uses it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ivEdit:
                bundle.putSerializable("info", groupInfo);
                bundle.putString("gid", gid);
                ActivitySwitcher.startFragment(act, EditGroupFra.class, bundle);
                break;
            // The add and remove icons both open SelectFriendsFra for this group; the add icon
            // passes type "0" and the remove icon type "1".
            case R.id.ivAdd:
                bundle.putString("gid", gid);
                bundle.putString("type", "0");
                ActivitySwitcher.startFragment(act, SelectFriendsFra.class, bundle);
                break;
            case R.id.ivRemove:
                bundle.putString("gid", gid);
                bundle.putString("type", "1");
                ActivitySwitcher.startFragment(act, SelectFriendsFra.class, bundle);
                break;
            case R.id.tvAllPeople:
                bundle.putString("gid", gid);
                ActivitySwitcher.startFragment(act, GroupMemberFra.class, bundle);
                break;
            case R.id.tvBtn:
                // Owners send type "1" and everyone else "0"; the stored username, or an empty
                // string if none is stored, goes into the group message.
                if (isLord) {
                    dropOutOrDisbandGroup(userId, SharePrefUtil.getString(mContext, "username", ""), "1");
                } else {
                    dropOutOrDisbandGroup(userId, SharePrefUtil.getString(mContext, "username", ""), "0");
                }
                break;
            case R.id.tvFindLtjl:
                bundle.putString("gid", gid);
                ActivitySwitcher.startFragment(act, SearchGroupHistoryMessageFra.class, bundle);
                break;
            case R.id.tvClearJl:
                // The toast follows the call directly and does not wait for any result.
                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, gid);
                ToastUtil.show("清除聊天记录成功");
                break;
        }

    }

    @Override
    public String getTitleName() {
        return "聊天详情";
    }
}
