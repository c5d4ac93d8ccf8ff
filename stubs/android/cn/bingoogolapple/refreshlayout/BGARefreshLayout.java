// Stand-in for the BGARefreshLayout library (cn.bingoogolapple:bga-refreshlayout): a layout around
// one RecyclerView. Pulling the list down from its top past the header's height begins refreshing
// (when enabled); scrolling the list to its end, or dragging up at its end, begins loading more.
// The delegate is told of both, and endRefreshing / endLoadingMore hide the header and the footer.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGARefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final int refreshHeight;
    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder viewHolder;
    private RecyclerView contentView;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean pulling;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold here is a fixed 48dp; the library takes it from the refresh
        // header's own measured height.
        refreshHeight = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns false when there is nothing more to load. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder holder) {
        if (viewHolder != null) {
            removeView(viewHolder.headerView);
            if (viewHolder.footerView != null) {
                removeView(viewHolder.footerView);
            }
        }
        viewHolder = holder;
        holder.headerView.setVisibility(GONE);
        addView(holder.headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        if (holder.footerView != null) {
            holder.footerView.setVisibility(GONE);
            addView(holder.footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void endRefreshing() {
        refreshing = false;
        if (viewHolder != null) {
            viewHolder.headerView.setVisibility(GONE);
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        if (viewHolder != null && viewHolder.footerView != null) {
            viewHolder.footerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a RecyclerView child becomes the content, the last one if there are several; the
        // library also accepts list, scroll and web views.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                contentView = (RecyclerView) getChildAt(i);
            }
        }
        if (contentView != null) {
            contentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkLoadMore();
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }
            });
        }
    }

    /** At the end of a list that has scrolled, begins loading more once. */
    private void checkLoadMore() {
        if (contentView.canScrollVertically(-1)) {
            beginLoadingMore();
        }
    }

    /** At the end of the list, begins loading more once. */
    private void beginLoadingMore() {
        if (delegate == null || viewHolder == null || viewHolder.footerView == null || loadingMore || refreshing
                || contentView == null || contentView.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        viewHolder.footerView.setVisibility(VISIBLE);
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    private boolean canPull() {
        return pullDownRefreshEnable && delegate != null && viewHolder != null && !refreshing && !loadingMore
                && contentView != null && !contentView.canScrollVertically(-1);
    }

    /** Sees every move, whichever child handles it: an upward drag at the end loads more. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header is only shown, hidden and relabelled, without following the finger;
                // the library slides its header down by the pulled distance and animates it back.
                viewHolder.headerView.setVisibility(pulled > 0 ? VISIBLE : GONE);
                viewHolder.headerView.setText(pulled > refreshHeight ? "释放进行刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pulled > refreshHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    viewHolder.headerView.setText("正在刷新...");
                    delegate.onBGARefreshLayoutBeginRefreshing(this);
                } else {
                    viewHolder.headerView.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
