/*
 * The two public loaders differ only in the placeholder: ic_logo for general images and
 * ic_launcher for head images. Both go through load, which shows the placeholder at once for a
 * null or empty address, and otherwise has Picasso show it while loading and after a failure.
 */
package com.dorrivik.bbschat.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorrivik.bbschat.R;
import com.squareup.picasso.Picasso;

/**
 * Loads images by address; an empty address shows the placeholder.
 */
public class PicassoUtil {
    public static void setImag(Context ctx, String url, ImageView imageView) {
        load(ctx, url, imageView, R.mipmap.ic_logo);
    }

    public static void setHeadImag(Context ctx, String url, ImageView imageView) {
        load(ctx, url, imageView, R.mipmap.ic_launcher);
    }

    private static void load(Context ctx, String url, ImageView imageView, int placeholder) {
        if (StringUtil.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Picasso.with(ctx).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
