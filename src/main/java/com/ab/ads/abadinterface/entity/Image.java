package com.ab.ads.abadinterface.entity;

import java.io.Serializable;

/**
 * One ad image: its url and size in px (0 when unknown).
 */
public class Image implements Serializable {
    private String url;
    private int width;
    private int height;

    public Image() {
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
