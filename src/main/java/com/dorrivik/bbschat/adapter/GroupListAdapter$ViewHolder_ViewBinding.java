/*
 * Fills the two view fields of a GroupListAdapter row holder with views found by id in the row,
 * and clears them again on unbind.
 */
package com.dorrivik.bbschat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

/**
 * Binds each ViewHolder field of a friend-group row to its view by id, and clears them on unbind.
 */
public class GroupListAdapter$ViewHolder_ViewBinding<T extends GroupListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GroupListAdapter$ViewHolder_ViewBinding(T t, View source) {
        this.target = t;
        // findRequiredViewAsType throws at once if the id is missing or the view has another type,
        // and the message names the field.
        t.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        t.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvName = null;
        t.ivChoose = null;
        // Dropping the target lets the holder be collected once the row is gone.
        this.target = null;
    }
}
