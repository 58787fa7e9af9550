package com.rental.theme.model;

import java.io.Serializable;
import java.util.List;

/**
 * The branches the user has opened, kept as one JSON value in the preferences.
 */
public class BranchInfoList implements Serializable {
    private List<BranchInfo> branchInfos;

    public List<BranchInfo> getBranchInfos() {
        return branchInfos;
    }

    public void setBranchInfos(List<BranchInfo> branchInfos) {
        this.branchInfos = branchInfos;
    }
}
