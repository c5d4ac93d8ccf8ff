/*
 * Shows one paged list for a post. The list kind comes from the "type" argument and is sent to the
 * server together with the post id. initView loads page 1. Load-more raises page until it reaches
 * totalPage, and an EVT_COMMENTDT event resets to page 1 and reloads. Pull-down refresh is
 * disabled. Tapping an item opens the user's own home when the item's fid is the logged-in user;
 * otherwise it first asks the server whether that user is a friend.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.JYCommentAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class JyCommentFra extends CachableFrg implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.xRecyclerView)
    RecyclerView xRecyclerView;
    @BindView(R.id.bgRefreshLayout)
    BGARefreshLayout bgRefreshLayout;
    JYCommentAdapter adapter;
    Unbinder unbinder;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * The server's pages start at 1; page 1 replaces the list, and later pages append to it.
     */
    private int page = 1;
    /**
     * Updated from each response that carries a total; it bounds load-more.
     */
    private int totalPage = 1;

    @Override
    protected int rootLayout() {
        return R.layout.layout_recyclerview_loadmore;
    }

    private String type;
    private String id;

    /**
     * Registers EVT_COMMENTDT before loading so a reload request can reach this page. A one-column
     * GridLayoutManager lays the items out as a plain list.
     */
    @Override
    protected void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_COMMENTDT);
        id = getArguments().getString("id");
        type = getArguments().getString("type");
        listBeans = new ArrayList<>();
        adapter = new JYCommentAdapter(getContext(), listBeans, type);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setAdapter(adapter);

        // Only load-more is active; pull-down refresh is turned off here and is also ended at once
        // in its callback.
        bgRefreshLayout.setPullDownRefreshEnable(false);
        bgRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        bgRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        adapter.setOnItemClickListener(new JYCommentAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Compares the tapped item's fid with the logged-in userId to choose between the
                // own home and the friendship check.
                if (listBeans.get(position).getFid().equals(userId)) {
                    ActivitySwitcher.startFragment(getActivity(), UserHomeFra.class);
                } else {
                    findMemberInfoByUid(listBeans.get(position).getFid());
                }
            }
        });

        getList();
    }

    /**
     * Requests the current page for this post and list type; the success handler decides between
     * replacing and appending.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "getCommentList");
        map.put("type", type);
        map.put("did", id);
        // Sent as a string.
        map.put("nowPage", page + "");//当前页，从1开始

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                bgRefreshLayout.endLoadingMore();

                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                // For example, after an event resets page to 1 the old items are cleared; a page-2
                // response is appended after the page-1 items.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // the next load more asks for the failed page again
                if (page > 1) {
                    // Example: a failed page 3 moves page back to 2, so the next load-more asks
                    // for 3 again.
                    page--;
                }
                bgRefreshLayout.endLoadingMore();
            }

            // A transport failure only ends the load-more spinner and leaves page unchanged.
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                bgRefreshLayout.endLoadingMore();
            }
        });
    }

    //判断是否是好友
    private void findMemberInfoByUid(String uId) {
        // Asks the server about the relation between the logged-in user and the tapped user.
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "findMemberInfoByUid");
        map.put("uid", userId);
        map.put("fid", uId);
        OkHttpHelper.getInstance().post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                //1是好友
                if (resultBean.getIsFriend().equals("1")) {
                    Bundle bd = new Bundle();
                    bd.putString("id", uId);
                    // Friends open OtherHomeFra with the user under "id"; anyone else goes to
                    // ApplyAddFriendFra with the user under "fid".
                    ActivitySwitcher.startFragment(getActivity(), OtherHomeFra.class, bd);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("fid", uId);
                    ActivitySwitcher.startFragment(getActivity(), ApplyAddFriendFra.class, bd);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        if (event.type.equals(EventCenter.EventType.EVT_COMMENTDT)) {
            // Resetting to page 1 makes getList clear the list and load it again from the first
            // page.
            page = 1;
            getList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_COMMENTDT);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        bgRefreshLayout.endRefreshing();
    }

    /**
     * Returning false tells BGARefreshLayout there is no more to load. With totalPage 3, pages 2
     * and 3 load and the next attempt returns false.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (page >= totalPage)
            return false;
        page++;
        getList();

        return true;
    }
}
