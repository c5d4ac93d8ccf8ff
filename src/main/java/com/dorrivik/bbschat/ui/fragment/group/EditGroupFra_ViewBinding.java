/*
 * Connects EditGroupFra's avatar, name text and name row fields to the views with ids iv_head,
 * tv_name and ll_name, and sets them back to null in unbind. A missing or wrongly typed view makes
 * the constructor throw. A second unbind throws, because the target field is cleared at the end of
 * the first one.
 */
package com.dorrivik.bbschat.ui.fragment.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditGroupFra_ViewBinding<T extends EditGroupFra> implements Unbinder {
  protected T target;

  @UiThread
  public EditGroupFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if unbind is called again after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.llName = null;

    this.target = null;
  }
}
