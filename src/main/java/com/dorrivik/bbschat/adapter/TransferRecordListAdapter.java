/*
 * Fills each item_transfer_record row from one record bean: head through PicassoUtil, nickname,
 * adtime and money. The list is held by reference and rows have no click handling, so the adapter
 * only redraws what the caller puts in the list and notifies.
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
 * Rows of transfer records: the friend, the time and the amount as the server signs it.
 */
public class TransferRecordListAdapter extends RecyclerView.Adapter<TransferRecordListAdapter.ViewHolder> {
    private final Context context;
    private final List<ResultBean.DataListBean> list;

    public TransferRecordListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setHeadImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        // The time and amount go in as the bean's raw strings with no formatting here, unlike the
        // reply rows, which pass their time through TimeUtil.
        holder.tvTime.setText(bean.getAdtime());
        holder.tvMoney.setText(bean.getMoney());
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHead;
        TextView tvName;
        TextView tvTime;
        TextView tvMoney;

        ViewHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
