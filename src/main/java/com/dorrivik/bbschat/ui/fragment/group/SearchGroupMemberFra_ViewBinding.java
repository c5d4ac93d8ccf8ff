/*
 * Binds the five views that the member search fragment declares with @BindView to the ids in its
 * layout, and nulls them on unbind. That nulling is what the fragment's xRecyclerView checks
 * detect after the view is destroyed.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;

public class SearchGroupMemberFra_ViewBinding<T extends SearchGroupMemberFra> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so a layout that lacks
   * one of these views fails as soon as it is bound.
   */
  @UiThread
  public SearchGroupMemberFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.xRecyclerView = null;

    this.target = null;
  }
}
