/*
 * Shows a paged member list from the server's "likeMemberList" command, filtered by the "type"
 * argument, and opens a member's home page (OtherHomeFra) on a tap. A pull-to-refresh sets page
 * back to 1, and load-more moves to the next page until totalPage is reached. The shared response
 * handler replaces the list on page 1 and appends on later pages, then ends both the refresh and
 * load-more indicators. The page counter and listBeans are shared between the listener and the
 * callback, so the page is rolled back on failure to keep the two in step.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.PraiseListAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class PraiseListFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    PraiseListAdapter adapter;

    Unbinder unbinder;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * page is the page last requested; totalPage starts at 1, so load-more reports no more data
     * until a response says there are more pages.
     */
    private int page = 1, totalPage = 1;

    private String type = "0";

    @Override
    protected void initView() {

        // This replaces the "0" default; if the argument lacks "type", getString gives null.
        type = getArguments().getString("type");

        listBeans = new ArrayList<>();
        adapter = new PraiseListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);//refresh
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);//loadMore
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears an earlier "no more" state so that load-more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Example: with totalPage 3, at page 3 the footer shows no more data; at page 2
                // the counter moves to 3 and that page is fetched.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }
            }
        });
        xRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PraiseListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", listBeans.get(position).getFid());
                ActivitySwitcher.startFragment(getContext(), OtherHomeFra.class, bundle);
            }
        });

        // Starts the first load through the refresh listener, so the page reset and fetch logic
        // exists only in onRefresh.
        xRecyclerView.refresh();

    }


    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "likeMemberList");
        params.put("uid", userId);
        params.put("type", type);
        // The server receives the page number as a string.
        params.put("nowPage", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                // totalPage keeps its previous value when the response leaves it empty; a
                // non-numeric value would make parseInt throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // One callback serves both refresh and load-more, so both indicators are stopped
                // whichever one started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // On page 1 old rows are dropped, so a refresh replaces the list instead of adding
                // to it.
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
                    page--;
                }
                // Example: if page 2 fails, page goes back to 1, so the next load-more increments
                // it to 2 again.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    protected int rootLayout() {
        // The layout must contain an XRecyclerView with id xRecyclerView, which the @BindView
        // field expects.
        return R.layout.fra_xrecyclerview;
    }

}
