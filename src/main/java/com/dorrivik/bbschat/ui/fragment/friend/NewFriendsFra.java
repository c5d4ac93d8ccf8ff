/*
 * Lists incoming friend applications page by page and loads the first page as soon as the view is
 * built. initView sets up the list and its listener, getList posts the applyFriendList request,
 * and its callbacks share page, totalPage and listBeans with that listener: page 1 replaces rows,
 * later pages append. An EVT_APPLYFRIEND event from eventCenter reloads from page 1 until
 * onDestroyView unbinds the views and unregisters. The title bar's right action opens
 * SearchFriendsFra.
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
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.adapter.NewFriendsAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.search.SearchFriendsFra;
import com.dorrivik.bbschat.utils.StringUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NewFriendsFra extends TitleFragment implements NaviRightListener {

    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    NewFriendsAdapter adapter;
    private int page = 1;
    private int totalPage = 1;
    List<ResultBean.DataListBean> listBeans;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initView, which uses xRecyclerView straight away.
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Paired with unregistEvent in onDestroyView, the same place the views are unbound.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_APPLYFRIEND);
        listBeans = new ArrayList<>();
        adapter = new NewFriendsAdapter(getContext(), listBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Unlike the list in FriendsFra, a refresh here always fetches, starting again at
                // page 1.
                page = 1;
                getList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {
                // Stops at the last page the server reported; for example, with totalPage 2 a
                // second pull finds page 2 and requests nothing.
                if (page >= totalPage) {
                    xRecyclerView.setNoMore(true);
                    return;
                }
                page++;
                getList();
            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewFriendsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                // A checkStatus of "1" opens a private chat with the applicant; any other status
                // opens ApplyAddFriendFra carrying the applicant's reason and fid.
                if (listBeans.get(pos).getCheckStatus().equals("1")) {
                    RongIM.getInstance().startPrivateChat(mContext, listBeans.get(pos).getFid(), listBeans.get(pos).getNickName());
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("reason", listBeans.get(pos).getReason());
                    mBundle.putString("fid", listBeans.get(pos).getFid());
                    ActivitySwitcher.startFragment(getActivity(), ApplyAddFriendFra.class, mBundle);
                }
            }
        });
        // Goes through the listener's onRefresh, so the first page loads when the screen opens.
        xRecyclerView.refresh();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "applyFriendList");
        map.put("uid", userId);
        map.put("nowPage", "" + page);

        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // xRecyclerView is null once unbind has run in onDestroyView; a response that
                // arrives after the view is gone is dropped before it touches the list.
                if (xRecyclerView == null) {
                    return;
                }
                // An empty value keeps the old page count.
                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }
                xRecyclerView.refreshComplete();
                xRecyclerView.loadMoreComplete();
                // Page 1 clears old rows first so a refresh replaces the list rather than adding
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
    public void onEvent(EventCenter.HcbEvent evt) {
        super.onEvent(evt);
        // Only EVT_APPLYFRIEND is acted on here; other event types reach only the superclass
        // handler.
        switch (evt.type) {
            case EVT_APPLYFRIEND:
                xRecyclerView.refresh();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_APPLYFRIEND);
    }

    @Override
    public int rightText() {
        return R.string.addfriends;
    }

    @Override
    public void onRightClicked(View v) {
        // Opens the search screen for finding people to add.
        ActivitySwitcher.startFragment(act, SearchFriendsFra.class);
    }

    @Override
    public String getTitleName() {
        return "新的朋友";
    }
}
