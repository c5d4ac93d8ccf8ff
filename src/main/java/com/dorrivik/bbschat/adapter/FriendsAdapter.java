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
 * Rows of users found by the add-friend search: head and name; a tap reports the position.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {
    private final Context context;
    private final List<ResultBean.DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public FriendsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PicassoUtil.setHeadImag(context, list.get(position).getUserIcon(), holder.ivHead);
        holder.tvName.setText(list.get(position).getNickName());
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
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tvName);
        }
    }
}
