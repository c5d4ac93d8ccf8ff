package com.dorrivik.bbschat.ui.fragment.group.dragHelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorrivik.bbschat.adapter.ManagerGroupAdapter;

/**
 * Lets the friend-group rows be dragged up and down; each move is made in the adapter's list. Rows
 * are not swiped away.
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ManagerGroupAdapter adapter;

    public MyItemTouchHelperCallback(ManagerGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
