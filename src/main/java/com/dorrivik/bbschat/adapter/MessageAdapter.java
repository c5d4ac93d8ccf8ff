/*
 * Shows system messages in RecyclerView rows. Each bean's numeric type picks a title from a fixed
 * table, and a tap passes the row's position to an optional listener.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * Rows of system messages: what kind of message it is, when it came and what it says; a tap
 * reports the position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    /** The kind of each message type, "0" to "6". */
    private static final String[] KINDS = {"群聊邀请", "注册通知", "店铺审核", "好友请求", "好友请求", "商品上架", "商品下架"};

    private final Context context;
    private final List<ResultBean.DataListBean> list;
    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public MessageAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        // type must be a decimal string from "0" to "6". For example, "3" picks the fourth entry.
        // A null or non-numeric type makes parseInt throw, and a value past 6 throws an index
        // error during bind.
        holder.tvTitle.setText(KINDS[Integer.parseInt(bean.type)]);
        // adtime is shown as the raw string, with no formatting.
        holder.tvTime.setText(bean.getAdtime());
        holder.tvContent.setText(bean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position passed on is the one captured at bind time.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
