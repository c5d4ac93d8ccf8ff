/*
 * Shows chat-history search hits from a FriendBean list in RecyclerView rows and passes row taps
 * to an optional listener. The list is held by reference, so when its contents change the caller
 * must notify the adapter.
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
 * Chat history hits: the sender's head and name, the message's date and text; a tap reports the
 * position.
 */
public class GroupHistorySearchAdapter extends RecyclerView.Adapter<GroupHistorySearchAdapter.ViewHolder> {
    private final Context context;
    private final List<FriendBean> list;
    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public GroupHistorySearchAdapter(Context context, List<FriendBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        /**
         * Receives the position the row had when it was last bound.
         */
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        FriendBean bean = list.get(position);
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        // Time and content are shown as the raw strings from the bean, with no formatting.
        holder.tvTime.setText(bean.getTime());
        holder.tvContent.setText(bean.getContent());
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
        // Unlike FriendAdapter, this adapter has no null check, so the list must not be null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        /**
         * The inflated item_history_search layout must contain all four ids, or the fields stay
         * null and the bind fails.
         */
        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tvName);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
