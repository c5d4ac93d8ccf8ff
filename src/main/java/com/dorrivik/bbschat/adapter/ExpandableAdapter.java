/*
 * Drives a grouped RecyclerView from a list of friend-group beans. Every group gets a header, and
 * its friend rows exist only while that bean's expand flag is true. expandGroup and collapseGroup
 * flip the flag and redraw, so the next layout reads the new child counts. Headers and child rows
 * both read friends through one helper that turns a missing friend list into an empty one.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.utils.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My friend groups as sections: a header per group (its name and how many friends it holds) and,
 * while the group is open, a row per friend. A group's open state is its bean's expand flag.
 */
public class ExpandableAdapter extends GroupedRecyclerViewAdapter {
    private final ArrayList<ResultBean.DataListBean> groups;

    public ExpandableAdapter(Context context, ArrayList<ResultBean.DataListBean> groups) {
        super(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A closed group reports zero children. For example, a group of 5 friends with its flag
        // false shows only its header, and that header still reads 5.
        return isExpand(groupPosition) ? friends(groupPosition).size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_friend_group;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_friend;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ((TextView) holder.get(R.id.tvGroupName)).setText(groups.get(groupPosition).groupName);
        ((TextView) holder.get(R.id.tvNum)).setText(String.valueOf(friends(groupPosition).size()));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ResultBean.DataListBean friend = friends(groupPosition).get(childPosition);
        ((TextView) holder.get(R.id.tvName)).setText(friend.getNickName());
        // mContext is the context held by the base adapter, set through super(context) in the
        // constructor.
        PicassoUtil.setHeadImag(mContext, friend.getUserIcon(), (ImageView) holder.get(R.id.iv_head));
    }

    public boolean isExpand(int groupPosition) {
        return groups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        groups.get(groupPosition).setExpand(true);
        // A full redraw, because this group's row count goes from zero to its friend count and
        // every later position moves.
        notifyDataSetChanged();
    }

    public void collapseGroup(int groupPosition) {
        groups.get(groupPosition).setExpand(false);
        notifyDataSetChanged();
    }

    private List<ResultBean.DataListBean> friends(int groupPosition) {
        List<ResultBean.DataListBean> friends = groups.get(groupPosition).getFriendList();
        // A null friend list counts as an empty one, so the header shows 0 and no child rows are
        // made. The new empty list is not stored back in the bean.
        return friends == null ? new ArrayList<ResultBean.DataListBean>() : friends;
    }
}
