/*
 * Binds FriendBean search hits to item_select_friend rows with a checkbox, and keeps the pick
 * state in each bean's select flag, not in the adapter. A tap toggles that flag, rebinds the row
 * so the box follows it, then calls onCheck or onUncheck with the position. The listener decides
 * what a tick means elsewhere.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.FriendBean;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.view.CircleImageView;

import java.util.List;

/**
 * The search hits of SelectFriendsFra: a tap flips the row's select flag and reports the tick or
 * the untick. Friends already in the group (isInGroup "1") show ticked and cannot be picked.
 */
public class SearchGoodsFriendsAdapter extends RecyclerView.Adapter<SearchGoodsFriendsAdapter.ViewHolder> {
    private final Context context;
    private final List<FriendBean> datas;
    private OnCheckChangeListener onCheckChangeListener;

    public SearchGoodsFriendsAdapter(Context context, List<FriendBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public interface OnCheckChangeListener {
        void onCheck(int position);

        void onUncheck(int position);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FriendBean bean = datas.get(position);
        // "1".equals also treats a null isInGroup as not in the group; the result is fixed for
        // this bind and captured by the click handler.
        final boolean inGroup = "1".equals(bean.getIsInGroup());
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        // Example: a bean with isInGroup "1" and select false still shows ticked but disabled; a
        // bean with isInGroup "0" shows exactly its select flag.
        holder.cbSelect.setChecked(inGroup || bean.isSelect());
        holder.cbSelect.setEnabled(!inGroup);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inGroup) {
                    return;
                }
                bean.setSelect(!bean.isSelect());
                // The flag is flipped first, so this rebind draws the new state and isSelect()
                // below already reads it: select false, a tap makes it true, the row redraws
                // ticked and onCheck(position) fires.
                notifyItemChanged(position);
                if (onCheckChangeListener != null) {
                    if (bean.isSelect()) {
                        onCheckChangeListener.onCheck(position);
                    } else {
                        onCheckChangeListener.onUncheck(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        CircleImageView ivHead;
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cbSelect);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}
