// Stand-in for the NineGridView library (com.lzy.widget:ninegridview): the images a NineGridView
// shows, and what a tap on one of them does (here nothing; see preview.NineGridViewClickAdapter).
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

public class NineGridViewAdapter {
    final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
