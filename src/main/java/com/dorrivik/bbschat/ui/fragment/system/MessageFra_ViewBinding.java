/*
 * Finds the XRecyclerView with id xRecyclerView in the inflated view and stores it in the target's
 * mRecyclerView; unbind nulls it and drops the target.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the list of system messages.
 */
public class MessageFra_ViewBinding<T extends MessageFra> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFra_ViewBinding(T target, View source) {
    this.target = target;

    // The field name differs from the id; the quoted name only labels the error thrown if the view
    // is missing or has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'mRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
