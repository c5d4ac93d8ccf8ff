/*
 * Binds HomeSearchFra's four view fields to widgets found by id under a root view, and unbind
 * nulls them again. Each instance covers one bind and unbind cycle: after unbind the stored target
 * is null and a second unbind throws.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class HomeSearchFra_ViewBinding<T extends HomeSearchFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSearchFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The field etSearch maps to the id et_search, unlike the other fields, whose names match
    // their ids.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;

    this.target = null;
  }
}
