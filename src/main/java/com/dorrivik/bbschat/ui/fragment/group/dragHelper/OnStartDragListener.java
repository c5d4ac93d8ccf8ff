package com.dorrivik.bbschat.ui.fragment.group.dragHelper;

import android.support.v7.widget.RecyclerView;

/**
 * Told when a row's drag handle is pressed, so that the row can be dragged.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
