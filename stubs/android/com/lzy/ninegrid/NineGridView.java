// Stand-in for the NineGridView library (com.lzy.widget:ninegridview): a grid of up to nine images
// (one image alone at two thirds of the width, four in two columns, otherwise three columns), each
// loaded through the app's static ImageLoader; a tap goes to the adapter's onImageItemClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static ImageLoader mImageLoader;

    private final int gap;
    private NineGridViewAdapter mAdapter;
    private int columns;
    private int cellSize;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 3dp here, and the stub reads no XML attributes of its own, unlike
        // the library's NineGridView, which takes grid spacing, maximum count and single-image
        // size from its attributes.
        gap = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        final List<ImageInfo> images = adapter.imageInfo;
        int count = images == null ? 0 : Math.min(MAX_COUNT, images.size());
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // A lone image takes two thirds of the inner width here, whereas the library sizes a
        // single image from its single-image size and ratio settings.
        cellSize = count == 1 ? inner * 2 / 3 : (inner - 2 * gap) / 3;
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
