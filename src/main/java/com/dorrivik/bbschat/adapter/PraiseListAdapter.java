/*
 * Shows likes in RecyclerView rows with the liker's head image, nick name and adtime, and passes a
 * row tap's position to an optional listener.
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
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * Rows of likes: the other user and when the like was given; a tap reports the row's position.
 */
public class PraiseListAdapter extends RecyclerView.Adapter<PraiseListAdapter.ViewHolder> {
    private final Context context;
    private final List<ResultBean.DataListBean> list;
    /**
     * Optional. While it is null, taps on rows do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public PraiseListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        // The time is shown as the raw adtime string.
        holder.tvTime.setText(bean.getAdtime());
        // A new listener is set on every bind, so a recycled view reports the row it now shows.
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
        // The list is held by reference and must not be null.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            // This layout names its name view tv_name, while item_friend rows use tvName.
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
