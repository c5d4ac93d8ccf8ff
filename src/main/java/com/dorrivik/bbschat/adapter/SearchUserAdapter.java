package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * Rows of the home search's users who are not friends yet, drawn as the friend rows are.
 */
public class SearchUserAdapter extends SearchFriendsAdapter {

    public SearchUserAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
