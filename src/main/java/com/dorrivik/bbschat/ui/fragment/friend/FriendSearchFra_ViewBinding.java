/*
 * Binds FriendSearchFra's two list views and their two containers by resource id and releases them
 * in unbind. Each lookup fails with an exception naming the field if the view is missing or of
 * another type.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.MyListView;

public class FriendSearchFra_ViewBinding<T extends FriendSearchFra> implements Unbinder {
  protected T target;

  @UiThread
  public FriendSearchFra_ViewBinding(T target, View source) {
    this.target = target;

    target.friendLv = Utils.findRequiredViewAsType(source, R.id.friendLv, "field 'friendLv'", MyListView.class);
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.llFriend, "field 'llFriend'", LinearLayout.class);
    target.userLv = Utils.findRequiredViewAsType(source, R.id.userLv, "field 'userLv'", MyListView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second unbind throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendLv = null;
    target.llFriend = null;
    target.userLv = null;
    target.llUser = null;
  }
}
