/*
 * Feeds a ListView-style widget the states of one country for the area picker. Each state's name
 * goes in an item_area row, and row views are recycled.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.CityBean;

import java.util.List;

/**
 * Rows of the area picker, one state of assets/world.json each.
 */
public class ProvinceAdapter extends BaseAdapter {
    private final Context context;
    private final List<CityBean.CountryRegionBean.StatesBean> list;

    public ProvinceAdapter(Context context, List<CityBean.CountryRegionBean.StatesBean> list) {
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
        // The id is only the index, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a missing view is inflated. A reused row has just its name text replaced.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        return view;
    }
}
