package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * One user's posts, shown and handled as the square shows posts.
 */
public class FriendDtAdapter extends NearDtAdapter {
    public FriendDtAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
