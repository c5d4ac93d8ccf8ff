/*
 * Binds FriendBean items to RecyclerView rows and sends a tap to one of two screens through
 * ActivitySwitcher, passing the bean's id in a Bundle. setDatas only swaps the list and does not
 * notify the RecyclerView, so the caller must call a notify method afterwards for the rows to
 * change.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.ui.fragment.friend.ApplyAddFriendFra;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * Rows of the index-bar lists (friends, group members): head and name. A tap opens a friend's
 * card (type "1") or, for anyone else, the add-friend card.
 */
public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final, because setDatas replaces it. It may be null, which getItemCount treats as an
     * empty list.
     */
    private List<FriendBean> datas;

    public FriendAdapter(Context context, List<FriendBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<FriendBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listener below can read it. Each bind makes a new listener tied to this
        // row's bean, so a recycled view never opens the previous bean.
        final FriendBean bean = datas.get(position);
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The constant comes first, so a null type falls to the else branch instead of
                // throwing.
                if ("1".equals(bean.getType())) {
                    // The friend card reads the id under the key "id", while the add-friend card
                    // below reads it as "fid".
                    bundle.putString("id", bean.getId());
                    ActivitySwitcher.startFragment(context, OtherHomeFra.class, bundle);
                } else {
                    bundle.putString("fid", bean.getId());
                    ActivitySwitcher.startFragment(context, ApplyAddFriendFra.class, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return datas == null ? 0 : datas.size();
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
