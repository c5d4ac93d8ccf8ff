/*
 * Runs the friends tab. initView registers for two events and wires the click handlers. It then
 * builds an expandable adapter over groupsList for rvList, plus a header-wrapped, indexed flat
 * list for rv, and finally requests the grouped friends. getGroupData and getData each post a cmd,
 * with an optional uid, to Url.THE_SERVER_URL, and every callback stops the swipe spinner. The add
 * icon opens a popup whose three entries route back through the same onClick.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.ExpandableAdapter;
import com.dorrivik.bbschat.adapter.FriendAdapter;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.friend.NewFriendsFra;
import com.dorrivik.bbschat.ui.fragment.friend.SelectFriendsFra;
import com.dorrivik.bbschat.ui.fragment.group.ManagerGroupFra;
import com.dorrivik.bbschat.ui.fragment.group.UserGroupFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.search.HomeSearchFra;
import com.dorrivik.bbschat.ui.fragment.search.SearchFriendsFra;
import com.dorrivik.bbschat.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.StringUtil;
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
 * Friends tab with two lists: rvList shows friends in expandable groups, and rv shows a flat list
 * with an index bar. The grouped list reloads in response to friend and group events.
 */
public class HomeFriendsFra extends CachableFrg implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvNewFriend)
    TextView tvNewFriend;
    @BindView(R.id.tvGroup)
    TextView tvGroup;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.indexBar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout swipeLy;
    /**
     * Created on the first showPopupWindow call and reused after that, so it stays null until the
     * add icon is pressed.
     */
    PopupWindow mPopupWindow;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout stickyLayout;
    ExpandableAdapter adapter;
    /**
     * Flat friend list for rv. Each getData success replaces it with a new list, which is then
     * passed to indexBar, mAdapter and mDecoration so all three refer to the same list.
     */
    private List<FriendBean> mDatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private SuspensionDecoration mDecoration;
    private FriendAdapter mAdapter;
    /**
     * Backing list for adapter. getGroupData clears and refills it in place so the adapter keeps
     * the same reference, and child clicks read friends from it by position.
     */
    private ArrayList<ResultBean.DataListBean> groupsList;
    LinearLayoutManager manager;

    @Override
    protected int rootLayout() {
        return R.layout.fra_find;
    }


    @Override
    protected void initView() {
        // onEvent handles these two events: both reload the groups.
        eventCenter.registEvent(this,EventCenter.EventType.EVT_DELFRIEND);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_DOGROUP);


        tvNewFriend.setOnClickListener(this);
        tvGroup.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        groupsList = new ArrayList<>();
        //用的是GroupedRecyclerView中的StickyHeaderLayout来实现悬停头部。所以RecyclerView中需要自己单独处理一下。
        rvList.setLayoutManager(manager=new LinearLayoutManager(getContext()));

        // The adapter receives groupsList itself, which is why getGroupData mutates that list
        // rather than assigning a new one.
        adapter = new ExpandableAdapter(getActivity(), groupsList);
        adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                                      int groupPosition) {
                ExpandableAdapter expandableAdapter = (ExpandableAdapter) adapter;
                // A header tap toggles its group: an expanded group collapses and a collapsed one
                // expands.
                if (expandableAdapter.isExpand(groupPosition)) {
                    expandableAdapter.collapseGroup(groupPosition);
                } else {
                    expandableAdapter.expandGroup(groupPosition);
                }
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                                     int groupPosition, int childPosition) {
                Bundle bundle = new Bundle();
                // groupPosition indexes groupsList, and childPosition indexes that group's friend
                // list. The friend's id goes to the profile screen under the key "id".
                bundle.putString("id", groupsList.get(groupPosition).getFriendList().get(childPosition).getId());
                ActivitySwitcher.startFragment(getActivity(), OtherHomeFra.class, bundle);
            }

        });
        rvList.setAdapter(adapter);

        // mDatas is unset at this point. Only getData fills it, and nothing runs getData.
        mAdapter = new FriendAdapter(getContext(), mDatas);
        // Wrapping mAdapter gives rv header rows. onBindHeaderHolder casts each header's data
        // object to String and writes it into tvCity.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                holder.setText(R.id.tvCity, (String) o);
            }
        };
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(mHeaderAdapter);
        // 创建一个悬浮装饰
        mDecoration = new SuspensionDecoration(getContext(), mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderViewCount());
        // The decoration takes the wrapper's header count, the same count getData later gives
        // indexBar.
        rv.addItemDecoration(mDecoration);

        // 设置分隔线
        rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //使用indexBar
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager((LinearLayoutManager) rv.getLayoutManager());//设置RecyclerView的LayoutManager

        // Pull-to-refresh reloads only the grouped list, not the flat one.
        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getGroupData();
            }
        });

        // First load of the grouped list, made once the views and adapters are ready.
        getGroupData();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume, so the white status bar with dark icons comes back after
        // another screen changed it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();

    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "friendList");
        // uid is added only when userId is non-empty; otherwise the request carries just the cmd.
        if(!StringUtil.isEmpty(userId))
            paramsMap.put("uid",userId);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, paramsMap, new SpotsCallBack<ResultBean>(getActivity()) {

            @Override
            public void onFailure(Request request, Exception e) {
                // Every outcome clears the refresh spinner; a failure also passes on to
                // SpotsCallBack's own handling.
                swipeLy.setRefreshing(false);
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                swipeLy.setRefreshing(false);
                // An empty or missing list empties the list, as when the last friend was deleted.
                mDatas = new ArrayList<>();
                if(!ListUtil.isEmpty(result.getDataList())) {
                    // Each server item becomes a FriendBean that copies the nickname, icon, online
                    // flag, id and in-group flag, with type fixed to "1". For example, three items
                    // yield a three-element mDatas in server order.
                    for(int i = 0; i < result.getDataList().size(); i++) {
                        FriendBean bean = new FriendBean();
                        bean.setNickName(result.getDataList().get(i).getNickName());
                        bean.setUserIcon(result.getDataList().get(i).getUserIcon());
                        bean.setIsLine(result.getDataList().get(i).isLine);
                        bean.setId(result.getDataList().get(i).getId());
                        bean.setIsInGroup(result.getDataList().get(i).isInGroup);
                        bean.setType("1");
                        mDatas.add(bean);
                    }
                }
                //1.设置原始数据(必须)
                indexBar.setmSourceDatas(mDatas)//设置数据
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount())//设置HeaderView数量
                        .invalidate();

                // rv's adapter is the wrapper, so the wrapper is notified after mAdapter takes the
                // new list. mDecoration then gets that same list.
                mAdapter.setDatas(mDatas);
                mHeaderAdapter.notifyDataSetChanged();
                mDecoration.setmDatas(mDatas);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                swipeLy.setRefreshing(false);
            }
        });
    }

    private void getGroupData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "memberFriendList");
        if(!StringUtil.isEmpty(userId))
            paramsMap.put("uid",userId);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, paramsMap, new SpotsCallBack<ResultBean>(getActivity()) {

            @Override
            public void onFailure(Request request, Exception e) {
                swipeLy.setRefreshing(false);
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                swipeLy.setRefreshing(false);
                // Clearing first means a null or empty dataList leaves no groups, so deleting the
                // last friend empties the view.
                groupsList.clear();
                if(!ListUtil.isEmpty(result.getDataList()))
                    groupsList.addAll(result.getDataList());
                // Expansion state is not kept across reloads; every group comes back collapsed
                // after each refresh.
                for (int i = 0; i < groupsList.size(); i++) {
                    //需要手动初始化title的expand属性，全部收起。
                    groupsList.get(i).setExpand(false);
                }
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Response response, int code, Exception e) {
                // An error response only stops the spinner and, unlike onFailure, does not call
                // the base callback.
                swipeLy.setRefreshing(false);
            }
        });
    }


    @Override
    public void onClick(View v) {

        // Handles the four top-bar views wired in initView and the three popup entries wired in
        // showPopupWindow.
        switch (v.getId()) {
            case R.id.ivSearch:

                ActivitySwitcher.startFragment(getActivity(),HomeSearchFra.class);
                break;

            case R.id.tvNewFriend:
                ActivitySwitcher.startFragment(getActivity(), NewFriendsFra.class);
                break;

            case R.id.tvGroup:
                ActivitySwitcher.startFragment(getActivity(), UserGroupFra.class);
                break;
            case R.id.ivAdd:

                showPopupWindow();
                break;

            // These three ids exist only in the popup, so mPopupWindow is already set when they
            // arrive.
            case R.id.tvCreatGroup:

                ActivitySwitcher.startFragment(getActivity(), SelectFriendsFra.class);
                // Each popup entry opens its screen and then closes the popup.
                mPopupWindow.dismiss();
                break;

            case R.id.tvAddFriend:
                ActivitySwitcher.startFragment(getActivity(),SearchFriendsFra.class);
                mPopupWindow.dismiss();
                break;

            case R.id.tvManagerGroup:
                ActivitySwitcher.startFragment(getActivity(), ManagerGroupFra.class);
                mPopupWindow.dismiss();
                break;
        }
    }

    private void showPopupWindow() {

        // A fresh content view is inflated and wired on every call. The PopupWindow, however, is
        // created only on the first call and keeps that first content view.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_home, null);
        contentView.findViewById(R.id.tvCreatGroup).setOnClickListener(this);
        contentView.findViewById(R.id.tvAddFriend).setOnClickListener(this);
        contentView.findViewById(R.id.tvManagerGroup).setOnClickListener(this);
        if(null == mPopupWindow) {
            // The final true makes the window focusable.
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The popup drops down beneath the add icon each time it is shown.
        mPopupWindow.showAsDropDown(ivAdd);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // The base class sees the event before this tab reacts to it.
        super.onEvent(event);
        switch (event.type) {

            // A friend deletion or a group change reloads the grouped list the tab shows.
            case EVT_DELFRIEND:
            case EVT_DOGROUP:
                getGroupData();
                break;
            default:
                break;
        }
    }

}
