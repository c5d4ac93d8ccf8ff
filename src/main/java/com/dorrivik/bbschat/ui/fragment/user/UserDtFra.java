/*
 * Shows a paged pull-to-refresh list of posts for the inherited userId, which is sent as both uid
 * and fid. initView builds the list, hooks XRecyclerView's refresh and load-more callbacks to
 * getList, and starts the first refresh. getList posts homeDynamicList with the current page and
 * either replaces the list (page 1) or extends it. The loading callbacks and the response handlers
 * share page and totalPage: refresh resets page to 1, load more advances it until totalPage, and a
 * failed later page steps it back. An EVT_PUSHDT event reloads from page 1, the title-bar image
 * opens PushDtFra, and a tapped item opens DtDetailFra.
 */
package com.dorrivik.bbschat.ui.fragment.user;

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
import com.dorrivik.bbschat.adapter.UserDtAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.activity.NaviActivity;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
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
 * Implements the NaviActivity listener so that clicks on the title bar's right image reach
 * onRightClicked.
 */
public class UserDtFra extends TitleFragment implements NaviActivity.NaviRigthImageListener {


    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    UserDtAdapter adapter;
    Unbinder unbinder;
    /**
     * The 1-based page most recently requested; onRefresh resets it, onLoadMore raises it, and
     * onError lowers it after a failed later page.
     */
    private int page = 1;
    /**
     * Page count from the last response. It starts at 1, so a load more before any answer only
     * reports no more.
     */
    private int totalPage = 1;
    /**
     * Handed to the adapter once; getList clears and appends to this same list and then notifies
     * the adapter.
     */
    private List<ResultBean.DataListBean> listBeans;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Registered before the first load and unregistered in onDestroyView.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_PUSHDT);
        listBeans = new ArrayList<>();
        adapter = new UserDtAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A one-column grid, so items stack as a plain list.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Re-enables load more after an earlier run of pages reached totalPage.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, load more requests pages 2 and 3, and the next attempt only
                // shows the no-more state.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new UserDtAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes listBeans directly; the post's id is the only argument
                // DtDetailFra gets.
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(act, DtDetailFra.class, bundle);
            }
        });
        // refresh() fires onRefresh, so the first page loads through the same path as
        // pull-to-refresh. It comes after the listener and adapter are set.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "homeDynamicList");
        params.put("uid", userId);
        params.put("fid", userId);
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // xRecyclerView is null once onDestroyView has unbound the views, so a late answer
                // is dropped.
                if (xRecyclerView == null) {
                    return;
                }
                // An empty totalPage keeps the previous count.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // Both are ended because the same handler serves refresh and load more.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list and later pages append. For example, a refresh after
                // three loaded pages drops them and shows only the new first page.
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
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    /**
     * Releases the shared NiceVideoPlayer whenever the fragment stops, which stops any video
     * started from the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }


    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        switch (event.type) {
            case EVT_PUSHDT:
                // refresh() goes through onRefresh, so the reload restarts at page 1 and
                // re-enables load more.
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding, matching the registration in initView.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_PUSHDT);
        unbinder.unbind();
    }

    @Override
    public void onRightClicked(View v) {
        ActivitySwitcher.startFragment(act, PushDtFra.class);
    }

    @Override
    public String getTitleName() {
        return "我的家园";
    }

    @Override
    public int rightImg() {
        // The image drawn for the title bar's right button, whose clicks reach onRightClicked.
        return R.mipmap.zhaoxiangj;
    }
}
