/*
 * Looks up each view that a NearDtAdapter row holder needs in the inflated row, stores it in the
 * holder's fields, and clears those fields again on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's nested-class name plus the _ViewBinding suffix and
 * runs the constructor. unbind can succeed only once per binding.
 */
package com.dorrivik.bbschat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class NearDtAdapter$ViewHolder_ViewBinding<T extends NearDtAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected and
   * rejected.
   */
  protected T target;

  @UiThread
  public NearDtAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class. The quoted text
    // names the field in the error raised when the view is absent or of another type, so the row
    // layout must contain every one of these ids with a matching view class.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zanNum, "field 'tvZanNum'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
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
    target.ivComment = null;
    target.tvCommentNum = null;
    target.llItem = null;

    this.target = null;
  }
}
