/*
 * Lets the user move a friend into one of their member groups. initView reads the friend id fid
 * and the current groupId from the arguments. getList then loads the groups into listBeans, which
 * the adapter shares, and highlights the group whose id equals groupId. Tapping a row calls
 * moveMemberGroup with that row's group id and fid. On success the screen closes and an
 * EVT_DOGROUP event is sent, which UserGroupDetailFra listens for to reload its details.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupListAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * 选择分组
 */


public class SelectGroupFra extends TitleFragment {

    @BindView(R.id.lvGroups)
    ListView lvGroups;
    Unbinder unbinder;
    GroupListAdapter adapter;
    private List<ResultBean.DataListBean> listBeans;
    /**
     * Id of the friend being moved; sent as fid by moveMemberGroup.
     */
    private String fid;
    /**
     * Group the friend is in now; used only to mark the starting selection, and a null or empty
     * value leaves nothing marked.
     */
    private String groupId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_select_group, container, false);
        // Views must be bound before initView, which uses lvGroups; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }
    //初始化
    private void initView() {
        fid=getArguments().getString("fid");
        groupId=getArguments().getString("groupId");
        listBeans=new ArrayList<>();
        adapter= new GroupListAdapter(mContext,listBeans);
        lvGroups.setAdapter(adapter);
        lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Sends the tapped row's groupId, not the one from the arguments;
                // moveMemberGroup's parameter shadows the field of the same name.
                moveMemberGroup(listBeans.get(position).groupId);
            }
        });
        getList();
    }
    //获取列表
    private void getList(){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "memberGroupList");
        map.put("type", "0");
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                // listBeans starts empty and getList runs once, so indices in the reply equal
                // adapter positions, which the selection loop below relies on.
                listBeans.addAll(infoBean.getDataList());
                adapter.notifyDataSetChanged();
                if (StringUtil.isEmpty(groupId)){
                    return;
                }
                // Marks the first group whose id equals groupId, for example position 2 if the
                // third group matches; with no match nothing is marked.
                for (int i = 0;i< infoBean.getDataList().size();i++){
                    if (groupId.equals(infoBean.getDataList().get(i).groupId)){
                        adapter.setSelect(i);
                        break;
                    }
                }
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
    //移动分组
    private void moveMemberGroup(String groupId){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "moveMemberGroup");
        // Target group id, taken from the tapped row rather than from the groupId field.
        map.put("groupId", groupId);
        map.put("fid", fid);
        map.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getContext()) {
            @Override
            public void onSuccess(Response response, ResultBean infoBean) {
                ToastUtil.show("成功！");
                // The screen closes and then EVT_DOGROUP is sent, so open detail screens reload
                // their member lists.
                act.finishSelf();
                eventCenter.sendType(EventCenter.EventType.EVT_DOGROUP);
            }
            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "移至分组";
    }
}
