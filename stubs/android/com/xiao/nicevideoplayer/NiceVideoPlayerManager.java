// Stand-in for the NiceVideoPlayer library (com.xiao.nicevideoplayer): the manager of the one playing
// player. Plain stand-in: no player ever plays or goes full screen, so there is nothing to release.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public void releaseNiceVideoPlayer() {
    }

    /** Returns whether a full-screen player took the back press; none ever does. */
    public boolean onBackPressd() {
        return false;
    }
}
