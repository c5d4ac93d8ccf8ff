/*
 * Hosts a tabbed pager of two search pages under a shared keyword box. Both pages get a "type"
 * argument and start with an empty "keyword"; real keywords reach them only through the
 * SearchEvent that search() posts on the default EventBus, fired by the keyboard's search action
 * or the search icon. No result list lives in this fragment.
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
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.event.SearchEvent;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;
import com.dorrivik.bbschat.ui.fragment.friend.FriendsFra;
import com.dorrivik.bbschat.ui.fragment.group.SearchGroupsFra;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加朋友: a keyword box over two pages, people (FriendsFra, type "0") and groups
 * (SearchGroupsFra, type "1") that are not mine yet. A search posts SearchEvent, which both pages
 * follow.
 */
public class SearchFriendsFra extends TitleFragment {
    /**
     * Read only by search(), so the box's text is taken at the moment a search fires.
     */
    private EditText etSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_add_friend, container, false);
        etSearch = rootView.findViewById(R.id.et_search);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(page(new FriendsFra(), "0"));
        fragments.add(page(new SearchGroupsFra(), "1"));
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        // Titles follow the list order: 找人 for FriendsFra at index 0, 找群 for SearchGroupsFra at
        // index 1. The child fragment manager keeps the nested pages tied to this fragment's
        // lifecycle.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, new String[]{"找人", "找群"}));
        ((XTabLayout) rootView.findViewById(R.id.tab)).setupWithViewPager(viewPager);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for others leaves them to
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        rootView.findViewById(R.id.ivSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return rootView;
    }

    /**
     * Applied before the pages are attached, since fragment arguments must be set before the
     * fragment is added.
     */
    private static Fragment page(Fragment page, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("keyword", "");
        page.setArguments(bundle);
        return page;
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // A blank or all-space keyword trims to empty and is stopped here, so this screen never
        // posts an empty SearchEvent.
        if (StringUtil.isEmpty(keyword)) {
            ToastUtil.show("搜索内容不能为空");
            return;
        }
        // The event carries only the keyword, not the tab currently showing.
        EventBus.getDefault().post(new SearchEvent(keyword));
    }

    @Override
    public String getTitleName() {
        return "添加朋友";
    }
}
