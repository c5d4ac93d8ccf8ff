// Stand-in for the RongCloud IM kit (io.rong.imkit.widget): a portrait view that loads its image
// with Picasso.
package io.rong.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows imageUri, or defaultResId (a grey circle when 0) while it loads, when it fails or when it is empty. */
    public void setAvatar(String imageUri, int defaultResId) {
        Drawable placeholder;
        if (defaultResId != 0) {
            placeholder = ContextCompat.getDrawable(getContext(), defaultResId);
        } else {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFCCCCCC);
            placeholder = circle;
        }
        Picasso.with(getContext()).cancelRequest(this);
        if (TextUtils.isEmpty(imageUri)) {
            setImageDrawable(placeholder);
        } else {
            Picasso.with(getContext()).load(imageUri).placeholder(placeholder).error(placeholder).into(this);
        }
    }
}
