/*
 * Binds HomeSearchResultFra's six view fields, including the tab strip and the pager, to widgets
 * found by id under its root view, and nulls them in unbind. Each lookup throws if its id is
 * missing or the view has another type, so the layout must contain all six.
 */
package com.dorrivik.bbschat.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;

public class HomeSearchResultFra_ViewBinding<T extends HomeSearchResultFra> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSearchResultFra_ViewBinding(T target, View source) {
    this.target = target;

    // The layout must declare XTabLayout or a subclass of it at R.id.tab, or the type check fails.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.viewPager = null;
    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;

    this.target = null;
  }
}
