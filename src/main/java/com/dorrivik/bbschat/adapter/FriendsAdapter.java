package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * Rows of users found by the add-friend search: head and name; a tap reports the position.
 */
public class FriendsAdapter extends GroupItemHeadAdapter {
    public FriendsAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list, R.layout.item_friend);
    }
}
