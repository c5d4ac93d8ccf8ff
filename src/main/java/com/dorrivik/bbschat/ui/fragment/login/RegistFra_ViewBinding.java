/*
 * Binds the registration fragment's eight views from an inflated layout into its fields, and
 * clears them again. The constructor looks up each view by id within source. unbind nulls those
 * same fields and then drops target, so one binding can be unbound only once.
 */
package com.dorrivik.bbschat.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class RegistFra_ViewBinding<T extends RegistFra> implements Unbinder {
  protected T target;

  @UiThread
  public RegistFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup uses ButterKnife's required-view helper, which fails when the id is absent from
    // source or the view has a different type. The quoted text names the field in that error.
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the first unbind has nulled target, any later call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNickName = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.cbCheck = null;
    target.tvAgree = null;

    // Releasing the reference keeps the fragment from being held by its binding after unbind.
    this.target = null;
  }
}
