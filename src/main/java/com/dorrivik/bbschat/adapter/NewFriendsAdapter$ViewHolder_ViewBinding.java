/*
 * Fills the six view fields of a NewFriendsAdapter row holder from the inflated row and sets them
 * to null on unbind. ButterKnife.bind in the holder's constructor locates this class by the
 * holder's nested-class name. The avatar is typed as the de.hdodenhof CircleImageView to match the
 * holder's field, so the layout's iv_head must be that class.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class NewFriendsAdapter$ViewHolder_ViewBinding<T extends NewFriendsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewFriendsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids here mix naming styles, as in iv_head, tvName and tvTag. Each one must match the
    // layout's id exactly, or the lookup fails when the row is created.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTag = null;
    target.tvAccept = null;
    target.llItem = null;

    this.target = null;
  }
}
