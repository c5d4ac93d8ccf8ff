/*
 * Shows two tabs over a ViewPager, each page a PraiseListFra told which list to show by its "type"
 * argument: "0" for the first tab and "1" for the second. initView builds both pages, puts them in
 * fragments and hands that list and the titles to a MFragmentStatePagerAdapter, then links the tab
 * strip to the pager.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.bbschat.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁赞过我 / 我赞过谁
 */

public class UserPraise extends TitleFragment {
    @BindView(R.id.tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private List<Fragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_praise_user, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Titles match fragments by index, so tab 0 "谁赞过我" sits over the page with type "0".
        String tabTitle[] = {"谁赞过我", "我赞过谁"};
        PraiseListFra fra1 = new PraiseListFra();
        Bundle bd1 = new Bundle();
        bd1.putString("type", "0");
        fra1.setArguments(bd1);

        PraiseListFra fra2 = new PraiseListFra();
        Bundle bd2 = new Bundle();
        bd2.putString("type", "1");
        fra2.setArguments(bd2);
        // a view made again (the page back from the back stack) starts from no pages
        fragments.clear();
        fragments.add(fra1);
        fragments.add(fra2);

        // Fixed mode spreads the two tabs across the full width instead of letting them scroll.
        tab.setTabMode(XTabLayout.MODE_FIXED);
        // The child fragment manager nests the pages inside this fragment, so they go with it when
        // it is removed.
        MFragmentStatePagerAdapter mFragmentStatePagerAdapter = new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, tabTitle);
        viewPager.setAdapter(mFragmentStatePagerAdapter);
        // Called after setAdapter so the tab strip has the adapter's pages to build from.
        tab.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "赞";
    }
}
