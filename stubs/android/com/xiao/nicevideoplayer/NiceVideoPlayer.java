// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the player view, which shows
// its controller (cover, title, start button). Plain stand-in: there is no player engine, so the
// video address is not used and nothing is played.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private NiceVideoPlayerController mController;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no player engine to choose. */
    public void setPlayerType(int playerType) {
    }

    /** Nothing is played, so the address and headers go unused. */
    public void setUp(String url, Map<String, String> headers) {
    }

    public void setController(NiceVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
