package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.tie.ReplyListFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.TimeUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * A post's comments (type "0") or the users who liked it (type "1"), from a list held by
 * reference. A comment shows its text and its reply count, which opens the replies; a tap on a
 * row goes to the listener.
 */
public class JYCommentAdapter extends RecyclerView.Adapter<JYCommentAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;
    private String type;

    private OnItemClickListener onItemClickListener;

    public JYCommentAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setHeadImag(context, bean.getIcon(), holder.ivHead);
        holder.tvName.setText(bean.getName());
        holder.tvTime.setText(TimeUtil.recentTime(bean.getTime()));
        // A like has no text and no replies.
        boolean comment = "0".equals(type);
        holder.tvContent.setVisibility(comment ? View.VISIBLE : View.GONE);
        holder.tvReply.setVisibility(comment ? View.VISIBLE : View.GONE);
        holder.tvContent.setText(bean.getContent());
        holder.tvReply.setText(bean.getReplyNum() + "条回复");
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                ActivitySwitcher.startFragment(context, ReplyListFra.class, bundle);
            }
        });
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
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
