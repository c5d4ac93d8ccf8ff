/*
 * Binds seven views of the group member layout to the fragment's fields: the search views, the
 * member RecyclerView, the index bar with its hint text, and the owner's avatar and name. unbind()
 * nulls them again. It clears the target at the end, so a second call throws.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

public class GroupMemberFra_ViewBinding<T extends GroupMemberFra> implements Unbinder {
  protected T target;

  @UiThread
  public GroupMemberFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is assigned only after its view is found with the right class; a missing or
    // mistyped id stops the binding with an exception.
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
    target.ivQzHead = Utils.findRequiredViewAsType(source, R.id.ivQzHead, "field 'ivQzHead'", ImageView.class);
    target.tvQzName = Utils.findRequiredViewAsType(source, R.id.tvQzName, "field 'tvQzName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // GroupMemberFra calls unbind() from onDestroy, so reaching this line means the bindings were
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSearch = null;
    target.etSearch = null;
    target.rv = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
    target.ivQzHead = null;
    target.tvQzName = null;

    this.target = null;
  }
}
