package com.brarolix.p2pshare.view.data;

/**
 * What the invite page shows: the user's share code, the page's top and bottom pictures and the
 * activity rule. success tells whether the server answered with code 0.
 */
public class P2pShareViewData {
    private boolean success;
    private String shareCode;
    private String imageUrlTop;
    private String imageUrlBottom;
    private String ruleExplain;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getImageUrlTop() {
        return imageUrlTop;
    }

    public void setImageUrlTop(String imageUrlTop) {
        this.imageUrlTop = imageUrlTop;
    }

    public String getImageUrlBottom() {
        return imageUrlBottom;
    }

    public void setImageUrlBottom(String imageUrlBottom) {
        this.imageUrlBottom = imageUrlBottom;
    }

    public String getRuleExplain() {
        return ruleExplain;
    }

    public void setRuleExplain(String ruleExplain) {
        this.ruleExplain = ruleExplain;
    }
}
