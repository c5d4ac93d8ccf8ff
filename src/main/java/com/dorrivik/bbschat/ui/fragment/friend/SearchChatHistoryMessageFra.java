/*
 * Searches the stored private conversation with one user for a keyword and lists each matching
 * message with its day, text and sender. The peer's id, nickname and icon come from the arguments;
 * the IME search key and the search icon both feed the trimmed text into getMessageList. Each
 * search replaces the whole list in one step, so pull-to-refresh and load-more are switched off. A
 * sender is shown as either the peer or the current user, whose details are read from shared
 * preferences.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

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
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchChatHistoryMessageFra extends TitleFragment {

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

    private GroupHistorySearchAdapter adapter;
    private List<FriendBean> dataListBeans;
    /**
     * Target id of the private conversation searched, and the id each message sender is compared
     * with to tell the peer from the current user.
     */
    private String uid;
    private String nickName;
    private String userIcon;
    /**
     * Last trimmed, non-empty search text; set just before each getMessageList call.
     */
    private String searchKey;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_history_message, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        uid = getArguments().getString("id");
        nickName = getArguments().getString("nickName");
        userIcon = getArguments().getString("userIcon");
        act.hindNaviBar();
        etSearch.requestFocus();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled and consumed by returning true; other editor
                // actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty and shows a toast instead of
                    // searching.
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        searchKey = etSearch.getText().toString().trim();
                        getMessageList();
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.finishSelf();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text does not clear the results already shown.
                etSearch.setText("");
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as the keyboard search action, so both paths search the same trimmed
                // text.
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    searchKey = etSearch.getText().toString().trim();
                    getMessageList();
                } else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

        dataListBeans = new ArrayList<>();
        adapter = new GroupHistorySearchAdapter(mContext, dataListBeans);
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.SquareSpin);
        xRecyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // With both switched off the user cannot pull to refresh or scroll to load more; results
        // come from the search actions.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getMessageList();
                xRecyclerView.setNoMore(false);
            }

            @Override
            public void onLoadMore() {

            }
        });
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupHistorySearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                // Every row opens the same chat with the peer; the tapped position is not used.
                RongIM.getInstance().startPrivateChat(mContext, uid, nickName);
            }
        });
    }

    private void getMessageList() {
        // Asks the IM client for at most 100 matches of searchKey in the private conversation with
        // uid; the callback rebuilds dataListBeans from them.
        RongIMClient.getInstance().searchMessages(Conversation.ConversationType.PRIVATE, uid, searchKey, 100, 0, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                // Old hits are cleared before the new ones are added, so an empty result also
                // empties the list once the adapter is notified below.
                dataListBeans.clear();
                if (messages.size() > 0) {
                    for (int i = 0; i < messages.size(); i++) {
                        // The day is printed as year-month-day in the device's default time zone,
                        // then its dashes become slashes.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        String timeFormat = format.format(new Date(messages.get(i).getSentTime()));
                        timeFormat = timeFormat.replace("-", "/");
                        FriendBean friendBean = new FriendBean();
                        friendBean.setTime(timeFormat);
                        // Each hit shows the words it was found by: a text message's text, or
                        // those of any other kind of message.
                        friendBean.setContent(TextUtils.join(" ", messages.get(i).getContent().getSearchableWord()));
                        // Messages sent by the peer show the peer's details from the arguments;
                        // every other message is treated as sent by the current user, with id,
                        // name and avatar read from shared preferences and empty text when a key
                        // is missing.
                        if (messages.get(i).getSenderUserId().equals(uid)) {
                            friendBean.setId(uid);
                            friendBean.setNickName(nickName);
                            friendBean.setUserIcon(userIcon);
                        } else {
                            friendBean.setId(SharePrefUtil.getString(mContext, "uid", ""));
                            friendBean.setNickName(SharePrefUtil.getString(mContext, "username", ""));
                            friendBean.setUserIcon(SharePrefUtil.getString(mContext, "userhead", ""));
                        }
                        dataListBeans.add(friendBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result only shows a toast; the list has already been cleared above.
                    ToastUtil.show("暂无相关信息");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A search error shows the same toast as an empty result and leaves the current
                // list as it was.
                ToastUtil.show("暂无相关信息");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Empty title; initView hides the navigation bar and the layout carries its own back
        // button.
        return "";
    }
}
