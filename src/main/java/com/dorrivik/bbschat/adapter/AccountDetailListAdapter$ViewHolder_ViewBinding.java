/*
 * Binds a detail group holder's time label, row container and clickable area, and clears them
 * again. The constructor finds each id in source and casts it, throwing if one is missing or has
 * the wrong type. Note that id ll_item feeds field llItem. unbind nulls the three fields and
 * target, and a second call throws.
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

public class AccountDetailListAdapter$ViewHolder_ViewBinding<T extends AccountDetailListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AccountDetailListAdapter$ViewHolder_ViewBinding(T t, View source) {
        this.target = t;
        t.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tvGroupTime, "field 'tvGroupTime'", TextView.class);
        t.llGroup = Utils.findRequiredViewAsType(source, R.id.llGroup, "field 'llGroup'", LinearLayout.class);
        t.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.tvGroupTime = null;
        t.llGroup = null;
        t.llItem = null;
        this.target = null;
    }
}
