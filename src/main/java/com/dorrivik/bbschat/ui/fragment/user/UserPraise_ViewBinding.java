/*
 * Connects UserPraise's tab and viewPager fields to the XTabLayout and ViewPager of the same ids
 * in the given layout, and sets both back to null in unbind. findRequiredViewAsType fails at bind
 * time when either view is missing or of another type.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;

public class UserPraise_ViewBinding<T extends UserPraise> implements Unbinder {
  protected T target;

  @UiThread
  public UserPraise_ViewBinding(T target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewPager = null;

    // Dropping target makes any later unbind throw rather than run again.
    this.target = null;
  }
}
