/*
 * Connects UserLevelFra's view fields to the views of an inflated layout and later clears them.
 * The constructor looks up each id in source and stores the view in the matching field of target.
 * unbind sets all those fields to null and then drops target, so a second unbind throws
 * IllegalStateException. The fields web and user aren't touched here.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.MyWebView;

public class UserLevelFra_ViewBinding<T extends UserLevelFra> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings were
   * already cleared.
   */
  protected T target;

  @UiThread
  public UserLevelFra_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view isn't of the given class; the text names
    // the field in that error.
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivDJ1 = Utils.findRequiredViewAsType(source, R.id.ivDJ1, "field 'ivDJ1'", ImageView.class);
    target.ivDJ2 = Utils.findRequiredViewAsType(source, R.id.ivDJ2, "field 'ivDJ2'", ImageView.class);
    target.ivDJ3 = Utils.findRequiredViewAsType(source, R.id.ivDJ3, "field 'ivDJ3'", ImageView.class);
    target.ivDJ4 = Utils.findRequiredViewAsType(source, R.id.ivDJ4, "field 'ivDJ4'", ImageView.class);
    target.ivDJ5 = Utils.findRequiredViewAsType(source, R.id.ivDJ5, "field 'ivDJ5'", ImageView.class);
    target.tvCzjs = Utils.findRequiredViewAsType(source, R.id.tvCzjs, "field 'tvCzjs'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tvAllScore, "field 'tvAllScore'", TextView.class);
    target.tvEndScore = Utils.findRequiredViewAsType(source, R.id.tvEndScore, "field 'tvEndScore'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tvOpenVip, "field 'tvOpenVip'", TextView.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tvDj, "field 'tvDj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNickName = null;
    target.ivDJ1 = null;
    target.ivDJ2 = null;
    target.ivDJ3 = null;
    target.ivDJ4 = null;
    target.ivDJ5 = null;
    target.tvCzjs = null;
    target.tvAccount = null;
    target.tvScore = null;
    target.tvAllScore = null;
    target.tvEndScore = null;
    target.webView = null;
    target.tvOpenVip = null;
    target.tvDj = null;

    this.target = null;
  }
}
