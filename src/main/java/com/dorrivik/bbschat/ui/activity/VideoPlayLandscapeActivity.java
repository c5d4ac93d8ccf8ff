package com.dorrivik.bbschat.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorrivik.bbschat.utils.PicassoUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

/**
 * Plays the video of the extra "videoUrl" with the cover "imageUrl". The manifest gives it a
 * full-screen theme and holds it in landscape.
 */
public class VideoPlayLandscapeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NiceVideoPlayer videoPlayer = new NiceVideoPlayer(this, null);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(getIntent().getStringExtra("videoUrl"), null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        PicassoUtil.setImag(this, getIntent().getStringExtra("imageUrl"), controller.imageView());
        controller.imageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setController(controller);
        setContentView(videoPlayer);
    }
}
