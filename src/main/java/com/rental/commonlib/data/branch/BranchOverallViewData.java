package com.rental.commonlib.data.branch;

import java.io.Serializable;
import java.util.List;

/**
 * What the branch overall screen shows: the branch's name as title and its pictures. Passed to
 * that screen as an extra, so it stays Serializable.
 */
public class BranchOverallViewData implements Serializable {
    private String title;
    private List<BranchOverallPicture> pictureList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BranchOverallPicture> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<BranchOverallPicture> pictureList) {
        this.pictureList = pictureList;
    }
}
