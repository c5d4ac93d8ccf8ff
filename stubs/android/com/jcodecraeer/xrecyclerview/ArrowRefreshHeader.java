// Stand-in for the XRecyclerView library (com.jcodecraeer:xrecyclerview): the pull-to-refresh header
// row, built in code. Its height follows the pull; it shows the state and the last refresh time.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;

    private final ProgressBar progressBar;
    private final TextView statusView;
    private final TextView timeView;
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private boolean timeVisible;
    private Date lastRefreshTime;

    ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        statusView.setTextColor(Color.GRAY);
        timeView = new TextView(context);
        timeView.setTextColor(Color.GRAY);
        timeView.setTextSize(12);
        timeView.setVisibility(GONE);
        texts.addView(statusView);
        texts.addView(timeView);
        addView(texts);
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean show) {
        timeVisible = show;
        showTime();
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        if (state == STATE_REFRESHING) {
            statusView.setText("正在刷新...");
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            statusView.setText("释放立即刷新");
        } else {
            statusView.setText("下拉刷新");
        }
        showTime();
    }

    int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp.height != Math.max(0, height)) {
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }
    }

    /** Follows a pull of dy pixels while the list is at its top. */
    void onMove(float dy) {
        if (state == STATE_REFRESHING) {
            return;
        }
        setVisibleHeight(getVisibleHeight() + (int) dy);
        setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** On release: true when the pull went far enough to start a refresh. */
    boolean releaseAction() {
        boolean refresh = state == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            startRefreshing();
        } else if (state != STATE_REFRESHING) {
            setVisibleHeight(0);
        }
        return refresh;
    }

    void startRefreshing() {
        setState(STATE_REFRESHING);
        setVisibleHeight(refreshHeight);
    }

    void refreshComplete() {
        lastRefreshTime = new Date();
        setState(STATE_NORMAL);
        setVisibleHeight(0);
    }

    private void showTime() {
        if (timeVisible && lastRefreshTime != null) {
            timeView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(lastRefreshTime));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }
}
