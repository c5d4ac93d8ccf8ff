/*
 * Connects UserChatDetail's seven view fields (head image, name, the two history actions, the mute
 * switch, the button and the user row) to the views with matching ids under the inflated root.
 * unbind clears them when the fragment's view is destroyed.
 */
package com.dorrivik.bbschat.ui.fragment.friend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserChatDetail_ViewBinding<T extends UserChatDetail> implements Unbinder {
  protected T target;

  @UiThread
  public UserChatDetail_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view is not of the
    // requested class, so a layout change that drops or retypes a view fails when the fragment is
    // created.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvFindLtjl = Utils.findRequiredViewAsType(source, R.id.tvFindLtjl, "field 'tvFindLtjl'", TextView.class);
    target.tvClearJl = Utils.findRequiredViewAsType(source, R.id.tvClearJl, "field 'tvClearJl'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", Switch.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvFindLtjl = null;
    target.tvClearJl = null;
    target.switchBtn = null;
    target.tvBtn = null;
    target.llUser = null;

    // Dropping the reference lets the fragment be collected and marks this binding as already
    // used.
    this.target = null;
  }
}
