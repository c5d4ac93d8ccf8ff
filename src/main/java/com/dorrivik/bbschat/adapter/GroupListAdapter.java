/*
 * Adapter for a single-choice list of friend groups. Each row shows a group name, and a check icon
 * is visible only at the selected index. Each row keeps its holder in the view tag, so a recycled
 * row skips the view lookups.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * Lists friend groups by name from a list held by reference; the selected row (none at first)
 * carries the check mark.
 */
public class GroupListAdapter extends BaseAdapter {
    private Context context;
    private List<ResultBean.DataListBean> list;
    /**
     * -1 matches no row, so no check shows until setSelect is called. Any index outside the list
     * has the same effect.
     */
    private int select = -1;

    public GroupListAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Moves the check mark to the row at position and redraws the list.
     */
    public void setSelect(int position) {
        select = position;
        // Redraws every row, so the old row hides its check and the new row shows it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A new row gets a holder stored in its tag, and a recycled row reads that holder back.
        // This works only because every row comes from this one layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_group_list, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvName.setText(list.get(position).groupName);
        // GONE removes the icon from the layout instead of only hiding it, so an unselected row
        // takes no space for it.
        vh.ivChoose.setVisibility(position == select ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivChoose)
        ImageView ivChoose;

        ViewHolder(View view) {
            // ButterKnife.bind fills the two @BindView fields through the binding class for this
            // holder.
            ButterKnife.bind(this, view);
        }
    }
}
