package com.dorrivik.bbschat.bean;

/**
 * A picked image, by the path of its file.
 */
public class ImageItem {

    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
