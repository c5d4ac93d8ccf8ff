/*
 * Shows a paged list of entries for one friend, identified by the "fid" argument and fetched with
 * the server command "homeDynamicList". Pull-to-refresh resets page to 1, and load-more advances
 * page until it reaches totalPage. Each response lands in SpotsCallBack: page 1 replaces the
 * shared listBeans that the adapter reads, and later pages are appended to it. onStop releases the
 * shared video player, and onDestroyView unbinds the views.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.FriendDtAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class FriendHomeFra extends TitleFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;
    FriendDtAdapter adapter;
    /**
     * Page numbers start at 1. totalPage starts at 1, so a load-more before any response stops at
     * once.
     */
    private int page = 1;
    private int totalPage = 1;
    private List<ResultBean.DataListBean> listBeans;
    private String fid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // The fragment must be opened with arguments that hold "fid"; without arguments,
        // getArguments() returns null and this line throws.
        fid = getArguments().getString("fid");

        listBeans = new ArrayList<>();
        adapter = new FriendDtAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with a span count of 1 lays out one item per row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Re-enables load-more, which an earlier last page may have turned off.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, page 3 shows the no-more footer, while page 2 moves to page 3
                // and fetches it.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        // Starts the first load through the refresh listener above, so page 1 is fetched when the
        // view is created.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "homeDynamicList");
        map.put("uid", userId);
        map.put("fid", fid);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // Skips the update when the bound list is no longer there, for example when a
                // response arrives after the view has been released.
                if (xRecyclerView == null) {
                    return;
                }
                // An empty totalPage keeps the previous value. Otherwise the server string is
                // parsed as an integer.
                if (!StringUtil.isEmpty(resultBean.getTotalPage()))
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                // Both spinners are stopped because this callback cannot tell whether a refresh or
                // a load-more made the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // On page 1 the old items are cleared first, so a refresh replaces the list
                // instead of adding to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (xRecyclerView == null) {
                    return;
                }
                // the next load more asks for the failed page again
                if (page > 1) {
                    page--;
                }
                // Stops both spinners so the user can retry by pulling or scrolling.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared player instance so a video in the list does not keep playing after
        // the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "好友家园";
    }
}
