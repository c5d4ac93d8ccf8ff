// Stand-in for the BGARefreshLayout library (cn.bingoogolapple:bga-refreshlayout): builds, in code,
// the refresh header and (when loading more is enabled) the load-more footer that the layout shows.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {
    final TextView headerView;
    final View footerView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // The header is a bare TextView; the library's normal holder also shows an arrow and a
        // spinning image next to its text.
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setPadding(padding, padding, padding, padding);
        if (isLoadingMoreEnabled) {
            LinearLayout footer = new LinearLayout(context);
            footer.setGravity(Gravity.CENTER);
            footer.setBackgroundColor(Color.WHITE);
            footer.setPadding(padding, padding, padding, padding);
            footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
            TextView text = new TextView(context);
            text.setTextColor(Color.GRAY);
            text.setText("加载中...");
            footer.addView(text);
            footerView = footer;
        } else {
            footerView = null;
        }
    }
}
