// Stand-in for the GroupedRecyclerViewAdapter library (com.donkingliang:GroupedRecyclerViewAdapter):
// a layout around one RecyclerView with a GroupedRecyclerViewAdapter. Over the top of the list it
// keeps a copy of the header of the group the first visible row belongs to; the next group's header
// pushes it up as it arrives. The copy is bound by the adapter, so a tap on it is a header click.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView recyclerView;
    private FrameLayout stickyView;
    private BaseViewHolder stickyHolder;
    private RecyclerView.Adapter observedAdapter;
    private final Runnable updateSticky = new Runnable() {
        @Override
        public void run() {
            updateSticky();
        }
    };
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            post(updateSticky);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            post(updateSticky);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            post(updateSticky);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            post(updateSticky);
        }
    };

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    updateSticky();
                }
            });
            stickyView = new FrameLayout(getContext());
            addView(stickyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The adapter is set after inflation; watch it so a data change re-binds the sticky header.
        if (recyclerView != null && recyclerView.getAdapter() != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = recyclerView.getAdapter();
            if (observedAdapter != null) {
                observedAdapter.registerAdapterDataObserver(dataObserver);
            }
            post(updateSticky);
        }
    }

    private void updateSticky() {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter)
                || recyclerView.getChildCount() == 0) {
            hideSticky();
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) recyclerView.getAdapter();
        View first = recyclerView.getChildAt(0);
        int position = recyclerView.getChildAdapterPosition(first);
        int headerPosition = adapter.getPositionForGroupHeader(adapter.getGroupPositionForPosition(position));
        if (position == RecyclerView.NO_POSITION || headerPosition < 0
                || (position == headerPosition && first.getTop() >= 0)) {
            hideSticky();
            return;
        }
        int viewType = adapter.getItemViewType(headerPosition);
        if (stickyHolder == null || stickyHolder.getItemViewType() != viewType) {
            stickyHolder = adapter.createViewHolder(stickyView, viewType);
            stickyView.removeAllViews();
            stickyView.addView(stickyHolder.itemView);
        }
        adapter.onBindViewHolder(stickyHolder, headerPosition);
        stickyView.setVisibility(VISIBLE);

        // The next group's header row pushes the sticky copy up once it reaches it.
        float offset = 0;
        int stickyHeight = stickyView.getHeight();
        for (int i = 1; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition != RecyclerView.NO_POSITION && childPosition == adapter.getPositionForGroupHeader(
                    adapter.getGroupPositionForPosition(childPosition))) {
                if (stickyHeight > 0 && child.getTop() < stickyHeight) {
                    offset = child.getTop() - stickyHeight;
                }
                break;
            }
        }
        stickyView.setTranslationY(offset);
    }

    private void hideSticky() {
        if (stickyView != null) {
            stickyView.setVisibility(GONE);
        }
    }
}
