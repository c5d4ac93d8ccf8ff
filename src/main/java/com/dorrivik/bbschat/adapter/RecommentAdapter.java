package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.bean.ResultBean;

import java.util.List;

/**
 * Replies under a post's comments, shown as the reply list shows them.
 */
public class RecommentAdapter extends ReplyListAdapter {
    public RecommentAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list);
    }
}
