/*
 * Mutable holder of the width, height and orientation of a full-screen video request. Every field
 * starts at 0 until its setter is called.
 */
package com.ab.ads.abadinterface.entity;

/**
 * Size and orientation (1 portrait, 2 landscape) of a full-screen video ad.
 */
public class ABFullScreenInfo {
    private float width;
    private float height;
    /**
     * This field has no initializer, so it stays 0, which is neither value, unless it is set.
     */
    private int orientation;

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

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
