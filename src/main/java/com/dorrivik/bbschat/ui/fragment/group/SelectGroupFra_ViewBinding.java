/*
 * Binds SelectGroupFra.lvGroups, a plain ListView rather than an XRecyclerView, at construction
 * and drops it in unbind, which may run only once.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

/**
 * Binds SelectGroupFra's group list by id, and clears it on unbind.
 */
public class SelectGroupFra_ViewBinding<T extends SelectGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public SelectGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error naming field lvGroups if R.id.lvGroups is absent from the source view or
    // is not a ListView.
    target.lvGroups = Utils.findRequiredViewAsType(source, R.id.lvGroups, "field 'lvGroups'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvGroups = null;

    this.target = null;
  }
}
