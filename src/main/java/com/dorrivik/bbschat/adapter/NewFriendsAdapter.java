/*
 * Lists friend requests in a RecyclerView, one row per ResultBean.DataListBean, with avatar, name,
 * reason, and either a status label or an accept button. onBindViewHolder chooses between these
 * from the entry's type and checkStatus. Tapping accept opens an AcceptDialog whose remark is sent
 * by checkFriend. On success, checkFriend marks the entry as added, redraws all rows and sends an
 * EVT_DOGROUP event through GlobalBeans' EventCenter. Row taps go out through an optional
 * OnItemClickListener.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.bbschat.GlobalBeans;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.EventCenter;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.view.AcceptDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NewFriendsAdapter extends RecyclerView.Adapter<NewFriendsAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public NewFriendsAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    /**
     * Optional. When it is null, tapping a row does nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_friend_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        holder.tvName.setText(list.get(position).getNickName());
        PicassoUtil.setImag(context, list.get(position).getUserIcon(), holder.ivHead);
        holder.tvContent.setText(list.get(position).getReason());
        // Type "0" is a request this user sent, and only the label is shown: waiting, added or
        // rejected for checkStatus "0", "1" or "2". A checkStatus outside these keeps the label
        // text from the last bind. type and checkStatus must not be null, since equals and the
        // string switch both dereference them.
        if (list.get(position).getType().equals("0")) { // 主动申请
            holder.tvAccept.setVisibility(View.GONE);
            holder.tvTag.setVisibility(View.VISIBLE);
            switch (list.get(position).getCheckStatus()) {
                case "0":
                    holder.tvTag.setText("等待验证");
                    break;
                case "1":
                    holder.tvTag.setText("已添加");
                    break;
                case "2":
                    holder.tvTag.setText("被拒绝");
                    break;
            }
        } else { // 对方主动申请
            // Any other type is a request received. A pending one ("0") shows only the accept
            // button, while "1" and "2" hide the button and show an added or refused label.
            switch (list.get(position).getCheckStatus()) {
                case "0":
                    holder.tvAccept.setVisibility(View.VISIBLE);
                    holder.tvTag.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("已添加");
                    break;
                case "2":
                    holder.tvAccept.setVisibility(View.GONE);
                    holder.tvTag.setVisibility(View.VISIBLE);
                    holder.tvTag.setText("已拒绝");
                    break;
            }
        }
        // The button is made visible only for a pending received request, but this listener is
        // attached on every bind.
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceptDialog dialog = new AcceptDialog(context, new AcceptDialog.OnAddClickListener() {
                    @Override
                    public void onAddClick(String remark) {
                        checkFriend(position, remark);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends a checkFriend request with this entry's id, a fixed type "0" and the remark typed in
     * the dialog. On success it sets checkStatus to "1", so the redrawn row shows the added label
     * and no accept button.
     */
    private void checkFriend(final int position, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "checkFriend");
        map.put("id", list.get(position).getId());
        map.put("type", "0");
        map.put("remark", remark);
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                list.get(position).setCheckStatus("1");
                notifyDataSetChanged();
                // The event is sent only on success, and only after the list entry has been
                // updated.
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_DOGROUP);
            }

            // On failure the entry keeps its checkStatus, so a pending request still shows the
            // accept button for another try.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills from item_friend_new. Each id must exist
     * in that layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tvTag)
        TextView tvTag;
        @BindView(R.id.tvAccept)
        TextView tvAccept;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
