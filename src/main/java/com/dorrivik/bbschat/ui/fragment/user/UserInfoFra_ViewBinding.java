/*
 * Connects UserInfoFra's @BindView fields to the views in its inflated layout and clears them
 * again afterwards. The constructor looks up each id under the given source view and casts it to
 * the field's type, failing if a required view is missing. unbind, which UserInfoFra calls from
 * onDestroyView, sets each bound field to null and then drops the target.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoFra_ViewBinding<T extends UserInfoFra> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public UserInfoFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each id must exist in the layout passed as source.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    target.llQm = Utils.findRequiredViewAsType(source, R.id.ll_qm, "field 'llQm'", LinearLayout.class);
    target.tvQm = Utils.findRequiredViewAsType(source, R.id.tvQm, "field 'tvQm'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.llName = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.llQm = null;
    target.tvQm = null;
    target.tvConstellation = null;
    target.tvAddress = null;
    target.llAddress = null;

    // Cleared last, so a repeated call is caught by the check above.
    this.target = null;
  }
}
