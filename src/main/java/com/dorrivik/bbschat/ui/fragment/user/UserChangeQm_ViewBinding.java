/*
 * Assigns the EditText with id etQm to the target's etQm, and in unbind nulls it and drops the
 * target, so unbind runs only once.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class UserChangeQm_ViewBinding<T extends UserChangeQm> implements Unbinder {
  protected T target;

  @UiThread
  public UserChangeQm_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no etQm or that view is not an EditText, naming the quoted field.
    target.etQm = Utils.findRequiredViewAsType(source, R.id.etQm, "field 'etQm'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etQm = null;

    this.target = null;
  }
}
