/*
 * Looks up the five views of SearchChatHistoryMessageFra by id in the given root view and assigns
 * them to its fields, failing with the quoted field name when a required view is missing or of
 * another type; unbind sets the same fields back to null and forgets the target.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;

public class SearchChatHistoryMessageFra_ViewBinding <T extends SearchChatHistoryMessageFra> implements Unbinder {
  protected T target;

  @UiThread
  public SearchChatHistoryMessageFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds no target and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.ivSearch = null;
    target.xRecyclerView = null;
    this.target = null;
  }
}
