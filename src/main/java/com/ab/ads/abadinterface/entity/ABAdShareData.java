/*
 * Plain holder for what a landing page shares: a title, a description, an image url and a landing
 * url. Each field starts null and is read and written through its own getter and setter, with no
 * checks.
 */
package com.ab.ads.abadinterface.entity;

/**
 * What a landing page offers to share, handed to the app's ABShareListener.
 */
public class ABAdShareData {
    private String title;
    private String desc;
    private String imgUrl;
    private String landingUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }
}
