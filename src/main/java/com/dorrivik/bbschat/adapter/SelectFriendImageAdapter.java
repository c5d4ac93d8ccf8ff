/*
 * Shows each picked FriendBean as an item_group_head cell with avatar and nickname, read straight
 * from a list held by reference. The adapter never changes that list. A tap only passes the bound
 * position to the listener, so removing a friend and notifying the adapter is the listener's job.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * The strip of picked friends in SelectFriendsFra; a tap on one reports its position.
 */
public class SelectFriendImageAdapter extends RecyclerView.Adapter<SelectFriendImageAdapter.ViewHolder> {
    private final Context context;
    /**
     * Whoever adds to or removes from this list must also call a notify method, or the strip and
     * its positions fall out of step.
     */
    private final List<FriendBean> datas;
    private OnItemClickListener onItemClickListener;

    public SelectFriendImageAdapter(Context context, List<FriendBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false; the RecyclerView attaches it, and the
        // parent supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group_head, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setHeadImag(context, datas.get(position).getUserIcon(), holder.ivHead);
        holder.tvName.setText(datas.get(position).getNickName());
        // Rebinding replaces the listener, so after the list changes and the adapter is notified,
        // each cell reports its new position; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
