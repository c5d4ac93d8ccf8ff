/*
 * Shows nearby posts in a RecyclerView, one row per ResultBean.DataListBean: avatar, name, text,
 * an image grid or an inline video, time, and like and comment counts. onCreateViewHolder inflates
 * item_dt_near, and the holder binds its views through ButterKnife. onBindViewHolder fills the row
 * from the list entry at that position and wires the clicks. The list passed in is shared with the
 * caller and is edited in place when a like is toggled, after which every row is redrawn. Row taps
 * go out through an optional OnItemClickListener.
 */
package com.dorrivik.bbschat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.bean.ResultBean;
import com.dorrivik.bbschat.biz.ActivitySwitcher;
import com.dorrivik.bbschat.http.OkHttpHelper;
import com.dorrivik.bbschat.http.SpotsCallBack;
import com.dorrivik.bbschat.http.Url;
import com.dorrivik.bbschat.ui.activity.VideoPlayLandscapeActivity;
import com.dorrivik.bbschat.ui.activity.VideoPlayPortraitActivity;
import com.dorrivik.bbschat.ui.fragment.other.OtherHomeFra;
import com.dorrivik.bbschat.ui.fragment.user.UserHomeFra;
import com.dorrivik.bbschat.utils.ListUtil;
import com.dorrivik.bbschat.utils.PicassoUtil;
import com.dorrivik.bbschat.utils.SharePrefUtil;
import com.dorrivik.bbschat.utils.StringUtil;
import com.dorrivik.bbschat.utils.TimeUtil;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class NearDtAdapter extends RecyclerView.Adapter<NearDtAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing data. It must be non-null, and like toggles rewrite its entries' isLike and
     * likeCount in place.
     */
    private List<ResultBean.DataListBean> list;

    /**
     * Optional. When it is null, tapping a row does nothing.
     */
    private OnItemClickListener onItemClickListener;
    public NearDtAdapter(Context context, List<ResultBean.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dt_near, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every listener set here captures the position passed to this bind, not the holder, so
        // each click reads the entry that was at that index when the row was bound.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });

        PicassoUtil.setImag(context, list.get(position).getUserIcon(), holder.ivHead);
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A post whose uid equals the uid saved in shared preferences opens the user's own
                // home page with an empty bundle. Any other uid opens the other user's page and
                // passes the uid under "id". getUid must not return null here.
                if (list.get(position).getUid().equals(SharePrefUtil.getString(context, "uid", ""))) {
                    ActivitySwitcher.startFragment(context, UserHomeFra.class, new Bundle());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).getUid());
                    ActivitySwitcher.startFragment(context, OtherHomeFra.class, bundle);
                }
            }
        });
        // An empty or missing nickname falls back to a fixed placeholder name, so this view is
        // always given new text and never keeps a recycled row's name.
        if (!StringUtil.isEmpty(list.get(position).getNickName())) {
            holder.tvName.setText(list.get(position).getNickName());
        } else {
            holder.tvName.setText("昵称");
        }
        // Each image URL is used as both thumbnail and large image, so the grid and its preview
        // load the same file. A post with no images hides the grid.
        if (!ListUtil.isEmpty(list.get(position).getImageList())) {
            holder.nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < list.get(position).getImageList().size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(list.get(position).getImageList().get(i));
                info.setBigImageUrl(list.get(position).getImageList().get(i));
                imageInfo.add(info);
            }
            holder.nineGrid.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
        } else {
            holder.nineGrid.setVisibility(View.GONE);
        }
        holder.tvContent.setText(list.get(position).getContent());
        holder.tvTime.setText(TimeUtil.recentTime(list.get(position).getAdtime()));
        // likeCount and commCount are Strings, so they are shown as text exactly as stored.
        holder.tvZanNum.setText(list.get(position).likeCount);
        holder.tvCommentNum.setText(list.get(position).commCount);
        // A post with a video shows the inline player and hides the image grid even if it also has
        // images, because this check runs after the grid was set up.
        if (!StringUtil.isEmpty(list.get(position).video)) {
            holder.videoPlayer.setVisibility(View.VISIBLE);
            holder.nineGrid.setVisibility(View.GONE);
            holder.videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
            String videoUrl = list.get(position).getVideoUrl();
            holder.videoPlayer.setUp(videoUrl, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);

            // Hide the controller's share button and open the full-screen player on start
            try {
                // getDeclaredField sees only fields declared on TxVideoPlayerController itself. If
                // either field is missing or of another type, the exception is caught and printed,
                // the rest of the try block is skipped, and the controller keeps its own share
                // button and start action.
                Field mShare = controller.getClass().getDeclaredField("mShare");
                mShare.setAccessible(true);
                TextView tvShare = (TextView) mShare.get(controller);
                tvShare.setVisibility(View.GONE);

                Field mCenterStart = controller.getClass().getDeclaredField("mCenterStart");
                mCenterStart.setAccessible(true);
                ImageView imageView = (ImageView) mCenterStart.get(controller);
                // A view holds a single click listener, so this handler takes the place of the
                // controller's own handler for the center start button.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isHorizontal "1" opens the landscape player. Any other value, or none,
                        // opens the portrait player. Both receive the cover image and the video
                        // URL as extras.
                        if ("1".equals(list.get(position).isHorizontal)) {
                            Intent intent = new Intent(context, VideoPlayLandscapeActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideo());
                            ActivitySwitcher.start(context, intent);
                        } else {
                            Intent intent = new Intent(context, VideoPlayPortraitActivity.class);
                            intent.putExtra("imageUrl", list.get(position).getVideoImage());
                            intent.putExtra("videoUrl", list.get(position).getVideo());
                            ActivitySwitcher.start(context, intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            controller.setTitle("");
            // The cover image is loaded into the controller's image view and center-cropped to
            // fill the player area before the controller is attached to the player.
            PicassoUtil.setImag(context, list.get(position).getVideoImage(), controller.imageView());
            controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.videoPlayer.setController(controller);
        } else {
            holder.videoPlayer.setVisibility(View.GONE);
        }
        // Only an isLike of "1" shows the filled like icon. A null or any other value shows the
        // plain one.
        if (list.get(position).getIsLike() != null && list.get(position).getIsLike().equals("1")) {
            holder.ivZan.setImageResource(R.mipmap.zans);
        } else {
            holder.ivZan.setImageResource(R.mipmap.zan);
        }
        holder.ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doZanTie(position);
            }
        });

    }

    /**
     * Sends a likeOrCancel request with the post id as did and the stored uid. On success it flips
     * the local like state itself and does not read the response body. Example: isLike "0" with
     * likeCount "4" becomes "1" and "5", and isLike "1" with likeCount "5" becomes "0" and "4". A
     * null count becomes "1" on like and "0" on unlike. A non-numeric count makes Integer.parseInt
     * throw.
     */
    private void doZanTie(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "likeOrCancel");
        map.put("did", list.get(position).getId());
        map.put("uid", SharePrefUtil.getString(context, "uid", ""));
        OkHttpHelper.getInstance().post_json(context, Url.THE_SERVER_URL, map, new SpotsCallBack<ResultBean>(context) {
            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                // a post not liked ("1"), as the row shows it, becomes liked
                if (list.get(position).getIsLike() == null || !list.get(position).getIsLike().equals("1")) {
                    list.get(position).setIsLike("1");
                    if (list.get(position).likeCount != null) {
                        list.get(position).setLikeCount("" + (Integer.parseInt(list.get(position).likeCount) + 1));
                    } else {
                        list.get(position).setLikeCount("1");
                    }
                } else {
                    list.get(position).setIsLike("0");
                    if (list.get(position).getLikeCount() != null) {
                        list.get(position).setLikeCount("" + (Integer.parseInt(list.get(position).getLikeCount()) - 1));
                    } else {
                        list.get(position).setLikeCount("0");
                    }
                }

                // Redraws every row, so the like icon and count are read again from the edited
                // entry.
                notifyDataSetChanged();
            }

            // On failure this handler leaves the entry and the row as they were.
            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared list.
        return list.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills each annotated field with the view of that id
     * in item_dt_near, so a missing id fails when the holder is created.
     */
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
        @BindView(R.id.iv_comment)
        ImageView ivComment;
        @BindView(R.id.tv_commentNum)
        TextView tvCommentNum;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
