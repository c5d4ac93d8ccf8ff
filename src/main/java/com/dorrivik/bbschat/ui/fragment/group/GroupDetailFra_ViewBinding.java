/*
 * Looks up the nine views of the group detail layout in the given root view and stores each one in
 * the matching field of the fragment. unbind() clears those fields again. The constructor must run
 * on the UI thread after the layout is inflated. unbind() may be called only once: it drops the
 * target reference at the end, so a second call fails the null check and throws.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class GroupDetailFra_ViewBinding<T extends GroupDetailFra> implements Unbinder {
  protected T target;

  @UiThread
  public GroupDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class, so a layout mismatch fails at bind time instead of leaving a null field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tvAllPeople, "field 'tvAllPeople'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.etReason, "field 'etReason'", EditText.class);
    target.llReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'llReason'", LinearLayout.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.ivBack = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAllPeople = null;
    target.tvTime = null;
    target.etReason = null;
    target.llReason = null;
    target.tvApply = null;

    // Clearing the target last is what turns any later unbind() into the exception above.
    this.target = null;
  }
}
