/*
 * Shows the signed-in user's system messages as a paged list fetched from the server. The loading
 * listener and the network callback share page, totalPage and listBeans. Pull-to-refresh resets to
 * page 1, while load more advances one page until totalPage is reached. Each reply either replaces
 * the list (page 1) or is appended to it, and tapping an item opens a screen chosen by the item's
 * type code.
 */
package com.dorrivik.bbschat.ui.fragment.system;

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
import com.dorrivik.bbschat.adapter.MessageAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.NewFriendsFra;
import com.dorrivik.bbschat.ui.fragment.group.ApplyAddGroupFra;
import com.dorrivik.bbschat.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class MessageFra extends TitleFragment {
    @BindView(R.id.xRecyclerView)
    XRecyclerView mRecyclerView;
    Unbinder unbinder;
    MessageAdapter adapter;
    /**
     * The adapter is built over this list instance, and the callbacks change it only in place with
     * clear and addAll before notifying the adapter.
     */
    private List<ResultBean.DataListBean> listBeans;

    /**
     * One-based page number, sent to the server as nowPage.
     */
    private int page = 1;
    /**
     * Starts at 1, so load more stops at once until a reply supplies a larger total; an empty
     * total in a reply leaves the old value.
     */
    private int totalPage = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_recyclerview_no_white, container, false);
        // Binding must happen before initView, which uses mRecyclerView; the unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        listBeans = new ArrayList<>();
        adapter = new MessageAdapter(getContext(), listBeans);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        mRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        // A grid with one span lays the items out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the success callback clears the old items before adding the
                // new ones.
                page = 1;
                getList();
                // Clears any earlier no-more state so load more works again after a refresh.
                mRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {

                // With totalPage 3 and page 3, no request is sent and the footer shows no more.
                if (page >= totalPage) {
                    mRecyclerView.setNoMore(true);
                    return;
                }

                // The page is raised before the request so the request carries the new number;
                // onError lowers it again on failure.
                page++;
                getList();
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                Bundle bundle = new Bundle();
                // Type is a string code. "0" opens the group join request it carries, "3" and "4"
                // both open new friends, and the other listed codes, or any unlisted one, do
                // nothing.
                switch (listBeans.get(position).type) {
                    //群聊邀请
                    case "0":
                        // The tapped item itself is passed along under the key "bean".
                        bundle.putSerializable("bean", listBeans.get(position));
                        ActivitySwitcher.startFragment(act, ApplyAddGroupFra.class, bundle);
                        break;
                    //好友请求
                    case "3":
                        ActivitySwitcher.startFragment(act, NewFriendsFra.class);
                        break;
                    //好友请求
                    case "4":
                        ActivitySwitcher.startFragment(act, NewFriendsFra.class);
                        break;
                    //注册通知
                    case "1":
                        break;
                    //我的店铺审核
                    case "2":
                        break;
                    //商品上架
                    case "5":
                        break;
                    //商品下架
                    case "6":
                        break;
                }
            }
        });
        // First load, with page still at 1.
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "messageaList");
        // userId and mOkHttpHelper are inherited from TitleFragment.
        map.put("uid", userId);
        map.put("nowPage", page + "");
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // The reply can arrive after onDestroyView has unbound the views and nulled this
                // field, so nothing is touched then.
                if (mRecyclerView == null) {
                    return;
                }

                if (!StringUtil.isEmpty(resultBean.getTotalPage())) {
                    totalPage = Integer.parseInt(resultBean.getTotalPage());
                }

                // One callback serves both refresh and load more, so both indicators are ended
                // whichever one started the request.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
                // On page 1 the list is replaced; on later pages, for example page 2, the new
                // items are appended after the ones already shown.
                if (page == 1) {
                    listBeans.clear();
                    adapter.notifyDataSetChanged();
                }

                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (mRecyclerView == null) {
                    return;
                }
                // the next load more asks for the failed page again
                if (page > 1) {
                    page--;
                }
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mRecyclerView is null, which the network callbacks check for.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "消息";
    }

}
