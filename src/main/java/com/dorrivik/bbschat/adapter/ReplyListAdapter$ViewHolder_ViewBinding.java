/*
 * Binds the five row views of a reply item into a ReplyListAdapter.ViewHolder and clears them
 * again. The constructor looks each view up by id in the inflated row and writes it into the
 * holder's package-visible fields. unbind() reverses this once and refuses a second call.
 */
package com.dorrivik.bbschat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.CircleImageView;

public class ReplyListAdapter$ViewHolder_ViewBinding<T extends ReplyListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReplyListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type; the
    // quoted field name goes into that message.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llItem = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;

    this.target = null;
  }
}
