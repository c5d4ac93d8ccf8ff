package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.TimeUtil;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one user's posts from a list held by reference: the text, the images in the grid (a tap
 * opens the preview) or the video with its cover, the time, and the like and comment counts.
 */
public class FriendDtAdapter extends RecyclerView.Adapter<FriendDtAdapter.ViewHolder> {
    private Context context;
    private List<ResultBean.DataListBean> list;

    public FriendDtAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dt_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ResultBean.DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.getUserIcon(), holder.ivHead);
        holder.tvName.setText(bean.getNickName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(TimeUtil.recentTime(bean.getAdtime()));
        holder.tvZanNum.setText(bean.likeCount);
        holder.tvCommentNum.setText(bean.commCount);
        // Only "1" counts as liked.
        holder.ivZan.setImageResource("1".equals(bean.getIsLike()) ? R.mipmap.zans : R.mipmap.zan);
        // A post with a video shows the player with the video's cover instead of the image grid.
        if (!StringUtil.isEmpty(bean.video)) {
            holder.nineGrid.setVisibility(View.GONE);
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.videoPlayer.setUp(bean.getVideoUrl(), null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setTitle("");
            PicassoUtil.setImag(context, bean.getVideoImage(), controller.imageView());
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.videoPlayer.setController(controller);
        } else if (!ListUtil.isEmpty(bean.getImageList())) {
            holder.videoPlayer.setVisibility(View.GONE);
            holder.nineGrid.setVisibility(View.VISIBLE);
            // Each address serves as both the thumbnail and the full-size image.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (String url : bean.getImageList()) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(url);
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        } else {
            holder.videoPlayer.setVisibility(View.GONE);
            holder.nineGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.nineGrid)
        NineGridView nineGrid;
        @BindView(R.id.videoPlayer)
        NiceVideoPlayer videoPlayer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.tv_zanNum)
        TextView tvZanNum;
        @BindView(R.id.tv_commentNum)
        TextView tvCommentNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
