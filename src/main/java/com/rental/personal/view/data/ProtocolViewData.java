package com.rental.personal.view.data;

/**
 * The address of the agreement page.
 */
public class ProtocolViewData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
