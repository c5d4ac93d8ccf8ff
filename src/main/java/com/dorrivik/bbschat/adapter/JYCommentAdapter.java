package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.tie.ReplyListFra;

import java.util.List;

/**
 * A post's comments (type "0") or the users who liked it (type "1"), from a list held by
 * reference, in the rows of the replies. A comment shows its text and its reply count, which
 * opens the replies; a tap on a row goes to the listener.
 */
public class JYCommentAdapter extends ReplyListAdapter {
    private String type;

    public JYCommentAdapter(Context context, List<ResultBean.DataListBean> list, String type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ResultBean.DataListBean bean = list.get(position);
        TextView tvReply = holder.itemView.findViewById(R.id.tv_reply);
        // A like has no text and no replies.
        boolean comment = "0".equals(type);
        holder.tvContent.setVisibility(comment ? View.VISIBLE : View.GONE);
        tvReply.setVisibility(comment ? View.VISIBLE : View.GONE);
        tvReply.setText(bean.getReplyNum() + "条回复");
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                ActivitySwitcher.startFragment(context, ReplyListFra.class, bundle);
            }
        });
    }
}
