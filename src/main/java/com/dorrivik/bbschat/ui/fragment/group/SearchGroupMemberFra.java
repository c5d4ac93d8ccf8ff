/*
 * Lists the members of one group from the app server, filtered by a keyword. initView wires the
 * keyboard search action and the search icon to store the trimmed keyword and call
 * getGroupMemberList. It ends with xRecyclerView.refresh(), whose onRefresh makes the first
 * request before any keyword is set. Each request posts "groupMemberList" with only the non-empty
 * ids and keyword; a success replaces the rows in the list shared with the adapter, and every
 * outcome stops the refresh indicator. Clicking a member opens a home page or a friend request
 * page, chosen by the row's type.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupMemberAdapter;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class SearchGroupMemberFra extends TitleFragment {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;

    private String gid;
    Unbinder unbinder;
    private GroupMemberAdapter adapter;
    /**
     * Same list object handed to GroupMemberAdapter; the request callback clears and refills it,
     * then notifies.
     */
    private List<ResultBean.DataListBean> dataListBeans;
    /**
     * Keyword of the last submitted search. It is null until then, and a pull refresh reuses it
     * even when the text box now holds something else.
     */
    private String searchKey;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_group_member, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        gid = getArguments().getString("gid");

        act.hindNaviBar();
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard search action is consumed; blank text gives a toast and sends
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())){
                        searchKey = etSearch.getText().toString().trim();
                        getGroupMemberList();
                    }else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.finishSelf();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the text only; searchKey keeps the old keyword, so a following pull
                // refresh still filters by it.
                etSearch.setText("");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())){
                    searchKey = etSearch.getText().toString().trim();
                    getGroupMemberList();
                }else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

        dataListBeans=new ArrayList<>();
        adapter=new GroupMemberAdapter(mContext,dataListBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Load-more is off but pull-to-refresh stays on, and each pull re-sends the request with
        // the current searchKey.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getGroupMemberList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupMemberAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                //根据返回值，确定点击之后跳转的位置
                Bundle bundle = new Bundle();
                // Type "1" opens the member's home page under "id"; any other value, or null,
                // opens the friend request page under "fid". Both keys carry the member's uid.
                if (dataListBeans.get(position).getType()!=null&&dataListBeans.get(position).getType().equals("1")) {
                    bundle.putString("id", dataListBeans.get(position).getUid());
                    ActivitySwitcher.startFragment(SearchGroupMemberFra.this.getActivity(), OtherHomeFra.class, bundle);
                }else {
                    bundle.putString("fid", dataListBeans.get(position).getUid());
                    ActivitySwitcher.startFragment(SearchGroupMemberFra.this.getActivity(), ApplyAddFriendFra.class, bundle);
                }
            }
        });
        // Triggers onRefresh from code, so the first request runs while searchKey is still null
        // and no keyword is sent.
        xRecyclerView.refresh();
    }

    private void getGroupMemberList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "groupMemberList");
        // Null or empty values are left out of the map rather than sent; on the first load at most
        // "cmd", "uid" and "gid" go out.
        if (!StringUtil.isEmpty(userId)) {
            map.put("uid", userId);
        }
        if (!StringUtil.isEmpty(gid)) {
            map.put("gid", gid);
        }
        if (!StringUtil.isEmpty(searchKey)) {
            map.put("keyword", searchKey);
        }

        mOkHttpHelper.post_json(getActivity(), Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(getActivity()) {
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // unbind in onDestroyView nulls the bound views, so a response that arrives after
                // the view is gone returns here without touching it.
                if (xRecyclerView == null) {
                    return;
                }
                // Stops the indicator started by refresh() or a pull; the failure, success and
                // error callbacks each do this.
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onSuccess(Response response, ResultBean result) {
                if (xRecyclerView == null) {
                    return;
                }
                xRecyclerView.refreshComplete();
                List<ResultBean.DataListBean> list = result.getDataList();
                // The rows are what this search found; a search with no matches empties the list.
                dataListBeans.clear();
                if (!ListUtil.isEmpty(list)) {
                    dataListBeans.addAll(result.getDataList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                // On error the old rows stay, and only the indicator is stopped.
                if (xRecyclerView == null) {
                    return;
                }
                xRecyclerView.refreshComplete();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which the null checks in the request callbacks rely on.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }

}
