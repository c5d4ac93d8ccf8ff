/*
 * Looks up the account and password inputs and the login and register buttons when constructed,
 * assigning them into LoginFra's package-visible fields; unbind nulls all four and the target, and
 * may be called only once.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

/**
 * Binds the login fragment's four views by id and clears them in unbind.
 */
public class LoginFra_ViewBinding<T extends LoginFra> implements Unbinder {
  protected T target;

  @UiThread
  public LoginFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming its field if the id is missing or holds another view
    // type, so the layout must contain all four.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvRegister = null;

    this.target = null;
  }
}
