/*
 * Binds the fragment's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id in source and fails if a view is missing or has the wrong type.
 * unbind sets every field and the stored target to null.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class SelectFriendsFra_ViewBinding<T extends SelectFriendsFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectFriendsFra_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message of a failed lookup.
    target.rcSelected = Utils.findRequiredViewAsType(source, R.id.rcSelected, "field 'rcSelected'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.flBar = Utils.findRequiredViewAsType(source, R.id.flBar, "field 'flBar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcSelected = null;
    target.ivSearch = null;
    target.etSearch = null;
    target.rv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.rvSearch = null;
    target.flBar = null;

    this.target = null;
  }
}
