/*
 * Each lookup takes the view with the named id from source, checks its class and assigns it
 * straight to the target's field. Unbind sets the same seven fields back to null and then clears
 * target, so the fragment cannot use them after unbind, and a second call throws.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the transfer fragment's seven views by id and clears them in unbind.
 */
public class TransferAccountsFra_ViewBinding<T extends TransferAccountsFra> implements Unbinder {
  protected T target;

  @UiThread
  public TransferAccountsFra_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong class throws at once, so the constructor stops with the earlier
    // fields already set and the later ones not.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.etNum, "field 'etNum'", EditText.class);
    // The declared classes must match the layout: for example cardview must be a CardView and
    // ivHead a CircleImageView, or the lookup throws.
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvBalance = null;
    target.etNum = null;
    target.cardview = null;
    target.tvConfirm = null;
    target.ivClear = null;

    // Clearing target releases this binding's reference to the fragment.
    this.target = null;
  }
}
