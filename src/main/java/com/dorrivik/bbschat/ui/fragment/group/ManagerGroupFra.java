/*
 * Lets the user reorder their member groups by dragging and add new ones. initView registers for
 * EVT_DOGROUP, wires the add-group dialog, attaches an ItemTouchHelper to the list, and loads the
 * groups with memberGroupList and type 0. Every EVT_DOGROUP event reloads the list. The done
 * button in the title bar sends each group back with type 1 and its position as sort, then
 * broadcasts EVT_DOGROUP and closes the activity.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.actlink.NaviRightListener;
import com.dorrivik.bbschat.adapter.ManagerGroupAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.group.dragHelper.MyItemTouchHelperCallback;
import com.dorrivik.bbschat.ui.fragment.group.dragHelper.OnStartDragListener;
import com.dorrivik.bbschat.view.GroupDoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 分组管理界面
 */
public class ManagerGroupFra extends TitleFragment implements NaviRightListener, OnStartDragListener {

    @BindView(R.id.llAddGroup)
    LinearLayout llAddGroup;
    Unbinder unbinder;
    @BindView(R.id.main_recyclerView)
    RecyclerView mainRecyclerView;

    /**
     * Filled in place by getList and reordered by drags; doGroupList sends the groups in this
     * list's order.
     */
    List<ResultBean.DataListBean> mList;
    ManagerGroupAdapter adapter;
    /**
     * Created in initView; onStartDrag relies on it, so drags work only once the view is set up.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_manager_group, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_DOGROUP);
        llAddGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GroupDoDialog(mContext, "0", "", "").show();
            }
        });
        mList = new ArrayList<>();
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The fragment is passed in as the drag-start listener, which is how the adapter reaches
        // onStartDrag.
        adapter = new ManagerGroupAdapter(mList, this, act);
        mainRecyclerView.setAdapter(adapter);

        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(mainRecyclerView);
        getList();

    }


    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "memberGroupList");
        params.put("type", "0");
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Clearing and refilling keeps the same list object instead of replacing it.
                mList.clear();
                mList.addAll(result.getDataList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void doGroupList() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "memberGroupList");
        params.put("uid", userId);
        params.put("type", "1");
        // Sort is the row's current index: after the third of groups A, B, C is dragged to the
        // top, C is sent with "0", A with "1" and B with "2".
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSort(i + "");
        }
        // The whole list of group objects goes into the request, not only their ids.
        params.put("groupList", mList);
        OkHttpHelper.getInstance()
                .post_json(mContext, Url.THE_SERVER_URL, params, new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean result) {
                        // Other registered screens learn that the groups changed before this one
                        // closes.
                        eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
                        act.finishSelf();

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });
    }

    @Override
    public void onRightClicked(View v) {
        doGroupList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView so events stop arriving once the views are
        // gone; the bindings are released after it.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_DOGROUP);
        unbinder.unbind();
    }


    @Override
    public void onEvent(EventCenter.HcbEvent event) {
        // The base handling runs first; only EVT_DOGROUP triggers a reload here.
        super.onEvent(event);
        switch (event.type) {
            case EVT_DOGROUP:
                getList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row the adapter reports to the touch helper so the drag begins on request.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public String getTitleName() {
        return "分组管理";
    }

    @Override
    public int rightText() {
        // Label of the right-hand title button, whose click arrives in onRightClicked.
        return R.string.done;
    }
}
