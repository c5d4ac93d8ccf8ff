/*
 * Lets the user reorder, rename and delete friend groups in a RecyclerView. A touch on a row's
 * drag handle asks the listener to start a drag, and onItemMove reorders the shared list in place
 * and animates the change for whatever drag code calls it. Rename and delete both open a
 * GroupDoDialog with an action code, the group's id and its name.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.ui.fragment.group.dragHelper.OnStartDragListener;
import com.dorrivik.bbschat.view.GroupDoDialog;

import java.util.List;

/**
 * My friend groups in their order: a handle that starts a drag, the name, rename and delete. A
 * drag moves the row in the list the fragment saves.
 */
public class ManagerGroupAdapter extends RecyclerView.Adapter<ManagerGroupAdapter.ViewHolder> {
    /**
     * Held by reference. onItemMove changes its order in place, so the owner sees the new order
     * without a copy.
     */
    private final List<ResultBean.DataListBean> list;
    private final OnStartDragListener dragListener;
    private final Context context;

    public ManagerGroupAdapter(List<ResultBean.DataListBean> list, OnStartDragListener dragListener, Context context) {
        this.list = list;
        this.dragListener = dragListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manager_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ResultBean.DataListBean group = list.get(position);
        holder.tvGroupName.setText(group.groupName);
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on finger down, so the user does not have to long-press the row
                // first.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so other touch handling on the
                // handle still runs.
                return false;
            }
        });
        holder.tvRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action "1" with the group's id and name. The delete button below passes "2".
                new GroupDoDialog(context, "1", group.groupId, group.groupName).show();
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GroupDoDialog(context, "2", group.groupId, group.groupName).show();
            }
        });
    }

    /** Moves the row at from to the place to. */
    public void onItemMove(int from, int to) {
        // Remove-then-insert moves one row and shifts the rows in between. For example, moving
        // from 0 to 2 in [A,B,C] gives [B,C,A].
        list.add(to, list.remove(from));
        // Animates only the moved row instead of redrawing everything, so the drag keeps its
        // holder.
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivDrag;
        TextView tvGroupName;
        TextView tvRename;
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ivDrag = view.findViewById(R.id.ivDrag);
            tvGroupName = view.findViewById(R.id.tvGroupName);
            tvRename = view.findViewById(R.id.tvRename);
            tvDelete = view.findViewById(R.id.tvDelete);
        }
    }
}
