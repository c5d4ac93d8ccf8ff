/*
 * Binds MineFra's annotated view fields to the views in its layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type.
 * Utils.findRequiredViewAsType throws if a view is missing or of another type, so a layout that
 * drops one of these ids fails at binding time rather than later. unbind sets every field back to
 * null and drops the target.
 */
package com.dorrivik.bbschat.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFra_ViewBinding<T extends MineFra> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  protected T target;

  @UiThread
  public MineFra_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDJ1 = Utils.findRequiredViewAsType(source, R.id.ivDJ1, "field 'ivDJ1'", ImageView.class);
    target.ivDJ2 = Utils.findRequiredViewAsType(source, R.id.ivDJ2, "field 'ivDJ2'", ImageView.class);
    target.ivDJ3 = Utils.findRequiredViewAsType(source, R.id.ivDJ3, "field 'ivDJ3'", ImageView.class);
    target.ivDJ4 = Utils.findRequiredViewAsType(source, R.id.ivDJ4, "field 'ivDJ4'", ImageView.class);
    target.ivDJ5 = Utils.findRequiredViewAsType(source, R.id.ivDJ5, "field 'ivDJ5'", ImageView.class);
    target.swipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'swipeLy'", SwipeRefreshLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvWdjy = Utils.findRequiredViewAsType(source, R.id.tvWdjy, "field 'tvWdjy'", TextView.class);
    target.tvWdbtb = Utils.findRequiredViewAsType(source, R.id.tvWdbtb, "field 'tvWdbtb'", TextView.class);
    target.tvTq = Utils.findRequiredViewAsType(source, R.id.tvTq, "field 'tvTq'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.ivDJ1 = null;
    target.ivDJ2 = null;
    target.ivDJ3 = null;
    target.ivDJ4 = null;
    target.ivDJ5 = null;
    target.swipeLy = null;
    target.ivHead = null;
    target.tvAccount = null;
    target.tvWdjy = null;
    target.tvWdbtb = null;
    target.tvTq = null;
    target.tvSetting = null;

    // Dropping the fragment reference after clearing its fields lets a later unbind detect that it
    // already ran.
    this.target = null;
  }
}
