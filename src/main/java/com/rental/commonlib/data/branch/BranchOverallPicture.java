package com.rental.commonlib.data.branch;

import java.io.Serializable;

/**
 * One picture of a branch's overall view.
 */
public class BranchOverallPicture implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
