/*
 * Lists the user's account records from the "moneyMingxiList" command one page at a time, filtered
 * by a type from the arguments and, once chosen, by a month. initView registers with EventBus,
 * sets up the list and loads the first page. A SelectTimeBean event whose position matches type
 * stores the month and starts a refresh, which reruns getList from page 1. The EventBus
 * registration is removed in onDestroy.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.TransferRecordListAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.bean.SelectTimeBean;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountListFra extends CachableFrg {
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    private int page = 1;
    /**
     * totalPage is updated from each successful response and stops load-more once page reaches it.
     */
    private int totalPage = 1;

    TransferRecordListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    Unbinder unbinder;

    /**
     * The default is replaced in initView by the "type" argument.
     */
    private String type = "0";
    /**
     * month stays null until a matching event arrives; after that it is sent with every request.
     */
    private String month;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getString("type");
        listBeans = new ArrayList<>();
        adapter = new TransferRecordListAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // For example, with totalPage 2 and page 2 already loaded, a pull marks no more
                // and sends no request.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectTimeBean eventBean) {
        // The int position becomes text before comparing, so position 1 matches only type "1";
        // events for other types are ignored.
        if ((eventBean.position + "").equals(type)) {
            page = 1;
            month = eventBean.month;
            // refresh() runs the listener's onRefresh, which sets page to 1 again and calls
            // getList with the new month.
            xRecyclerView.refresh();
        }
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "moneyMingxiList");
        map.put("uid", userId);
        map.put("type", type);
        // The month key is sent only after one has been chosen.
        if (month != null) {
            map.put("month", month);
        }
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // A blank total keeps the previous totalPage; non-numeric text makes parseInt
                // throw.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 replaces the list contents; later pages are appended to it.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Both indicators are stopped because this callback serves both refresh and
                // load-more; the list is left as it was.
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
