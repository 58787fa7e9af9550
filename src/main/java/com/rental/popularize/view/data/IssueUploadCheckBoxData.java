package com.rental.popularize.view.data;

/**
 * One issue of the feedback choice grid: its title and whether the user ticked it.
 */
public class IssueUploadCheckBoxData {

    private String title;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
