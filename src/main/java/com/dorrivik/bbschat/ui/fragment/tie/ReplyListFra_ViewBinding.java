/*
 * Finds each view of the reply screen by id in the inflated root, assigns it to the matching field
 * of the fragment, and sends clicks on the comment button to commentTie. unbind reverses both
 * steps. The fragment gets an instance from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView, after which those fields are null.
 */
package com.dorrivik.bbschat.ui.fragment.tie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dorrivik.bbschat.R;
import com.dorrivik.bbschat.view.CircleImageView;

public class ReplyListFra_ViewBinding<T extends ReplyListFra> implements Unbinder {
  protected T target;

  /**
   * The comment button is kept here so unbind can remove its click listener.
   */
  private View tvCommentView;

  @UiThread
  public ReplyListFra_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'commentTie'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    // The debouncing listener filters out rapid repeated clicks before calling commentTie.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commentTie();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.xRecyclerView = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.etReply = null;
    target.tvComment = null;
    target.llTop = null;

    // Removing the listener stops the view from holding a reference back to the fragment through
    // the anonymous class.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;

    this.target = null;
  }
}
