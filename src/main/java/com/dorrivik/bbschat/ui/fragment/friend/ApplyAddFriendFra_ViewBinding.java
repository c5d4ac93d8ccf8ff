/*
 * Binds the view fields of an ApplyAddFriendFra to the views inside a given root view, and clears
 * them again. The constructor stores the target, then looks up every field by resource id and
 * casts it to the field's declared widget type. unbind drops the stored target first and then
 * nulls each field, so the fragment keeps no view references once its view is gone. Each field is
 * set in the constructor and nulled in unbind, so a new field needs a lookup here and a matching
 * null line below. A binding can be cleared only once.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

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
 * Generic over T so the same binding also fills in the fields of any subclass of
 * ApplyAddFriendFra.
 */
public class ApplyAddFriendFra_ViewBinding<T extends ApplyAddFriendFra> implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding that has already been cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread with the fragment's inflated root view. Each lookup fails with an
   * exception naming the field if the id is absent from source or the view there is not of the
   * requested type.
   */
  @UiThread
  public ApplyAddFriendFra_ViewBinding(T target, View source) {
    this.target = target;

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
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tvAgree, "field 'tvAgree'", TextView.class);
    // ivHead must be a CircleImageView (or a subclass) in the layout; a plain ImageView with this
    // id fails the cast check.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvQm = Utils.findRequiredViewAsType(source, R.id.tvQm, "field 'tvQm'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.tvYzxx = Utils.findRequiredViewAsType(source, R.id.tvYzxx, "field 'tvYzxx'", TextView.class);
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

  /**
   * Subclasses that override this must call super, so the fields declared here are also released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is nulled, so a
    // second call sees null and throws instead of running twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields, in the same order, that the constructor set.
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
    target.tvAgree = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvQm = null;
    target.tvRemark = null;
    target.tvYzxx = null;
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
  }
}
