/*
 * Searches one group's message history for a typed keyword and shows one row per matching message,
 * then fills in each row's sender through a server lookup. The keyboard search action and the
 * search icon both check that the trimmed text is non-empty, store it in searchKey and call
 * getGroupMessageList. That method rebuilds the shared list from the RongIMClient results and
 * calls getUserInfo once per row. Each lookup writes into a row object already in the list, so
 * rows first appear without name or head and fill in as answers arrive; clicking a row opens a
 * page chosen by the type the lookup set.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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
import com.dorrivik.bbschat.adapter.GroupHistorySearchAdapter;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Searches this group's chat history for a keyword through RongIMClient and lists one row per hit,
 * with its text and send date; the server is asked for each hit's sender, for the name and head.
 */
public class SearchGroupHistoryMessageFra extends TitleFragment {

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

    /**
     * Group id read once from the "gid" argument in initView; it is the conversation searched, so
     * the fragment must be started with arguments holding that key.
     */
    private String gid;
    Unbinder unbinder;
    private GroupHistorySearchAdapter adapter;
    /**
     * Same list object the adapter was built with, so clearing or adding here and then calling
     * notifyDataSetChanged is how rows change on screen.
     */
    private List<FriendBean> dataListBeans;
    /**
     * Last trimmed, non-empty keyword that was submitted; after the clear icon or further typing,
     * the text box can differ from it.
     */
    private String searchKey;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_history_message, container, false);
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

                // Only the keyboard's search action is handled, and returning true consumes it;
                // any other action returns false and gets the default handling. Blank text, such
                // as three spaces, trims to empty and gives a toast with no search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())){
                        searchKey = etSearch.getText().toString().trim();
                        getGroupMessageList();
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
                // Clears only the text box; the rows of the last search and searchKey stay as they
                // were.
                etSearch.setText("");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())){
                    searchKey = etSearch.getText().toString().trim();
                    getGroupMessageList();
                }else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

        dataListBeans=new ArrayList<>();
        adapter=new GroupHistorySearchAdapter(mContext,dataListBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Both load-more and pull-to-refresh are off, so searches start only from the keyboard
        // action or the search icon, and each search shows all its rows at once.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getGroupMessageList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupHistorySearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

                //根据返回值，确定点击之后跳转的位置
                Bundle bundle = new Bundle();
                // Type "1" opens the sender's home page under "id"; any other value, including
                // null while the row's lookup has not answered, opens the friend request page
                // under "fid". Both keys carry the sender's user id.
                if (dataListBeans.get(position).getType()!=null&&dataListBeans.get(position).getType().equals("1")) {
                    bundle.putString("id", dataListBeans.get(position).getId());
                    ActivitySwitcher.startFragment(SearchGroupHistoryMessageFra.this.getActivity(), OtherHomeFra.class, bundle);
                }else {
                    bundle.putString("fid", dataListBeans.get(position).getId());
                    ActivitySwitcher.startFragment(SearchGroupHistoryMessageFra.this.getActivity(), ApplyAddFriendFra.class, bundle);
                }
            }
        });
    }

    private void getGroupMessageList() {

            // Searches only this group conversation for searchKey, with 100 passed as the count of
            // messages to return, so a keyword with more hits shows at most that many rows.
            RongIMClient.getInstance().searchMessages(Conversation.ConversationType.GROUP, gid, searchKey, 100, 0 , new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> list) {
                    // Old results are dropped first; the new rows show their text and date at once
                    // and their sender's name and head when the lookups answer.
                    dataListBeans.clear();
                    //消息记录
                    if (list.size()>0){
                        for (int i = 0; i < list.size(); i++) {
                            // One row per message, with its own text; sentTime is in milliseconds,
                            // formatted in the device time zone, yyyy-MM-dd becoming yyyy/MM/dd.
                            FriendBean friendBean = new FriendBean();
                            friendBean.setId(list.get(i).getSenderUserId());
                            // The message's searchable words are joined with single spaces, so
                            // ["see","you"] becomes "see you".
                            friendBean.setContent(TextUtils.join(" ", list.get(i).getContent().getSearchableWord()));
                            String time=new SimpleDateFormat("yyyy-MM-dd").format(new Date(list.get(i).getSentTime()));
                            friendBean.setTime(time.replace("-","/"));
                            dataListBeans.add(friendBean);
                            // Starts one server request per hit, so 100 hits send 100 lookups. The
                            // bean is already in the list, so each answer updates a visible row.
                            getUserInfo(friendBean);
                        }
                    }else {
                        // With no hits the list stays cleared, so the notify below removes the
                        // rows of any earlier search.
                        ToastUtil.show("暂无相关信息");
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    //消息获取失败
                    ToastUtil.show("暂无相关信息");
                }
            });

    }

    /**
     * Looks up the sender of one row: "uid" is the current user and "fid" is the sender. The answer
     * gives the row its name and head, and its type for the click handler.
     */
    private void getUserInfo(final FriendBean friendBean){
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "findMemberInfoByUid");
        map.put("uid", userId);
        map.put("fid", friendBean.getId());
        OkHttpHelper.getInstance().post_json(mContext,Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean result) {
                // Changes the same FriendBean the list holds, then redraws the whole list. Answers
                // may arrive in any order, and a row already cleared by a newer search is updated
                // without being shown.
                friendBean.setUserIcon(result.getUserIcon());
                friendBean.setNickName(result.getNickName());
                friendBean.setType(result.getIsFriend());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second unbind would throw from the binding class.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "";
    }

}
