/*
 * Serves given fragments as ViewPager pages, with a title for each page for a tab strip.
 */
package com.dorrivik.bbschat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each, for tabs over a ViewPager.
 */
public class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    /**
     * Page i takes titles[i], so this array needs at least as many entries as the fragment list.
     */
    private final String[] titles;

    public MFragmentStatePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the existing instance from the list instead of creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, whatever the length of titles.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
