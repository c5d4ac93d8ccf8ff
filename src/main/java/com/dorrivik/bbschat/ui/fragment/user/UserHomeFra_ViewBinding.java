/*
 * Connects a UserHomeFra instance to its inflated layout. The constructor finds each required view
 * under the given root by resource id, checks its class and stores it in the matching field of the
 * target. unbind later sets those same fields to null and drops the target reference. The stored
 * target is the only state between the two methods, so unbind must come after construction and run
 * once. The field lists in the constructor and in unbind must be kept in step, so a view added to
 * one is also cleared in the other.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the constructor accept any subclass of UserHomeFra, and because target
 * is protected an extending binding can read it before calling super.unbind().
 */
public class UserHomeFra_ViewBinding<T extends UserHomeFra> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread after a layout holding every listed id has been inflated into
   * source. If an id is absent, or the view found is not of the requested class,
   * findRequiredViewAsType throws and uses the description string, such as field 'tvZanNum', to
   * name the field in its message. Fields assigned before the failing lookup stay set.
   */
  @UiThread
  public UserHomeFra_ViewBinding(T target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment whose fields are
    // filled below.
    this.target = target;

    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.ivDJ1 = Utils.findRequiredViewAsType(source, R.id.ivDJ1, "field 'ivDJ1'", ImageView.class);
    target.ivDJ2 = Utils.findRequiredViewAsType(source, R.id.ivDJ2, "field 'ivDJ2'", ImageView.class);
    target.ivDJ3 = Utils.findRequiredViewAsType(source, R.id.ivDJ3, "field 'ivDJ3'", ImageView.class);
    target.ivDJ4 = Utils.findRequiredViewAsType(source, R.id.ivDJ4, "field 'ivDJ4'", ImageView.class);
    target.ivDJ5 = Utils.findRequiredViewAsType(source, R.id.ivDJ5, "field 'ivDJ5'", ImageView.class);
    target.llDj = Utils.findRequiredViewAsType(source, R.id.llDj, "field 'llDj'", LinearLayout.class);
    target.ivHongz = Utils.findRequiredViewAsType(source, R.id.ivHongz, "field 'ivHongz'", ImageView.class);
    target.ivCz = Utils.findRequiredViewAsType(source, R.id.ivCz, "field 'ivCz'", ImageView.class);
    target.ivHuangz = Utils.findRequiredViewAsType(source, R.id.ivHuangz, "field 'ivHuangz'", ImageView.class);
    target.ivLvz = Utils.findRequiredViewAsType(source, R.id.ivLvz, "field 'ivLvz'", ImageView.class);
    target.ivQz = Utils.findRequiredViewAsType(source, R.id.ivQz, "field 'ivQz'", ImageView.class);
    target.ivLanz = Utils.findRequiredViewAsType(source, R.id.ivLanz, "field 'ivLanz'", ImageView.class);
    target.ivZz = Utils.findRequiredViewAsType(source, R.id.ivZz, "field 'ivZz'", ImageView.class);
    target.llTq = Utils.findRequiredViewAsType(source, R.id.llTq, "field 'llTq'", LinearLayout.class);
    target.tvBz = Utils.findRequiredViewAsType(source, R.id.tvBz, "field 'tvBz'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvXz = Utils.findRequiredViewAsType(source, R.id.tvXz, "field 'tvXz'", TextView.class);
    // Requested as CircleImageView, so the layout must declare that class or a subclass at this id
    // for the lookup to pass.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tvSignText, "field 'tvSignText'", TextView.class);
    target.btnLookJy = Utils.findRequiredViewAsType(source, R.id.btnLookJy, "field 'btnLookJy'", Button.class);
    target.btnSendMessage = Utils.findRequiredViewAsType(source, R.id.btnSendMessage, "field 'btnSendMessage'", Button.class);
    target.ivDjMore = Utils.findRequiredViewAsType(source, R.id.ivDjMore, "field 'ivDjMore'", ImageView.class);
    target.ivLvMore = Utils.findRequiredViewAsType(source, R.id.ivLvMore, "field 'ivLvMore'", ImageView.class);
    // Bound as EditText, so the view at this id must be editable text input, not a plain TextView.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.llBz = Utils.findRequiredViewAsType(source, R.id.llBz, "field 'llBz'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvSvip = Utils.findRequiredViewAsType(source, R.id.tvSvip, "field 'tvSvip'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvLvHong = Utils.findRequiredViewAsType(source, R.id.tvLvHong, "field 'tvLvHong'", TextView.class);
    target.tvLvCz = Utils.findRequiredViewAsType(source, R.id.tvLvCz, "field 'tvLvCz'", TextView.class);
    target.tvLvHuangz = Utils.findRequiredViewAsType(source, R.id.tvLvHuangz, "field 'tvLvHuangz'", TextView.class);
    target.tvLvLvz = Utils.findRequiredViewAsType(source, R.id.tvLvLvz, "field 'tvLvLvz'", TextView.class);
    target.tvLvQz = Utils.findRequiredViewAsType(source, R.id.tvLvQz, "field 'tvLvQz'", TextView.class);
    target.tvLvLanz = Utils.findRequiredViewAsType(source, R.id.tvLvLanz, "field 'tvLvLanz'", TextView.class);
    target.tvLvZz = Utils.findRequiredViewAsType(source, R.id.tvLvZz, "field 'tvLvZz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so that the null check and all the clearing below act on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvZanNum = null;
    target.ivDJ1 = null;
    target.ivDJ2 = null;
    target.ivDJ3 = null;
    target.ivDJ4 = null;
    target.ivDJ5 = null;
    target.llDj = null;
    target.ivHongz = null;
    target.ivCz = null;
    target.ivHuangz = null;
    target.ivLvz = null;
    target.ivQz = null;
    target.ivLanz = null;
    target.ivZz = null;
    target.llTq = null;
    target.tvBz = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvXz = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSignText = null;
    target.btnLookJy = null;
    target.btnSendMessage = null;
    target.ivDjMore = null;
    target.ivLvMore = null;
    target.etRemark = null;
    target.llBz = null;
    target.tvAddress = null;
    target.tvSvip = null;
    target.tvVip = null;
    target.tvLvHong = null;
    target.tvLvCz = null;
    target.tvLvHuangz = null;
    target.tvLvLvz = null;
    target.tvLvQz = null;
    target.tvLvLanz = null;
    target.tvLvZz = null;

    // Cleared last, so the check above trips only on a repeated call and never partway through
    // clearing the fields.
    this.target = null;
  }
}
