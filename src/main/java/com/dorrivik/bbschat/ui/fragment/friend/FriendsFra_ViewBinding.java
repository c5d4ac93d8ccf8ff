/*
 * Fills FriendsFra's xRecyclerView from the inflated source view at construction; unbind reverses
 * this and must be called only once.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the list of users found.
 */
public class FriendsFra_ViewBinding<T extends FriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public FriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    // The view must exist under R.id.xRecyclerView and be an XRecyclerView, or binding fails with
    // an error naming field xRecyclerView.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;

    this.target = null;
  }
}
