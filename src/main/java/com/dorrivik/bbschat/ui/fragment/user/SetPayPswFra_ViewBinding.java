/*
 * Binds SetPayPswFra's two password fields and its submit button from the inflated view, then
 * clears them again when unbind is called. ButterKnife.bind in SetPayPswFra returns this object,
 * and onDestroyView calls its unbind.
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

public class SetPayPswFra_ViewBinding<T extends SetPayPswFra> implements Unbinder {
  protected T target;

  @UiThread
  public SetPayPswFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error message
    // names the field.
    target.etPayPassword = Utils.findRequiredViewAsType(source, R.id.et_payPassword, "field 'etPayPassword'", EditText.class);
    target.etQrPayPassword = Utils.findRequiredViewAsType(source, R.id.et_qrPayPassword, "field 'etQrPayPassword'", EditText.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPayPassword = null;
    target.etQrPayPassword = null;
    target.tvSet = null;

    this.target = null;
  }
}
