package com.ab.ads.abadinterface.entity;

/**
 * Width and height of an ad in dp; a height of 0 means "as the ad needs".
 */
public class ABAdSize {
    private float width;
    private float height;

    public ABAdSize() {
    }

    public ABAdSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
