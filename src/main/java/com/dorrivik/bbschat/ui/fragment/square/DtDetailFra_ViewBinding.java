/*
 * Connects DtDetailFra's view fields to the views with matching ids in an inflated layout, and
 * clears them again. The constructor finds each of the thirteen ids in source and assigns the
 * typed view to its field. unbind nulls those same fields and then drops the target, so a second
 * unbind call throws.
 */
package com.dorrivik.bbschat.ui.fragment.square;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.CircleImageView;
import com.lzy.ninegrid.NineGridView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class DtDetailFra_ViewBinding<T extends DtDetailFra> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType fails with an exception naming
   * the field if the id is missing or the view has another type.
   */
  @UiThread
  public DtDetailFra_ViewBinding(T target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.collapsing = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'collapsing'", CollapsingToolbarLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", CoordinatorLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.nineGrid = Utils.findRequiredViewAsType(source, R.id.nineGrid, "field 'nineGrid'", NineGridView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", NiceVideoPlayer.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  /**
   * Runs the cleared-state check first, so fields are nulled at most once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.collapsing = null;
    target.tab = null;
    target.viewPager = null;
    target.activityMain = null;
    target.etComment = null;
    target.tvComment = null;
    target.ivZan = null;
    target.nineGrid = null;
    target.videoPlayer = null;
    target.tvTime = null;

    // Dropping the reference lets the guard above reject a repeated unbind.
    this.target = null;
  }
}
