/*
 * Shows account history in a RecyclerView as groups, each with a time header and one nested row
 * per AccountItemBean. onBindViewHolder sets the header, clears old rows, then inflates and fills
 * a row for each item through addDetail. A click anywhere on a group reports that group's position
 * to the optional listener.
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
import com.dorrivik.bbschat.bean.AccountDetailBean;
import com.dorrivik.bbschat.bean.AccountItemBean;

import java.util.List;

public class AccountDetailListAdapter extends RecyclerView.Adapter<AccountDetailListAdapter.ViewHolder> {
    private List<AccountDetailBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public AccountDetailListAdapter(Context context, List<AccountDetailBean> list) {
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
    public AccountDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_account_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountDetailListAdapter.ViewHolder holder, final int position) {
        // A new listener is set on each bind, carrying the position passed in; clicks do nothing
        // while no listener is set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        holder.tvGroupTime.setText(list.get(position).time);
        // a recycled holder still holds the rows of the group it showed before
        holder.llGroup.removeAllViews();
        for (int i = 0; i < list.get(position).getAccountItemBeans().size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_accout_detail_second, null);
            // One row per entry, in list order.
            addDetail(holder.llGroup, view, list.get(position).getAccountItemBeans().get(i));
        }


    }

    /**
     * Fills one inflated row and appends it to the group container.
     */
    private void addDetail(LinearLayout llGroup, View view, AccountItemBean accountItemBean) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvTime = view.findViewById(R.id.tvTime);
        TextView tvNumber = view.findViewById(R.id.tvNumber);
        tvTitle.setText(accountItemBean.title);
        tvTime.setText(accountItemBean.adtime);
        // szType must not be null, since equals is called on it. Only "0" gets a plus sign and
        // every other value gets a minus; for example, money "12.50" with szType "1" shows
        // "-12.50".
        if (accountItemBean.szType.equals("0")) {
            tvNumber.setText("+" + accountItemBean.money);
        } else {
            tvNumber.setText("-" + accountItemBean.money);
        }
        llGroup.addView(view);


    }


    @Override
    public int getItemCount() {
        // One RecyclerView item per group, not per entry.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGroupTime)
        TextView tvGroupTime;
        @BindView(R.id.llGroup)
        LinearLayout llGroup;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
