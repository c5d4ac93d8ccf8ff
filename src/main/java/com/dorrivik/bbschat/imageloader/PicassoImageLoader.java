/*
 * Loads images for the nine-grid image view through Picasso, using the app logo as both
 * placeholder and error image for real URLs, and as the whole image when the URL is empty.
 */
package com.dorrivik.bbschat.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.utils.StringUtil;
import com.lzy.ninegrid.NineGridView;
import com.squareup.picasso.Picasso;

/**
 * 图片加载器 默认提供Picasso
 * 如果想使用其它的加载方式，实现NineGridView.ImageLoader接口
 */
public class PicassoImageLoader implements NineGridView.ImageLoader {
    /**
     * Overwritten with the caller's context on every display call; no other method in this class
     * reads it.
     */
    Context context;

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        this.context = context;
        if (!StringUtil.isEmpty(url)) {
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.mipmap.ic_logo)
                    .error(R.mipmap.ic_logo)
                    .into(imageView);
        } else {
            Picasso.with(context)
                    .load(R.mipmap.ic_logo)
                    .into(imageView);
        }
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
