package com.dorrivik.bbschat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

/**
 * Connects each ViewHolder field to its view in the post row, and clears those connections on
 * unbind.
 */
public class FriendDtAdapter$ViewHolder_ViewBinding<T extends FriendDtAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FriendDtAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.nineGrid = null;
    target.videoPlayer = null;
    target.tvTime = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.tvCommentNum = null;

    this.target = null;
  }
}
