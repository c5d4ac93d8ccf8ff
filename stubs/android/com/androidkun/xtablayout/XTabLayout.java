// Stand-in for the XTabLayout library (com.androidkun:XTabLayout): the design library's TabLayout,
// which already gives the tab modes and the tabs over a ViewPager (setTabMode, setupWithViewPager).
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
