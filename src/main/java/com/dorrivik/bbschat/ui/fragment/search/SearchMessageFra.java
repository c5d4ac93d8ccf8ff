/*
 * Searches the local IM history for a keyword across every conversation in RongIM's UI list.
 * search() empties the results, then asks RongIMClient for matching messages in each conversation
 * and appends one row per hit as replies arrive. hits and conversations grow in step, so a row's
 * position finds both its display data and the conversation to open. Searches run on creation and
 * on each HomeSearchEvent for position 0.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.GroupHistorySearchAdapter;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.event.HomeSearchEvent;
import com.dorrivik.bbschat.ui.fragment.CachableFrg;
import com.dorrivik.bbschat.utils.StringUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 page of the home search: the messages of all my conversations that hold the keyword, one
 * row each under the conversation's title; a row opens its conversation. The keyword comes from
 * the "keyword" argument and from HomeSearchEvent for position 0.
 */
public class SearchMessageFra extends CachableFrg {
    private XRecyclerView xRecyclerView;
    private GroupHistorySearchAdapter adapter;
    private final List<FriendBean> hits = new ArrayList<>();
    /** The conversation of each hit, row by row. */
    private final List<UIConversation> conversations = new ArrayList<>();
    /**
     * Starts as the "keyword" argument and is replaced by each HomeSearchEvent, whichever position
     * it names.
     */
    private String keyword;

    @Override
    protected int rootLayout() {
        return R.layout.fra_xrecyclerview;
    }

    @Override
    protected void initView() {
        // Registered once with the cached view, as the sibling pages do, so that the page keeps
        // following the searches while the pager has it taken off.
        EventBus.getDefault().register(this);
        // The arguments must hold a "keyword" entry before this page's view is built.
        keyword = getArguments().getString("keyword");
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Results come only from searches, so pulling and paging are both switched off.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        adapter = new GroupHistorySearchAdapter(getContext(), hits);
        adapter.setOnItemClickListener(new GroupHistorySearchAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Same position as in hits, because both lists are appended together for each
                // message.
                UIConversation conversation = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        xRecyclerView.setAdapter(adapter);
        search();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeyword(HomeSearchEvent event) {
        keyword = event.keyWords;
        // Only events for position 0 rerun the search here; others just store the keyword.
        if (event.position == 0) {
            search();
        }
    }

    private void search() {
        // Cleared and redrawn before the empty check, so an empty keyword leaves an empty list
        // rather than the previous results.
        hits.clear();
        conversations.clear();
        adapter.notifyDataSetChanged();
        if (StringUtil.isEmpty(keyword)) {
            return;
        }
        // One request per conversation; each reply adds its rows in one pass, so the rows of one
        // conversation stay together, in the order replies arrive.
        for (final UIConversation conversation : RongIM.getInstance().getUIConversationList()) {
            RongIMClient.getInstance().searchMessages(conversation.getConversationType(), conversation.getConversationTargetId(),
                    keyword, 100, 0, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(List<Message> messages) {
                            for (Message message : messages) {
                                FriendBean hit = new FriendBean();
                                hit.setNickName(conversation.getUIConversationTitle());
                                // The content's searchable words joined by spaces, e.g. ["see",
                                // "you"] becomes "see you".
                                hit.setContent(TextUtils.join(" ", message.getContent().getSearchableWord()));
                                // Only the day is kept, as year/month/day with slashes; the time
                                // of day is dropped.
                                hit.setTime(new SimpleDateFormat("yyyy/MM/dd").format(new Date(message.getSentTime())));
                                hits.add(hit);
                                conversations.add(conversation);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single register in initView; EventBus throws when a subscriber registers
        // twice, so that registration must stay once per instance.
        EventBus.getDefault().unregister(this);
    }
}
