/*
 * Assigns RegisterSuccessFra's tvNum and tvToLogin at construction and nulls them plus the target
 * in unbind, which throws if repeated.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

/**
 * Binds the registration-success fragment's two views by id and clears them in unbind.
 */
public class RegisterSuccessFra_ViewBinding<T extends RegisterSuccessFra> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterSuccessFra_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // The field is tvToLogin but its id is tv_toLogin, so the layout must use that underscored id.
    target.tvToLogin = Utils.findRequiredViewAsType(source, R.id.tv_toLogin, "field 'tvToLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind is refused here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.tvToLogin = null;

    this.target = null;
  }
}
