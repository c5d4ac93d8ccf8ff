/*
 * Shows the groups the signed-in user belongs to in a pull-to-refresh list. Every load goes
 * through getData, which posts a groupList request for userId and replaces listBeans with the
 * reply. The first load is started by refresh() at the end of onCreateView; later ones come from a
 * pull or from the two registered group events. Event registration lasts from onCreateView to
 * onDestroyView, so a recreated view registers afresh.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupsAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的群组: the chat groups the user is in (cmd groupList); a tap opens that group's conversation.
 * A pull, or a group changed, left or disbanded elsewhere, loads the list again.
 */
public class UserGroupFra extends TitleFragment {
    private XRecyclerView xRecyclerView;
    private GroupsAdapter adapter;
    /**
     * Kept final and refilled in place, since this same list object is passed to the adapter and
     * read by the click handler by position.
     */
    private final List<ResultBean.DataListBean> listBeans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_xrecyclerview, container, false);
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Only pull-to-refresh is used; the list loads in one request, so onLoadMore stays empty.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new GroupsAdapter(mContext, listBeans);
        adapter.setOnItemClickListener(new GroupsAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Position indexes listBeans directly; the group's id becomes the conversation
                // target and its name the title.
                ResultBean.DataListBean bean = listBeans.get(position);
                RongIM.getInstance().startConversation(act, Conversation.ConversationType.GROUP, bean.getId(), bean.getName());
            }
        });
        xRecyclerView.setAdapter(adapter);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOGROUP);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_GROUPDISSMISS);
        // refresh() runs the loading listener's onRefresh, so the first getData happens here; the
        // listener must already be set before this call.
        xRecyclerView.refresh();
        return rootView;
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "groupList");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Every outcome ends the refresh, so the pull header does not stay spinning after
                // a failed or rejected request.
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                xRecyclerView.refreshComplete();
                // Old rows are dropped before the reply is added, so a reload shows exactly the
                // server's current list with nothing duplicated.
                listBeans.clear();
                listBeans.addAll(resultBean.getDataList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                xRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        super.onEvent(event);
        // Both registered event types lead to the same full reload; the event's contents are not
        // read.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView; without it a destroyed view would still be
        // reloaded and refreshComplete called on a dead list.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_DOGROUP);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_GROUPDISSMISS);
    }

    @Override
    public String getTitleName() {
        return "我的群组";
    }
}
