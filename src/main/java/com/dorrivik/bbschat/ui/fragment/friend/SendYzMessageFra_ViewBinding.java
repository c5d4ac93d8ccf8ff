/*
 * Connects SendYzMessageFra's etContent and ivClear fields to the views with those ids under the
 * inflated root, and clears them again on unbind. findRequiredViewAsType fails at bind time if an
 * id is missing or has the wrong view type.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class SendYzMessageFra_ViewBinding<T extends SendYzMessageFra> implements Unbinder {
  protected T target;

  @UiThread
  public SendYzMessageFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null below, this check makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.ivClear = null;

    this.target = null;
  }
}
