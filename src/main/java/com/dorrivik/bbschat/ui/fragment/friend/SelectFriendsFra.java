/*
 * Lets the user pick people for a group chat, then creates the group or adds or removes members
 * through one server endpoint. Three lists share FriendBean entries by id. mDatas backs the
 * alphabetical list and its index bar, searchDatas backs the keyword results, and selectedDatas
 * backs the horizontal strip of chosen people. A check or uncheck in one list updates the select
 * flags in the others, edits or rebuilds selectedDatas, and then refreshes the adapters. The
 * arguments read in initView decide which list loads, and gid decides which request the done
 * button sends.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.adapter.SearchGoodsFriendsAdapter;
import com.dorrivik.bbschat.adapter.SelectFriendImageAdapter;
import com.dorrivik.bbschat.adapter.SelectFriendsAdapter;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.rong.RongUtil;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.group.UserGroupDetailFra;
import com.dorrivik.bbschat.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;
import com.dorrivik.bbschat.utils.ViewHolder;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as the title bar's right-button listener through NaviRightListener: rightText gives the
 * button's label and onRightClicked its action.
 */
public class SelectFriendsFra extends TitleFragment implements NaviRightListener {

    @BindView(R.id.rcSelected)
    RecyclerView rcSelected;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.rvSearch)
    RecyclerView rvSearch;
    @BindView(R.id.flBar)
    FrameLayout flBar;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    /**
     * Holds the bindings made in onCreateView; onDestroy releases them, and after that the bound
     * view fields are null.
     */
    Unbinder unbinder;
    /**
     * Starts empty so that the decoration and adapters built in initView have a list. Each load
     * replaces it with a new list, which is why the loaders pass the new reference to indexBar,
     * mAdapter and mDecoration.
     */
    private List<FriendBean> mDatas = new ArrayList<>();
    /**
     * Created once in initView and afterwards only cleared and refilled, so the search adapter
     * keeps the same list object.
     */
    private List<FriendBean> searchDatas;
    /**
     * Shared with selectedAdapter and also edited in place; the ids of its entries are what
     * createGroup and pullOrkick send.
     */
    private List<FriendBean> selectedDatas;
    private SelectFriendsAdapter mAdapter;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SearchGoodsFriendsAdapter searchGoodsFriendsAdapter;
    private SelectFriendImageAdapter selectedAdapter;

    /**
     * "1" selects remove mode: the group's member list loads instead of friends. pullOrkick sends
     * the value to the server unchanged as the operation type.
     */
    private String type = "0";
    /**
     * Sent as a filter in every list request when it is not empty, and as the target group in
     * pullOrkick.
     */
    private String gid;
    /**
     * Draws the floating letter headers over rv; it is kept so the loaders can give it the
     * replaced list.
     */
    private SuspensionDecoration mDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_friend, container, false);
        // Binding has to come before initView, which uses every bound view.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    /**
     * Passed to indexBar so that a pressed letter can position rv.
     */
    LinearLayoutManager manager;
    LinearLayoutManager selectedManager;

    private void initView() {
        // Both arguments may be absent. A null gid means "create group" in onRightClicked; an
        // absent type stays "0", adding friends, and loads the friend list below.
        gid = getArguments().getString("gid");
        type = getArguments().getString("type", type);


        // The chosen people appear as a single horizontal row of avatars.
        rcSelected.setLayoutManager(selectedManager = new LinearLayoutManager(getContext()));
        selectedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedDatas = new ArrayList<>();
        selectedAdapter = new SelectFriendImageAdapter(mContext, selectedDatas);
        rcSelected.setAdapter(selectedAdapter);
        // Tapping a chosen avatar deselects it. The flags in both lists are cleared by id before
        // the entry is removed, because the lookups read selectedDatas.get(position); removing
        // first would compare against the next entry or run out of range.
        selectedAdapter.setOnItemClickListener(new SelectFriendImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                for (int j = 0; j < mDatas.size(); j++) {
                    if (mDatas.get(j).getId().equals(selectedDatas.get(position).getId())) {
                        mDatas.get(j).setSelect(false);
                    }
                }
                for (int j = 0; j < searchDatas.size(); j++) {
                    if (searchDatas.get(j).getId().equals(selectedDatas.get(position).getId())) {
                        searchDatas.get(j).setSelect(false);
                    }
                }

                mAdapter.notifyDataSetChanged();
                searchGoodsFriendsAdapter.notifyDataSetChanged();
                selectedDatas.remove(position);
                selectedAdapter.notifyDataSetChanged();
                setIvSearchState();
            }
        });

        rv.setLayoutManager(manager = new LinearLayoutManager(getContext()));
        rvSearch.setLayoutManager(new LinearLayoutManager(getContext()));
        searchDatas = new ArrayList<>();
        searchGoodsFriendsAdapter = new SearchGoodsFriendsAdapter(getContext(), searchDatas);
        // onCheck puts the search result object itself into selectedDatas and flags every mDatas
        // entry with the same id. A later onCheckChange rebuild therefore picks up the mDatas copy
        // instead.
        searchGoodsFriendsAdapter.setOnCheckChangeListener(new SearchGoodsFriendsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheck(int position) {
                selectedDatas.add(searchDatas.get(position));
                selectedAdapter.notifyDataSetChanged();
                setIvSearchState();
                for (int j = 0; j < mDatas.size(); j++) {
                    if (mDatas.get(j).getId().equals(searchDatas.get(position).getId())) {
                        mDatas.get(j).setSelect(true);
                        mAdapter.notifyDataSetChanged();
                        mHeaderAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onUncheck(int position) {
                // Removes every entry with this id. j-- steps back after a removal so the element
                // shifted into slot j is checked too. With ids [a, b, b] and b unchecked: at j=1
                // the first b is removed, j goes back to 1, and the second b is removed.
                for (int j = 0; j < selectedDatas.size(); j++) {
                    if (selectedDatas.get(j).getId().equals(searchDatas.get(position).getId())) {
                        selectedDatas.remove(j);
                        j--;
                        selectedAdapter.notifyDataSetChanged();
                    }
                }
                for (int j = 0; j < mDatas.size(); j++) {
                    if (mDatas.get(j).getId().equals(searchDatas.get(position).getId())) {
                        mDatas.get(j).setSelect(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                setIvSearchState();
            }
        });

        rvSearch.setAdapter(searchGoodsFriendsAdapter);


        mAdapter = new SelectFriendsAdapter(getContext(), mDatas);
        // Rebuilds the selection from scratch out of the mDatas flags, so the selection order
        // follows the list order. Any chosen entry with no flagged match in mDatas drops out here.
        mAdapter.setOnCheckChangeListener(new SelectFriendsAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                selectedDatas.clear();
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).isSelect()) {
                        selectedDatas.add(mDatas.get(i));
                    }
                }
                selectedAdapter.notifyDataSetChanged();
                setIvSearchState();
            }
        });

        // Wraps mAdapter so header rows can sit above the friends, with each header's data object
        // shown as text. The header count is passed to the decoration and the index bar so their
        // positions skip those rows.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tvCity, (String) o);

            }
        };
        rv.setAdapter(mHeaderAdapter);


        // The decoration gets the initial empty mDatas here and the loaded list later through
        // setmDatas.
        rv.addItemDecoration(mDecoration = new SuspensionDecoration(getContext(), mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount()));
        rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(manager);//设置RecyclerView的LayoutManager

        // Handles and consumes only the keyboard's search action. A non-empty trimmed keyword
        // swaps the indexed list for the results and requests them; an empty one swaps back
        // without a request.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    if (keyword.length() > 0) {
                        flBar.setVisibility(View.GONE);
                        rvSearch.setVisibility(View.VISIBLE);
                        getSearchData();
                    } else {
                        rvSearch.setVisibility(View.GONE);
                        flBar.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
        // Remove mode shows the group's current members; any other type shows friends.
        if (type != null && type.equals("1")) {
            //群移除人员
            getGroupMemberList();
        } else {
            //邀请人进群
            getData();
        }
    }

    /**
     * Shows the search icon only while nothing is chosen. Every path that changes selectedDatas
     * calls this afterwards.
     */
    private void setIvSearchState() {
        if (selectedDatas.size() > 0) {
            ivSearch.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The last submitted trimmed search text. getData sends it as well, and since getData runs
     * only from initView, the value is still empty there.
     */
    private String keyword = "";

    /**
     * 获取我的好友列表
     */
    private void getData() {
        // Builds the friendList request. uid and gid are added only when they are not empty, and
        // each entry's isInGroup from the response is kept on its bean.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "friendList");
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        //用户是否在某群中
        if (!StringUtil.isEmpty(gid)) {
            map.put("gid", gid);
        }
        //关键字
        map.put("keyword", keyword);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // On an empty response mDatas keeps its previous list, and that list is still
                // pushed to the index bar, adapter and decoration below.
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    mDatas = new ArrayList<>();
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        FriendBean lxrbean = new FriendBean();
                        lxrbean.setNickName(resultBean.getDataList().get(i).getNickName());
                        lxrbean.setUserIcon(resultBean.getDataList().get(i).getUserIcon());
                        lxrbean.setIsLine(resultBean.getDataList().get(i).isLine);
                        lxrbean.setId(resultBean.getDataList().get(i).getId());
                        lxrbean.setIsInGroup(resultBean.getDataList().get(i).isInGroup);
                        mDatas.add(lxrbean);
                    }
                }
                // The adapter, index bar and decoration each hold the old list reference, so all
                // three must get the new one; invalidate redraws the bar.
                indexBar.setmSourceDatas(mDatas)
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                        .invalidate();
                mAdapter.setDatas(mDatas);

                mHeaderAdapter.notifyDataSetChanged();
                mDecoration.setmDatas(mDatas);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 获取我的好友列表（搜索）; in remove mode (type "1") the group's members, keyed by uid
     */
    private void getSearchData() {
        // Remove mode searches group members and takes their ids from getUid, so they match the
        // ids that getGroupMemberList puts in mDatas.
        final boolean members = type != null && type.equals("1");
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", members ? "groupMemberList" : "friendList");
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        //用户是否在某群中
        if (!StringUtil.isEmpty(gid)) {
            map.put("gid", gid);
        }
        //关键字
        map.put("keyword", keyword);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Cleared before filling so new results replace the previous search. An empty
                // result leaves the list empty and shows a toast.
                searchDatas.clear();
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        FriendBean lxrbean = new FriendBean();
                        lxrbean.setNickName(resultBean.getDataList().get(i).getNickName());
                        lxrbean.setUserIcon(resultBean.getDataList().get(i).getUserIcon());
                        lxrbean.setIsLine(resultBean.getDataList().get(i).isLine);
                        lxrbean.setId(members ? resultBean.getDataList().get(i).getUid() : resultBean.getDataList().get(i).getId());
                        // As in the index list, isInGroup is not set for members.
                        if (!members) {
                            lxrbean.setIsInGroup(resultBean.getDataList().get(i).isInGroup);
                        }
                        // Entries already chosen come back checked: after picking id 7, searching
                        // again marks the new copy of 7 as selected.
                        lxrbean.setSelect(isSelect(lxrbean.getId()));
                        searchDatas.add(lxrbean);
                    }
                } else {
                    ToastUtil.show("未查到好友");
                }
                searchGoodsFriendsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * A linear scan by id, because selectedDatas may hold different objects for the same person.
     */
    private boolean isSelect(String id) {
        for (int i = 0; i < selectedDatas.size(); i++) {
            if (selectedDatas.get(i).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取群成员列表
     */
    private void getGroupMemberList() {
        // Loads the members of gid without a keyword; ids come from getUid and isInGroup is left
        // unset.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "groupMemberList");
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        //用户是否在某群中
        if (!StringUtil.isEmpty(gid)) {
            map.put("gid", gid);
        }
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!ListUtil.isEmpty(resultBean.getDataList())) {
                    mDatas = new ArrayList<>();
                    for (int i = 0; i < resultBean.getDataList().size(); i++) {
                        FriendBean lxrbean = new FriendBean();
                        lxrbean.setNickName(resultBean.getDataList().get(i).getNickName());
                        lxrbean.setUserIcon(resultBean.getDataList().get(i).getUserIcon());
                        lxrbean.setIsLine(resultBean.getDataList().get(i).isLine);
                        lxrbean.setId(resultBean.getDataList().get(i).getUid());
                        mDatas.add(lxrbean);
                    }
                }
                indexBar.setmSourceDatas(mDatas)
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())
                        .invalidate();
                mAdapter.setDatas(mDatas);
                mHeaderAdapter.notifyDataSetChanged();
                mDecoration.setmDatas(mDatas);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * 创建群
     */
    private void createGroup() {
        // Sends the chosen ids. The current user is sent separately as uid and is not added to
        // ids.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectedDatas.size(); i++) {
            list.add(selectedDatas.get(i).getId());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "createGroup");
        //用户ID
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        //群成员id集合
        map.put("ids", list);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                ToastUtil.show("创建成功！");
                // The detail page opens only if the server returns a gid; this screen finishes
                // either way. The new group's conversation gets one "joined" notice per member.
                if (resultBean.gid != null) {
                    for (int i = 0; i < selectedDatas.size(); i++) {
                        RongUtil.sendGroupMessage("1", selectedDatas.get(i).getNickName(), selectedDatas.get(i).getId(), resultBean.gid);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("id", resultBean.gid);
                    ActivitySwitcher.startFragment(act, UserGroupDetailFra.class, bundle);
                }
                act.finishSelf();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }


    /**
     * 好友拉入群移除群
     */
    private void pullOrkick() {
        // Sends the chosen ids together with gid and type.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectedDatas.size(); i++) {
            list.add(selectedDatas.get(i).getId());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "pullOrkick");
        map.put("gid", gid);
        map.put("type", type);
        map.put("ids", list);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Each affected member gets a group notice: kind "1" when type is "0" (invite),
                // and kind "3" otherwise (removal).
                for (int i = 0; i < selectedDatas.size(); i++) {
                    if (type.equals("0")) {
                        RongUtil.sendGroupMessage("1", selectedDatas.get(i).getNickName(), selectedDatas.get(i).getId(), gid);
                    } else {
                        RongUtil.sendGroupMessage("3", selectedDatas.get(i).getNickName(), selectedDatas.get(i).getId(), gid);
                    }
                }
                //成功回调
                ToastUtil.show("成功！");
                // Listeners registered with eventCenter receive EVT_DOGROUP before this screen
                // finishes.
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                act.finishSelf();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call the bound view fields are null.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "添加群成员";
    }

    @Override
    public int rightText() {
        // Returns a string resource id, used as the label of the title bar's right button.
        return R.string.done;
    }

    @Override
    public void onRightClicked(View v) {
        // With nothing chosen, no request is sent and a toast asks for a selection.
        if (selectedDatas.size() > 0) {
            if (gid != null) {
                //好友移入群，移除群
                pullOrkick();
            } else {
                //创建群
                createGroup();
            }
        } else {
            ToastUtil.show("请选择群成员");
        }
    }
}
