/*
 * Backs an AdapterView from the shared bean list: each row is an item_friend view showing
 * getNickName() and the getUserIcon() avatar. Rows are reused through convertView, and an item's
 * id is just its position.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.utils.PicassoUtil;

import java.util.List;

/**
 * Rows of the home search's friends: head and name.
 */
public class SearchFriendsAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResultBean.DataListBean> list;

    public SearchFriendsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView costs an inflate; a reused row is refilled below, which
        // overwrites the previous user's name and starts a new head load.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(list.get(position).getNickName());
        PicassoUtil.setHeadImag(context, list.get(position).getUserIcon(), convertView.findViewById(R.id.iv_head));
        return convertView;
    }
}
