/*
 * Butter Knife binding for UserTeQuanFra. The constructor fills the four image and text fields
 * from the layout and puts a debouncing listener on each open button. It keeps both buttons in
 * fields so that unbind can detach the listeners and drop the fragment.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

/**
 * Binds UserTeQuanFra's views and sends both open buttons to onViewClicked; unbind clears them.
 */
public class UserTeQuanFra_ViewBinding<T extends UserTeQuanFra> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set in the constructor.
   */
  private View tvOpenVipView;

  private View tvOpenSvipView;

  @UiThread
  public UserTeQuanFra_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both buttons; each button is saved to its own field before the next
    // lookup overwrites it.
    View view;
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.ivSvip = Utils.findRequiredViewAsType(source, R.id.ivSvip, "field 'ivSvip'", ImageView.class);
    target.tvSvip = Utils.findRequiredViewAsType(source, R.id.tvSvip, "field 'tvSvip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOpenVip, "method 'onViewClicked'");
    tvOpenVipView = view;
    // DebouncingOnClickListener ignores a click that follows closely on another, so a fast double
    // tap posts one openVip request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenSvip, "method 'onViewClicked'");
    tvOpenSvipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVip = null;
    target.tvVip = null;
    target.ivSvip = null;
    target.tvSvip = null;

    // Removing the listeners cuts the path from the buttons back to the fragment through the
    // anonymous classes.
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    tvOpenSvipView.setOnClickListener(null);
    tvOpenSvipView = null;

    this.target = null;
  }
}
