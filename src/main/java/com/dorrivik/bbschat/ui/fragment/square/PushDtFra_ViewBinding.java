/*
 * Looks up the post editor's text field, image grid and add button by id and assigns them to the
 * target fragment; unbind nulls all three and drops the target.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.lzy.ninegrid.NineGridView;

public class PushDtFra_ViewBinding<T extends PushDtFra> implements Unbinder {
  protected T target;

  @UiThread
  public PushDtFra_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted field
    // name goes into that message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.nineGrid = null;
    target.ivAdd = null;

    this.target = null;
  }
}
