// Stand-in for the IndexBar library (com.github.mcxtzhang:SuspensionIndexBar): an item decoration that
// draws a letter header band above the first row of each tag, and keeps the current row's band
// floating at the top of the list; the next band pushes it up as it arrives.
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int titleHeight;
    private final int textLeft;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public void setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
    }

    /** The tag of the data row at this adapter position, or null for header rows and gaps. */
    private String tagAt(int adapterPosition) {
        int position = adapterPosition - headerViewCount;
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position).getSuspensionTag();
    }

    private boolean startsSection(int adapterPosition) {
        String tag = tagAt(adapterPosition);
        return tag != null && (adapterPosition - headerViewCount == 0 || !tag.equals(tagAt(adapterPosition - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent, bottom - titleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = 0;
        String next = tagAt(position + 1);
        if (next != null && !next.equals(tag) && first.getBottom() < titleHeight) {
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent, top, tag);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        // Band and text colours, text size and band height are fixed here, whereas the library's
        // decoration has setters for the title background colour, font colour, font size and title
        // height.
        paint.setColor(0xFFEEEEEE);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(Color.GRAY);
        paint.getTextBounds(tag, 0, tag.length(), textBounds);
        c.drawText(tag, parent.getPaddingLeft() + textLeft, top + (titleHeight + textBounds.height()) / 2f, paint);
    }
}
