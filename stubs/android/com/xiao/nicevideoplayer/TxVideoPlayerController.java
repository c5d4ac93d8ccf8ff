// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the controller built in code
// with the cover image, a title, a share button and a centre start button (mShare and mCenterStart,
// which the app reaches by reflection). Plain stand-in: the start button plays nothing by itself.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mShare;
    private final ImageView mCenterStart;

    public TxVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mShare = new TextView(context);
        mShare.setTextColor(Color.WHITE);
        mShare.setText("分享");
        mShare.setPadding(padding, padding, padding, padding);
        addView(mShare, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mCenterStart = new ImageView(context);
        mCenterStart.setImageResource(android.R.drawable.ic_media_play);
        addView(mCenterStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView imageView() {
        return mImage;
    }
}
