/*
 * Finds the four views of the payment-password form by id in the inflated root and assigns them to
 * the fragment's fields; unbind sets them back to null. No click listener is attached here,
 * because the fragment sets its own on tvConfirm.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class ChangePayPswFra_ViewBinding<T extends ChangePayPswFra> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePayPswFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw, naming the field in the message.
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.etOldPsw, "field 'etOldPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.etNewPsw, "field 'etNewPsw'", EditText.class);
    target.etConfirmPsw = Utils.findRequiredViewAsType(source, R.id.etConfirmPsw, "field 'etConfirmPsw'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.etOldPsw = null;
    target.etNewPsw = null;
    target.etConfirmPsw = null;
    target.tvConfirm = null;

    this.target = null;
  }
}
