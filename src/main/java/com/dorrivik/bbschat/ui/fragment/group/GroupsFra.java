/*
 * Shows a paged, pull-to-refresh list of groups, fetched with the notFriendList command and type 1
 * and optionally filtered by a keyword. A refresh resets to page 1 and replaces the rows; load
 * more advances the page until it reaches totalPage, which each reply may update. EventBus search
 * events change the keyword but refresh the list only when their position is 2. Tapping a row
 * opens GroupDetailFra with that group's id. The fragment registers with EventBus in initView and
 * unregisters in onDestroy.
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
import com.dorrivik.bbschat.event.HomeSearchEvent;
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

/***
 * 群组列表
 */
public class GroupsFra extends CachableFrg {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    GroupsAdapter adapter;
    Unbinder unbinder;

    /**
     * Current page, counted from 1; load more moves it forward, refresh resets it, and a failed
     * request steps it back.
     */
    private int page = 1;

    /**
     * Last page reported by the server; it starts at 1, so load more stops after the first page
     * until a reply says otherwise.
     */
    private int totalPage = 1;
    private String keyword = "";



    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // The starting keyword comes from the arguments; a search event can replace it later.
        keyword = getArguments().getString("keyword");
        EventBus.getDefault().register(this);
        listBeans = new ArrayList<ResultBean.DataListBean>();
        adapter = new GroupsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with a single column, so the rows lay out as a vertical list.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                // Clears any earlier end-of-list mark so load more works again after a refresh.
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // With totalPage 3: on page 3 no request is made and the end is marked; on page 2
                // the page becomes 3 and that page is fetched.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                } else {
                    page++;
                    getList();
                }

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle b = new Bundle();
                b.putString("id", listBeans.get(position).getId());
                ActivitySwitcher.startFragment(getActivity(), GroupDetailFra.class, b);
            }
        });
        // Starts the first load by triggering onRefresh, so page 1 is fetched with the current
        // keyword.
        xRecyclerView.refresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(HomeSearchEvent event) {
        // The keyword is stored whatever the position, but only position 2 reloads now; for other
        // positions it applies at the next refresh or load more.
        keyword = event.keyWords;
        if(event.position==2) {
            xRecyclerView.refresh();
        }
    }

     List<ResultBean.DataListBean> listBeans;

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "notFriendList");//notFriendList 不是该用户的好友 //type 0好友  1群
        params.put("uid", userId);//用户id
        if(!StringUtil.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("type", "1");
        params.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new BaseCallback<ResultBean>() {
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
            public void onSuccess(Response response, ResultBean result) {
                // An empty totalPage leaves the previous value in place.
                if (!StringUtil.isEmpty(result.getTotalPage())) {
                    totalPage = Integer.parseInt(result.getTotalPage());
                }
                // Both spinners are stopped because this callback cannot tell whether a refresh or
                // a load more started the request.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 means a refresh, so the old rows are dropped before the new page is
                // appended; later pages only append.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(result.getDataList());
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
        // Matches the register call in initView; without it the bus would keep delivering events
        // to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
