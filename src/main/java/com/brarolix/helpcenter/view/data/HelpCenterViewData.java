/*
 * Holds one help-center entry for display, its title and detail page address, filled from a
 * response item and passed as intent extras when the entry is clicked.
 */
package com.brarolix.helpcenter.view.data;

public class HelpCenterViewData {

    private String helpCenterTitle;
    private String helpCenterDetailUrl;

    public String getHelpCenterTitle() {
        return helpCenterTitle;
    }

    public void setHelpCenterTitle(String helpCenterTitle) {
        this.helpCenterTitle = helpCenterTitle;
    }

    public String getHelpCenterDetailUrl() {
        return helpCenterDetailUrl;
    }

    public void setHelpCenterDetailUrl(String helpCenterDetailUrl) {
        this.helpCenterDetailUrl = helpCenterDetailUrl;
    }

}
