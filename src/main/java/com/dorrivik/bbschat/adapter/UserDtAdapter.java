package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * The signed-in user's own posts, shown and handled as the square shows posts.
 */
public class UserDtAdapter extends NearDtAdapter {
    public UserDtAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
