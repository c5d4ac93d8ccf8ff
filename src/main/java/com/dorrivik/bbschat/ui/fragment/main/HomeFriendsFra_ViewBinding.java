/*
 * Binds ten views of the friends-tab layout into HomeFriendsFra's fields, and clears them again.
 * The constructor looks up each view by id within source. unbind nulls the same ten fields and
 * then drops target, so a binding can be unbound once; a second call throws. The fragment's popup,
 * adapters, lists and unbinder field are not touched here.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.dorrivik.bbschat.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class HomeFriendsFra_ViewBinding<T extends HomeFriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from source or the view has a different type. The
    // quoted text names the field in that error message.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.tvNewFriend = Utils.findRequiredViewAsType(source, R.id.tvNewFriend, "field 'tvNewFriend'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tvGroup, "field 'tvGroup'", TextView.class);
    // rv and rvList are two separate RecyclerViews: the fragment gives rv the flat indexed list
    // and rvList the expandable groups.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", StickyHeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so this guard makes a repeated call throw instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.ivAdd = null;
    target.tvNewFriend = null;
    target.tvGroup = null;
    target.rv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.swipeLy = null;
    target.rvList = null;
    target.stickyLayout = null;

    // Releasing target keeps the fragment from being held by its binding once the views are
    // cleared.
    this.target = null;
  }
}
