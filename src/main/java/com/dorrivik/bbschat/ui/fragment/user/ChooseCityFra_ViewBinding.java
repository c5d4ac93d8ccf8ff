/*
 * Fills the target's lvCountry from the view with id lvCountry, and empties it in unbind, which
 * also drops the target so that unbind can run only once.
 */
package com.dorrivik.bbschat.ui.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

public class ChooseCityFra_ViewBinding<T extends ChooseCityFra> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseCityFra_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no lvCountry or it is not a ListView; the quoted name is used in
    // that message.
    target.lvCountry = Utils.findRequiredViewAsType(source, R.id.lvCountry, "field 'lvCountry'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCountry = null;

    this.target = null;
  }
}
