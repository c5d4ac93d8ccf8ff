/*
 * Shows a paged list of users who are not yet friends, fetched from the server and filtered by the
 * type and keyword passed in the arguments. A SearchEvent from the event bus replaces the keyword
 * and starts a refresh, and a refresh with an empty keyword fetches nothing. The scroll listener
 * and the callbacks of getList share page, totalPage and listBeans: page 1 replaces the list,
 * later pages are appended, and a failed later page is stepped back. Tapping a row opens
 * ApplyAddFriendFra for that user.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.FriendsAdapter;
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

public class FriendsFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    /**
     * Sent with every getList request as the type parameter; read once from the arguments in
     * initView.
     */
    private String type;
    FriendsAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * The 1-based page last requested; onRefresh resets it to 1 and onLoadMore raises it before
     * the request is made.
     */
    private int page = 1;
    /**
     * Page count reported by the server; starting at 1 means load more stops at once until a
     * response says there are more pages.
     */
    private int totalPage = 1;
    /**
     * Search text sent as keyword when not empty; set from the arguments, then replaced by each
     * SearchEvent.
     */
    private String keyword = "";
    Unbinder unbinder;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so searchKeyword receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
        type = getArguments().getString("type");
        keyword = getArguments().getString("keyword");
        listBeans = new ArrayList<>();
        adapter = new FriendsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Without a keyword no request is made; the spinner is just stopped, so the list
                // keeps whatever it showed.
                if (!StringUtil.isEmpty(keyword)) {
                    page = 1;
                    getList();
                    xRecyclerView.setNoMore(false);
                } else {
                    xRecyclerView.refreshComplete();
                }
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3, pulls ask for pages 2 and 3; the next pull finds page 3 >= 3
                // and marks the list finished without a request.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FriendsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Bundle bundle = new Bundle();
                bundle.putString("fid", listBeans.get(pos).getId());
                ActivitySwitcher.startFragment(getActivity(), ApplyAddFriendFra.class, bundle);
            }
        });
    }

    /**
     * Runs on the main thread because it changes the view; refresh() goes through the listener's
     * onRefresh, which resets page to 1 and fetches with the new keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(SearchEvent searchEvent) {
        keyword = searchEvent.keyWords;
        xRecyclerView.refresh();
    }

    /**
     * Posts the notFriendList command for the current page; the callbacks stop both spinners
     * whether the call succeeds or fails.
     */
    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "notFriendList");
        map.put("uid", userId);
        if (!StringUtil.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }
        map.put("type", type);
        map.put("nowPage", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {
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
            public void onSuccess(Response response, ResultBean resultBean) {
                // An empty totalPage keeps the previous count; a value that is not a number makes
                // parseInt throw NumberFormatException.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // A first page replaces the old rows, so a refresh or a new keyword does not
                // append to stale results.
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
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Posts the friendList command with only uid and keyword, no page or type; its success handler
     * fills listBeans the same way getList does, using the current page, but a failure leaves page
     * unchanged.
     */
    private void getFriendList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "friendList");
        map.put("uid", userId);
        if (!StringUtil.isEmpty(keyword)) {
            map.put("keyword", keyword);
        }


        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new BaseCallback<ResultBean>() {


            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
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
        EventBus.getDefault().unregister(this);
    }
}
