// Stand-in for the NineGridView library (com.lzy.widget:ninegridview): a full-screen, black pager of
// the big images in the extra "IMAGE_INFO" (a list of ImageInfo), opened at "CURRENT_ITEM", with a
// "current/total" counter; the images load through NineGridView's ImageLoader; a tap closes it.
package com.lzy.ninegrid.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewActivity extends Activity {
    static final String IMAGE_INFO = "IMAGE_INFO";
    static final String CURRENT_ITEM = "CURRENT_ITEM";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        List<ImageInfo> images = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        final List<ImageInfo> imageInfo = images == null ? new ArrayList<ImageInfo>() : images;
        int currentItem = getIntent().getIntExtra(CURRENT_ITEM, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView counter = new TextView(this);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        counter.setPadding(padding, padding, padding, padding);
        root.addView(counter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A plain ImageView cannot be pinch-zoomed, unlike the library's preview, which
                // shows each big image in a zoomable PhotoView.
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity closes at once, without the library's animation that
                        // shrinks the image back to its thumbnail in the grid.
                        finish();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (NineGridView.getImageLoader() != null) {
                    NineGridView.getImageLoader().onDisplayImage(ImagePreviewActivity.this, imageView,
                            imageInfo.get(position).getBigImageUrl());
                }
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                counter.setText((position + 1) + "/" + imageInfo.size());
            }
        });
        if (imageInfo.isEmpty()) {
            return;
        }
        int start = Math.max(0, Math.min(imageInfo.size() - 1, currentItem));
        viewPager.setCurrentItem(start);
        counter.setText((start + 1) + "/" + imageInfo.size());
    }
}
