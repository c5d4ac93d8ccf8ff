/*
 * Turns each reply bean into one item_comment row: avatar, name, a time text from
 * TimeUtil.recentTime, and the content. Row views come from the holder's annotated fields, which
 * are bound when the holder is built. A tap sends the bound position to a listener that can be set
 * at any time, and RecommentAdapter reuses all of this unchanged.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.TimeUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * The replies under one comment, from a list held by reference: who wrote each, when, and what.
 * A tap on a row goes to the listener, which answers that reply.
 */
public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ViewHolder> {
    /**
     * Protected so subclasses read the same context and list; the list must not be null, because
     * the item count reads its size.
     */
    protected Context context;
    protected List<ResultBean.DataListBean> list;

    private OnItemClickListener onItemClickListener;

    public ReplyListAdapter(Context context, List<ResultBean.DataListBean> list) {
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
        // attachToRoot is false, so the RecyclerView adds the row itself, while the row still gets
        // layout params from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setHeadImag(context, bean.getIcon(), holder.ivHead);
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(TimeUtil.recentTime(bean.getTime()));
        holder.tvContent.setText(bean.getContent());
        // Each bind replaces the previous listener, so a recycled row reports the position of its
        // latest bind; the null check makes rows ignore taps until setOnItemClickListener is
        // called.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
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
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
