/*
 * Shows search results for one query in three tabs (messages, friends, group chats) backed by a
 * ViewPager. initView reads "keywords" from the arguments, fills the search box, hands each child
 * fragment the query under "keyword" and links the tab strip to the pager. New searches are not
 * pushed into the children directly. Instead, each accepted search, plus one at the end of setup,
 * posts a HomeSearchEvent on the default EventBus carrying the selected tab index and the query,
 * and the page-change listener keeps that index current.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.event.HomeSearchEvent;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.FriendSearchFra;
import com.dorrivik.bbschat.ui.fragment.group.GroupsFra;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页搜索结果
 */
public class HomeSearchResultFra extends TitleFragment {
    @BindView(R.id.ivBack)
    ImageView          ivBack;
    @BindView(R.id.ivClear)
    ImageView          ivClear;
    @BindView(R.id.ivSearch)
    ImageView          ivSearch;
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager          viewPager;
    @BindView(R.id.et_search)
    EditText           etSearch;

    /**
     * Current query, replaced by each accepted search from the box.
     */
    private String             keywords;
    /**
     * Child pages in tab order: index i lines up with titles[i] and with the position carried in
     * HomeSearchEvent.
     */
    private List<Fragment>     fragments = new ArrayList<>();
    /**
     * Index of the selected tab; it stays 0 until the user changes page.
     */
    private int                currentPosition;
    Unbinder unbinder;

    public HomeSearchResultFra() {
        keywords = "";
        currentPosition = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_search_result_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    private void initView() {
        // Needs an arguments bundle: getArguments() returns null when none was set, and this call
        // then throws a NullPointerException.
        keywords = getArguments().getString("keywords");
        act.hindNaviBar();
        etSearch.requestFocus();
        etSearch.setText(keywords);

        // The titles follow the same order as the fragments added below, so tab 0 holds the
        // message search, tab 1 the friends search and tab 2 the groups.
        String[] titles = {"消息", "好友", "群聊"};
        SearchMessageFra searchMessageFra = new SearchMessageFra();
        Bundle b1 = new Bundle();
        b1.putString("keyword", keywords);
        searchMessageFra.setArguments(b1);

        FriendSearchFra friendSearchFra = new FriendSearchFra();
        Bundle b2 = new Bundle();
        b2.putString("keyword", keywords);
        friendSearchFra.setArguments(b2);

        GroupsFra groupsFra = new GroupsFra();
        Bundle b3 = new Bundle();
        b3.putString("keyword", keywords);
        groupsFra.setArguments(b3);

        fragments.add(searchMessageFra);
        fragments.add(friendSearchFra);
        fragments.add(groupsFra);

        // fixed tab mode
        tab.setTabMode(XTabLayout.MODE_FIXED);
        // The child fragment manager ties the pages to this fragment rather than to the activity.
        MFragmentStatePagerAdapter adapter = new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments,
                titles);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tab strip can build its tabs from the adapter's page
        // titles.
        tab.setupWithViewPager(viewPager);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                        keywords = etSearch.getText().toString().trim();
                        // Example: on the friends tab (position 1), searching "abc" posts
                        // HomeSearchEvent(1, "abc"); the subscribers decide what to do with it.
                        EventBus.getDefault().post(new HomeSearchEvent(currentPosition, keywords));
                    } else {
                        ToastUtil.show("搜索内容不能为空");
                    }
                    // Consumes the search action even when the input was empty, so the keyboard
                    // takes no default step.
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
                etSearch.setText("");
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(etSearch.getText().toString().trim())) {
                    keywords = etSearch.getText().toString().trim();
                    EventBus.getDefault().post(new HomeSearchEvent(currentPosition, keywords));
                } else {
                    ToastUtil.show("搜索内容不能为空");
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the selected index is tracked; the scroll callbacks are left empty.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posts the first query for tab 0 once setup is done, so the first results need no user
        // action.
        EventBus.getDefault().post(new HomeSearchEvent(currentPosition, keywords));
    }


    @Override
    public String getTitleName() {
        return "搜索结果";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must run only once per onCreateView, since a repeated unbind throws.
        unbinder.unbind();
    }
}
