/*
 * Connects UserDetailFra's annotated fields to the views of its inflated layout. The constructor
 * looks up each id in the root view and stores the typed view in the matching field, and unbind
 * sets those fields back to null. The fragment gets an instance through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so the fields are non-null only between those
 * two calls.
 */
package com.dorrivik.bbschat.ui.fragment.user;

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

/**
 * Generic over subclasses of UserDetailFra, so the same lookups also fill those fields for a
 * subclass.
 */
public class UserDetailFra_ViewBinding<T extends UserDetailFra> implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the binding as already released.
     */
    protected T target;

    @UiThread
    public UserDetailFra_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, and the quoted field name goes into that error message.
        target.ivDJ1 = Utils.findRequiredViewAsType(source, R.id.ivDJ1, "field 'ivDJ1'", ImageView.class);
        target.ivDJ2 = Utils.findRequiredViewAsType(source, R.id.ivDJ2, "field 'ivDJ2'", ImageView.class);
        target.ivDJ3 = Utils.findRequiredViewAsType(source, R.id.ivDJ3, "field 'ivDJ3'", ImageView.class);
        target.ivDJ4 = Utils.findRequiredViewAsType(source, R.id.ivDJ4, "field 'ivDJ4'", ImageView.class);
        target.ivDJ5 = Utils.findRequiredViewAsType(source, R.id.ivDJ5, "field 'ivDJ5'", ImageView.class);
        target.llDj = Utils.findRequiredViewAsType(source, R.id.llDj, "field 'llDj'", LinearLayout.class);
        target.ivSvip = Utils.findRequiredViewAsType(source, R.id.ivSvip, "field 'ivSvip'", ImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
        target.ivHongz = Utils.findRequiredViewAsType(source, R.id.ivHongz, "field 'ivHongz'", ImageView.class);
        target.ivCz = Utils.findRequiredViewAsType(source, R.id.ivCz, "field 'ivCz'", ImageView.class);
        target.ivHuangz = Utils.findRequiredViewAsType(source, R.id.ivHuangz, "field 'ivHuangz'", ImageView.class);
        target.ivLvz = Utils.findRequiredViewAsType(source, R.id.ivLvz, "field 'ivLvz'", ImageView.class);
        target.ivQz = Utils.findRequiredViewAsType(source, R.id.ivQz, "field 'ivQz'", ImageView.class);
        target.ivLanz = Utils.findRequiredViewAsType(source, R.id.ivLanz, "field 'ivLanz'", ImageView.class);
        target.ivZz = Utils.findRequiredViewAsType(source, R.id.ivZz, "field 'ivZz'", ImageView.class);
        target.llTq = Utils.findRequiredViewAsType(source, R.id.llTq, "field 'llTq'", LinearLayout.class);
        target.tvBz = Utils.findRequiredViewAsType(source, R.id.tvBz, "field 'tvBz'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
        target.tvXz = Utils.findRequiredViewAsType(source, R.id.tvXz, "field 'tvXz'", TextView.class);
        target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
        // ivHead is cast to CircleImageView, so the layout's ivHead view must be of that class.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvQm = Utils.findRequiredViewAsType(source, R.id.tvQm, "field 'tvQm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here, so unbind must run exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops references to the destroyed view tree and lets the fragment's
        // late callbacks see that its views are gone.
        target.ivDJ1 = null;
        target.ivDJ2 = null;
        target.ivDJ3 = null;
        target.ivDJ4 = null;
        target.ivDJ5 = null;
        target.llDj = null;
        target.ivSvip = null;
        target.ivVip = null;
        target.ivHongz = null;
        target.ivCz = null;
        target.ivHuangz = null;
        target.ivLvz = null;
        target.ivQz = null;
        target.ivLanz = null;
        target.ivZz = null;
        target.llTq = null;
        target.tvBz = null;
        target.tvNickName = null;
        target.tvAge = null;
        target.tvSex = null;
        target.tvXz = null;
        target.tvAddFriend = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvQm = null;

        // Cleared last, so the check above catches any repeated call.
        this.target = null;
    }
}
