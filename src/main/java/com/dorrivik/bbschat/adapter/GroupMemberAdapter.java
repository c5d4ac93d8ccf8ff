package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * The members of a group found by a search: head and name; a tap reports the position.
 */
public class GroupMemberAdapter extends GroupItemHeadAdapter {
    public GroupMemberAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list, R.layout.item_friend);
    }
}
