/*
 * Shows a paged list of records fetched with the topUp command, refreshed by pull and extended by
 * load more. initView sets up the list and its adapter and asks for page 1. getList posts a
 * request for the current page, and its callback either replaces the rows (page 1) or appends to
 * them. The fields page and totalPage are shared by the loading listener and the callback: the
 * listener moves page before calling getList, the success path updates totalPage, and the error
 * path steps page back.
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
import com.dorrivik.bbschat.adapter.JfDetailAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 积分明细
 */

public class UserScoreDetailFra extends TitleFragment {
    Unbinder unbinder;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private List<ResultBean.DataListBean> listBeans;
    JfDetailAdapter adapter;
    /**
     * page is the page last requested, counted from 1; totalPage starts at 1 and is replaced by
     * the server's value, so load more before the first answer only sets no-more.
     */
    private int page = 1, totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview_no_white, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new JfDetailAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);//设置刷新显示时间
        // A grid with one span lays the rows out as a single column.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears an earlier no-more state so load more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, load more asks for pages 2 and 3, and the next attempt only
                // marks no-more.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);
        getList();
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "topUp");
        params.put("uid", userId);
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // unbind in onDestroyView sets the bound field to null, so a reply that arrives
                // after the view is gone is dropped.
                if (xRecyclerView == null) {
                    return;
                }
                // An empty value keeps the previous totalPage.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // The same callback serves refresh and load more, so both indicators are ended.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 comes from a refresh or the first load and replaces the old rows before
                // the new ones are added.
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "积分明细";
    }
}
