// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the base of the controller
// view that a NiceVideoPlayer shows over its video area. Plain stand-in: nothing is played.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
