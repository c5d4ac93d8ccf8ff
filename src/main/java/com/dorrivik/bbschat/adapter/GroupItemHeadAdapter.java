/*
 * Base adapter for rows that show a head image and a name from ResultBean.DataListBean items and
 * report a tap by position. The layout is fixed when the adapter is built. The public constructor
 * uses item_group_head, and subclasses pass another layout through the protected constructor; any
 * layout used must contain iv_head and tvName. Subclasses change what a row shows by overriding
 * bind, while the click wiring stays here.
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
 * The row of member heads on a group's detail page: head and name; a tap on one reports its
 * position. Its subclasses show other rows of the same two views.
 */
public class GroupItemHeadAdapter extends RecyclerView.Adapter<GroupItemHeadAdapter.ViewHolder> {
    /**
     * Protected so that subclasses can use it inside their own bind, for example to load images.
     */
    protected final Context context;
    private final List<ResultBean.DataListBean> list;
    /**
     * The layout resource inflated for every row, whichever constructor set it.
     */
    private final int layout;
    private OnItemClickListener onItemClickListener;

    public GroupItemHeadAdapter(Context context, List<ResultBean.DataListBean> list) {
        this(context, list, R.layout.item_group_head);
    }

    protected GroupItemHeadAdapter(Context context, List<ResultBean.DataListBean> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    /** Shows the user: head and nick name. */
    protected void bind(ViewHolder holder, ResultBean.DataListBean bean) {
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bind runs first and the listener is set after it, so an overriding bind cannot remove
        // the tap handling.
        bind(holder, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position reported is the one captured when the row was bound.
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Protected so subclasses can receive it in bind. Its lookups fix the two ids that every
     * layout must provide.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
