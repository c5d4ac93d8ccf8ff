// Stand-in for the GroupedRecyclerViewAdapter library (com.donkingliang:GroupedRecyclerViewAdapter):
// a RecyclerView adapter over groups, each an optional header row followed by its children. The rows
// are counted afresh from getGroupCount / getChildrenCount on every call, so a subclass expands or
// collapses a group by changing its children count and calling notifyDataSetChanged(). A tap on a
// header or a child goes to the header or child click listener with its group and child position.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CHILD = 2;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition,
                          int childPosition);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /** The group that the row at this adapter position belongs to, or -1. */
    public int getGroupPositionForPosition(int position) {
        int[] place = locate(position);
        return place == null ? -1 : place[0];
    }

    /** The adapter position of this group's header row, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += rowCount(group);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += rowCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place != null && place[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        if (place == null) {
            return;
        }
        final int groupPosition = place[0];
        final int childPosition = place[1];
        if (childPosition < 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, groupPosition);
                    }
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChildClickListener != null) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, groupPosition,
                                childPosition);
                    }
                }
            });
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    private int rowCount(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition);
    }

    /** {group, child} of an adapter position; child is -1 for the group's header. */
    private int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        for (int group = 0; group < getGroupCount(); group++) {
            if (hasHeader(group)) {
                if (position == 0) {
                    return new int[]{group, -1};
                }
                position--;
            }
            int children = getChildrenCount(group);
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        return null;
    }
}
