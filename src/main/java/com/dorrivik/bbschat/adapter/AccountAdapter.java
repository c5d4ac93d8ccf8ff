/*
 * Shows the saved accounts in a ListView with each account's head image and name. The account
 * whose id matches the UID stored in preferences gets the choose mark. Edit mode, switched by
 * setEdit, shows a delete button on every other row. Deleting asks for confirmation in a dialog,
 * then removes the entry from the same list object the caller passed in, refreshes the list and
 * saves all remaining accounts as JSON under ACCOUNTS.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.dorrivik.bbschat.AppConsts;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.AccountBean;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.SharePrefUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    Context context;
    List<AccountBean> list;
    private boolean isEdit = false;

    public AccountAdapter(Context context, List<AccountBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Redraws at once, so rows switch between normal and edit look without the caller doing
     * anything more.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Inflates only when there is no recycled row, and keeps the holder in the view's tag so
        // later binds skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_account, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tvName.setText(list.get(position).name);
        PicassoUtil.setImag(context, list.get(position).getHead(), vh.ivHead);
        // Visibility is set in both branches because recycled rows keep whatever the previous
        // account left.
        if (SharePrefUtil.getString(context, AppConsts.UID, "").equals(list.get(position).id)) {
            vh.ivChoose.setVisibility(View.VISIBLE);
        } else {
            vh.ivChoose.setVisibility(View.GONE);
        }
        if (isEdit) {
            // In edit mode the current account gets neither delete nor mark; INVISIBLE keeps their
            // space, so rows stay aligned.
            if (SharePrefUtil.getString(context, AppConsts.UID, "").equals(list.get(position).id)) {
                vh.tvDelete.setVisibility(View.INVISIBLE);
                vh.ivChoose.setVisibility(View.INVISIBLE);
            } else {
                vh.tvDelete.setVisibility(View.VISIBLE);
            }
        } else {
            vh.tvDelete.setVisibility(View.INVISIBLE);
        }
        // The listener is replaced on each bind, so it always captures the position of the row's
        // current account.
        vh.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StyledDialog.init(context);
                StyledDialog.buildIosAlert("提示", "确定删除该账号？", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                    }

                    @Override
                    public void onSecond() {
                        // The save comes after the removal, so the stored JSON matches what is
                        // shown. For example, deleting index 1 of three accounts saves the
                        // remaining two.
                        list.remove(position);
                        notifyDataSetChanged();
                        SharePrefUtil.saveString(context, AppConsts.ACCOUNTS, new Gson().toJson(list));
                    }
                }).setBtnColor(R.color.txt_lv2, R.color.txt_lv5, 0).setBtnText("取消", "确定").show();
            }
        });
        return view;
    }

    class ViewHolder {
        @BindView(R.id.ivHead)
        CircleImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivChoose)
        ImageView ivChoose;
        @BindView(R.id.tvDelete)
        TextView tvDelete;
        @BindView(R.id.llItem)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
