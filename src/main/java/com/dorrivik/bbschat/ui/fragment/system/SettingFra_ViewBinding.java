/*
 * Binds SettingFra's view fields: the constructor finds each required view in source by id and
 * assigns it to the target's field. unbind sets those fields back to null and drops the target,
 * and a second unbind throws IllegalStateException.
 */
package com.dorrivik.bbschat.ui.fragment.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class SettingFra_ViewBinding<T extends SettingFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SettingFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field text names the field in that error.
    target.tvChangePassword = Utils.findRequiredViewAsType(source, R.id.tv_changePassword, "field 'tvChangePassword'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.tvCacheData = Utils.findRequiredViewAsType(source, R.id.tvCacheData, "field 'tvCacheData'", TextView.class);
    target.llClearCache = Utils.findRequiredViewAsType(source, R.id.llClearCache, "field 'llClearCache'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.tvChangeAccount = Utils.findRequiredViewAsType(source, R.id.tvChangeAccount, "field 'tvChangeAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChangePassword = null;
    target.tvClearCache = null;
    target.tvCacheData = null;
    target.llClearCache = null;
    target.tvLogout = null;
    target.switchBtn = null;
    target.tvChangeAccount = null;

    // Dropping the target makes any later unbind call throw.
    this.target = null;
  }
}
