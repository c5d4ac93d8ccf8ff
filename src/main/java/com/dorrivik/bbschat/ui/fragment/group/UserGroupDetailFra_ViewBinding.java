/*
 * Binds UserGroupDetailFra's eleven view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in source as a required view of the stated type and
 * stores it in target. ButterKnife.bind in UserGroupDetailFra creates this object and returns it
 * as the Unbinder that onDestroyView calls. unbind nulls the same eleven fields, after which the
 * binding cannot be used again.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class UserGroupDetailFra_ViewBinding<T extends UserGroupDetailFra> implements Unbinder {
  /**
   * Becomes null once unbind has run, which also serves as the marker that the bindings are
   * cleared.
   */
  protected T target;

  @UiThread
  public UserGroupDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here, with the
    // quoted field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", TextView.class);
    target.tvAllPeople = Utils.findRequiredViewAsType(source, R.id.tvAllPeople, "field 'tvAllPeople'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.tvFindLtjl = Utils.findRequiredViewAsType(source, R.id.tvFindLtjl, "field 'tvFindLtjl'", TextView.class);
    target.tvClearJl = Utils.findRequiredViewAsType(source, R.id.tvClearJl, "field 'tvClearJl'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvNumber = null;
    target.ivEdit = null;
    target.tvAllPeople = null;
    target.rv = null;
    target.ivAdd = null;
    target.ivRemove = null;
    target.tvFindLtjl = null;
    target.tvClearJl = null;
    target.switchBtn = null;
    target.tvBtn = null;

    // Clearing target last makes any later call hit the check above.
    this.target = null;
  }
}
