/*
 * Binds the target fragment's RecyclerView and BGARefreshLayout by id for ButterKnife, and
 * releases them in unbind.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorrivik.bbschat.R;

public class JyCommentFra_ViewBinding<T extends JyCommentFra> implements Unbinder {
  protected T target;

  @UiThread
  public JyCommentFra_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another class, and
    // names the quoted field in its message.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.bgRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgRefreshLayout, "field 'bgRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once, because target is set to null at the end of unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRecyclerView = null;
    target.bgRefreshLayout = null;

    this.target = null;
  }
}
