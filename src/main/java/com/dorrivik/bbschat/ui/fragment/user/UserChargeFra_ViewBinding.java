/*
 * Connects the fragment's four view fields to views in the inflated layout and clears them again
 * on unbind. The constructor must run before unbind, and target being null marks bindings as
 * cleared.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class UserChargeFra_ViewBinding<T extends UserChargeFra> implements Unbinder {
  protected T target;

  @UiThread
  public UserChargeFra_ViewBinding(T target, View source) {
    this.target = target;

    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_WeChat, "field 'cbWeChat'", CheckBox.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNum = null;
    target.cbAlipay = null;
    target.cbWeChat = null;
    target.tvPay = null;

    this.target = null;
  }
}
