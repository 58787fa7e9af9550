/*
 * Built by AdvertuseListAdapter when an advert row is tapped, then handed to the row click
 * listener. Its fields are set only in the constructor and read back through getters, and any of
 * them may be null.
 */
package com.brarolix.hkr.adapter;

/**
 * What the advert detail page needs of a clicked advert: its id, title, page and share content.
 */
public class AdDetailParam {
    private String advertiseId;
    private String title;
    private String url;
    /**
     * The three share fields are null when the advert has no share data. The url is null and the
     * title is "" when the advert has no target.
     */
    private String shareImage;
    private String shareTitle;
    private String shareDesc;

    public AdDetailParam(String advertiseId, String title, String url, String shareImage, String shareTitle, String shareDesc) {
        this.advertiseId = advertiseId;
        this.title = title;
        this.url = url;
        this.shareImage = shareImage;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }

    public String getAdvertiseId() {
        return advertiseId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
