package com.dorrivik.bbschat.adapter;

import android.content.Context;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.utils.PicassoUtil;

import java.util.List;

/**
 * Rows of chat groups: the group's image (icon) and name; a tap reports the position.
 */
public class GroupsAdapter extends GroupItemHeadAdapter {
    public GroupsAdapter(Context context, List<ResultBean.DataListBean> list) {
        super(context, list, R.layout.item_friend);
    }

    @Override
    protected void bind(ViewHolder holder, ResultBean.DataListBean bean) {
        PicassoUtil.setImag(context, bean.getIcon(), holder.ivHead);
        holder.tvName.setText(bean.getName());
    }
}
