/*
 * Connects each bound view field of ApplyAddGroupFra to the view with the matching id under the
 * source view, and clears those fields again in unbind. The constructor and unbind cover the same
 * 24 fields, so any field added to the fragment must be added in both places. The target reference
 * is kept between the two calls, and it doubles as a flag that records whether the bindings are
 * still active.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets a subclass of the fragment reuse this binding for its inherited fields.
 */
public class ApplyAddGroupFra_ViewBinding<T extends ApplyAddGroupFra> implements Unbinder {
  /**
   * Not null while the bindings are live. unbind sets it to null, and that null is what the guard
   * in unbind checks.
   */
  protected T target;

  /**
   * View lookups and writes to the fields happen on the UI thread.
   */
  @UiThread
  public ApplyAddGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has a different type,
    // findRequiredViewAsType throws an exception whose message names the field. So a layout
    // without one of these ids cannot be shown.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
    target.tvApplyReason = Utils.findRequiredViewAsType(source, R.id.tvApplyReason, "field 'tvApplyReason'", TextView.class);
    target.ivDJ1 = Utils.findRequiredViewAsType(source, R.id.ivDJ1, "field 'ivDJ1'", ImageView.class);
    target.ivDJ2 = Utils.findRequiredViewAsType(source, R.id.ivDJ2, "field 'ivDJ2'", ImageView.class);
    target.ivDJ3 = Utils.findRequiredViewAsType(source, R.id.ivDJ3, "field 'ivDJ3'", ImageView.class);
    target.ivDJ4 = Utils.findRequiredViewAsType(source, R.id.ivDJ4, "field 'ivDJ4'", ImageView.class);
    target.ivDJ5 = Utils.findRequiredViewAsType(source, R.id.ivDJ5, "field 'ivDJ5'", ImageView.class);
    target.llDj = Utils.findRequiredViewAsType(source, R.id.llDj, "field 'llDj'", LinearLayout.class);
    target.ivSvip = Utils.findRequiredViewAsType(source, R.id.ivSvip, "field 'ivSvip'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.ivHongz = Utils.findRequiredViewAsType(source, R.id.ivHongz, "field 'ivHongz'", ImageView.class);
    target.ivCz = Utils.findRequiredViewAsType(source, R.id.ivCz, "field 'ivCz'", ImageView.class);
    target.ivHuangz = Utils.findRequiredViewAsType(source, R.id.ivHuangz, "field 'ivHuangz'", ImageView.class);
    target.ivLvz = Utils.findRequiredViewAsType(source, R.id.ivLvz, "field 'ivLvz'", ImageView.class);
    target.ivQz = Utils.findRequiredViewAsType(source, R.id.ivQz, "field 'ivQz'", ImageView.class);
    target.ivLanz = Utils.findRequiredViewAsType(source, R.id.ivLanz, "field 'ivLanz'", ImageView.class);
    target.ivZz = Utils.findRequiredViewAsType(source, R.id.ivZz, "field 'ivZz'", ImageView.class);
    target.llTq = Utils.findRequiredViewAsType(source, R.id.llTq, "field 'llTq'", LinearLayout.class);
    target.tvRefuse = Utils.findRequiredViewAsType(source, R.id.tvRefuse, "field 'tvRefuse'", TextView.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
  }

  /**
   * A subclass that overrides unbind must call this version so these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, so the fragment must unbind exactly once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null releases the destroyed view tree, even though the fragment object
    // itself is still alive.
    target.ivHead = null;
    target.tvName = null;
    target.tvInfo = null;
    target.tvGroupName = null;
    target.tvApplyReason = null;
    target.ivDJ1 = null;
    target.ivDJ2 = null;
    target.ivDJ3 = null;
    target.ivDJ4 = null;
    target.ivDJ5 = null;
    target.llDj = null;
    target.ivSvip = null;
    target.ivVip = null;
    target.ivHongz = null;
    target.ivCz = null;
    target.ivHuangz = null;
    target.ivLvz = null;
    target.ivQz = null;
    target.ivLanz = null;
    target.ivZz = null;
    target.llTq = null;
    target.tvRefuse = null;
    target.tvAgree = null;
    target.llInfo = null;

    // Clearing the target is what makes the guard above reject any later unbind.
    this.target = null;
  }
}
