package com.dorrivik.bbschat.actlink;

import android.view.View;

/**
 * Pairs the right button's text resource with its click handler.
 */
public interface NaviRightListener {
    /**
     * 点击右导航回调
     * @param btnText 触发事件的视图
     */
    void onRightClicked(View btnText);

    /**
     * 返回资源id
     * @return 若返回0，则过滤该视图创建
     */
    int rightText();
}
