package com.rental.deeptrydrive.model;

/**
 * A picture of a review: its place in the review's list and its address (a local path before the
 * upload, the remote one after).
 */
public class FilterImageModel {

    private final int imageIndex;
    private final String imageUrl;

    public FilterImageModel(int imageIndex, String imageUrl) {
        this.imageIndex = imageIndex;
        this.imageUrl = imageUrl;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
