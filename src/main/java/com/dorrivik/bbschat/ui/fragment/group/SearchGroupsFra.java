/*
 * Lists groups that match a search keyword in a paged, pull-to-refresh list and opens a group's
 * detail screen when a row is tapped. initView reads the starting keyword from the arguments, sets
 * up the list and calls refresh, which resets page to 1 and calls getList. Load-more raises page
 * until it reaches totalPage. getList posts the search, and its callbacks fill listBeans, which
 * the adapter shares: a page-1 reply replaces the rows and later pages append to them. A
 * SearchEvent from the EventBus swaps the keyword and reruns the refresh, so the fragment stays
 * registered from initView until onDestroy.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupsAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.event.SearchEvent;
import com.dorrivik.bbschat.http.BaseCallback;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索群
 */


public class SearchGroupsFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    Unbinder unbinder;
    GroupsAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be cleared and filled in place
     * rather than replaced.
     */
    List<ResultBean.DataListBean> listBeans;
    /**
     * 1-based page number sent as nowPage; only onRefresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page count from the server's last reply; it stays at 1 until a reply carries it, so a
     * load-more before that stops at once.
     */
    private int totalPage = 1;
    private String keyword = "";

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Keyword passed by the caller; if it is null or empty the first request goes out without
        // a keyword filter.
        keyword=getArguments().getString("keyword");
        EventBus.getDefault().register(this);
        listBeans = new ArrayList<>();
        adapter = new GroupsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with one column, so rows stack as in a vertical list.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess drop the old rows, and clearing the no-more
                // flag lets load-more run again after an earlier search reached its last page.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Stops paging once the last known page is loaded: with totalPage 3 and page 3 the
                // footer shows no more and no request is sent.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // The tapped group's id goes to GroupDetailFra under the key id.
                bundle.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), GroupDetailFra.class, bundle);
            }
        });
        // Starts the first load through the onRefresh path above.
        xRecyclerView.refresh();
    }

    /**
     * Runs on the main thread because it touches the list view; the new keyword takes effect
     * through a page-1 refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(SearchEvent event) {
        keyword=event.keyWords;
        xRecyclerView.refresh();
    }
    private void getList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cmd", "notFriendList");
        paramsMap.put("uid", userId);
        // The keyword is sent only when non-empty, so a blank search asks for the list without a
        // filter.
        if (!StringUtil.isEmpty(keyword)){
            paramsMap.put("keyword", keyword);
        }
        paramsMap.put("type", "1");
        paramsMap.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, paramsMap, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // the next load more asks for the failed page again
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // totalPage changes only when the reply carries a value; otherwise the previous
                // count stays.
                if (!StringUtil.isEmpty(infoBean.getTotalPage())) {
                    totalPage = Integer.parseInt(infoBean.getTotalPage());
                }
                // Both spinners are stopped, whichever of refresh or load-more started this
                // request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, so the old rows are dropped before the new ones are
                // appended; later pages only append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(infoBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // the next load more asks for the failed page again
                if (page > 1) {
                    page--;
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
