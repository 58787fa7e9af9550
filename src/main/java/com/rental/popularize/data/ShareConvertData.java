package com.rental.popularize.data;

import java.io.Serializable;

/**
 * What a share carries (title, description, image, link), the share rule's id and the ways it may
 * be shared: shareWay is a bit set (1 and 2 for the two chat targets), 0 meaning no limit.
 * Handed to the share popup as an intent extra.
 */
public class ShareConvertData implements Serializable {
    private String id;
    private String shareTitle;
    private String shareDescription;
    private String shareImage;
    private String shareUrl;
    private int shareWay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShareWay() {
        return shareWay;
    }

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }
}
