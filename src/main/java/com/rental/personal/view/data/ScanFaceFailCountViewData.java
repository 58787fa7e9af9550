package com.rental.personal.view.data;

/**
 * Face check failures so far; banFlag "0" means the user may still try.
 */
public class ScanFaceFailCountViewData {
    private String banFlag;
    private String count;

    public String getBanFlag() {
        return banFlag;
    }

    public void setBanFlag(String banFlag) {
        this.banFlag = banFlag;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
