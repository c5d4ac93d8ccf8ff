/*
 * Binds the five view fields of an account row holder and clears them again. The constructor looks
 * up each id in source and casts it to the field's type; findRequiredViewAsType throws if an id is
 * missing or has the wrong type. unbind nulls every field and then target, so a second unbind call
 * throws IllegalStateException.
 */
package com.dorrivik.bbschat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountAdapter$ViewHolder_ViewBinding<T extends AccountAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AccountAdapter$ViewHolder_ViewBinding(T t, View source) {
        this.target = t;
        t.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        t.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        t.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
        t.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        t.llItem = Utils.findRequiredViewAsType(source, R.id.llItem, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran, and that case throws rather than silently
        // returning.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivHead = null;
        t.tvName = null;
        t.ivChoose = null;
        t.tvDelete = null;
        t.llItem = null;
        this.target = null;
    }
}
