package com.dorrivik.bbschat.utils;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps the list adapter of an index-bar screen, whose floating letters and index count the rows
 * that would stand above the list's own (none are added on these screens). The inner adapter's
 * changes are forwarded, so notifying either one redraws the list.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter inner;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public int getHeaderViewCount() {
        return 0;
    }

    /** Binds header row headerPos, inflated from layoutId, to its data o. */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + inner.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position - getHeaderViewCount());
    }
}
