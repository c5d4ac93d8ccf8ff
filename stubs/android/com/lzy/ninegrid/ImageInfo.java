// Stand-in for the NineGridView library (com.lzy.widget:ninegridview): one image of a grid, its
// thumbnail shown in the grid and its big image shown in the preview.
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
