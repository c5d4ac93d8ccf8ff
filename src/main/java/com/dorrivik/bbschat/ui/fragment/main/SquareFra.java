/*
 * Shows the square: a paged, pull-to-refresh list of dynamics fetched with the homeDynamicList
 * command, plus a button to post a new one. page and totalPage track paging. A refresh resets page
 * to 1 and replaces the list, and a load-more asks for the next page until totalPage is reached.
 * getList's callbacks compare the page they captured with the current one to drop or roll back
 * stale results. Posting or deleting a dynamic, signalled through EventCenter, triggers a refresh,
 * and tapping an item opens its detail page by id.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.NearDtAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.square.DtDetailFra;
import com.dorrivik.bbschat.ui.fragment.square.PushDtFra;
import com.dorrivik.bbschat.utils.StringUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 广场
 */

public class SquareFra extends CachableFrg implements View.OnClickListener {
    NearDtAdapter adapter;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    /**
     * page is the last page requested.
     */
    private int page = 1;
    /**
     * Comes from the server and stays 1 until a reply carries a value, so load-more stops at once
     * before the first reply.
     */
    private int totalPage = 1;
    /**
     * List given to the adapter. getList clears it for page 1, appends each reply to it and then
     * notifies the adapter.
     */
    private List<ResultBean.DataListBean> listBeans;

    @Override
    protected void initView() {
        ivAdd.setOnClickListener(this);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PUSHDT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DELETEDT);
        listBeans = new ArrayList<>();
        adapter = new NearDtAdapter(getContext(), listBeans);

        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        // A grid with a span count of 1 lays the items out in a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears the no-more state a load-more may have set earlier, so paging works again
                // after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 3 and page 3 already loaded, the next pull-up marks
                // the end instead of sending a request.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page += 1;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NearDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), DtDetailFra.class, bundle);
            }
        });

        // Starts the first load through the refresh path, which sets page to 1.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "homeDynamicList");
        params.put("uid", userId);
        params.put("nowPage", "" + page);
        // The page this request is for is captured so the callbacks can tell whether page has
        // moved on since it was sent.
        final int nowPage = page;

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean datas) {
                // a page asked for before a refresh started again from page 1 is no longer wanted
                if (nowPage != page) {
                    return;
                }
                // totalPage is replaced only when the reply carries a value; otherwise the
                // previous count stays.
                if (!StringUtil.isEmpty(datas.getTotalPage())) {
                    totalPage = Integer.parseInt(datas.getTotalPage());
                }
                // Both indicators are ended because the callback cannot tell whether a refresh or
                // a load-more sent the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list instead of adding to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(datas.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errCode, Exception e) {
                // the next load more asks for the failed page again, unless a refresh started over
                if (page > 1 && nowPage == page) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.statusBarDarkFont(true);  // 状态栏字体黑色
        mImmersionBar.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared video player when the fragment stops, so a video in the list does
        // not keep playing off screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_DELETEDT:
            case EVT_PUSHDT:
                // A post or delete made elsewhere changes the list, so it is reloaded from page 1.
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PUSHDT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_DELETEDT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAdd:
                // Opens the page for posting a new dynamic; its result comes back here as an
                // EVT_PUSHDT event.
                ActivitySwitcher.startFragment(getActivity(), PushDtFra.class);
                break;
        }
    }

    @Override
    protected int rootLayout() {
        return R.layout.fra_square;
    }
}
