/*
 * Binds SquareFra's add button and list to their views by id. findRequiredViewAsType throws if
 * either view is missing or of another type. unbind nulls both fields and throws if it is called
 * again after the binding was cleared.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;

public class SquareFra_ViewBinding<T extends SquareFra> implements Unbinder {
  protected T target;

  @UiThread
  public SquareFra_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAdd = null;
    target.xRecyclerView = null;

    this.target = null;
  }
}
