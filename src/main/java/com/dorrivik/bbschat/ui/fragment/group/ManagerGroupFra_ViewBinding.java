/*
 * Binds the add-group row and the group RecyclerView of the group management layout to the
 * fragment's fields, and unbind() nulls both. ManagerGroupFra calls unbind() from onDestroyView. A
 * second call throws because the target is already cleared.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class ManagerGroupFra_ViewBinding<T extends ManagerGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public ManagerGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    target.llAddGroup = Utils.findRequiredViewAsType(source, R.id.llAddGroup, "field 'llAddGroup'", LinearLayout.class);
    // A missing or mistyped view fails here, before initView uses either field.
    target.mainRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recyclerView, "field 'mainRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAddGroup = null;
    target.mainRecyclerView = null;

    this.target = null;
  }
}
