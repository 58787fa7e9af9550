/*
 * Holds an archive number and error code for the back of a driving licence, both null until set.
 */
package com.rental.personal.view.data;

public class DriveCardBackViewData {
    private String archiveNo;
    private String errorCode;

    public String getArchiveNo() {
        return archiveNo;
    }

    public void setArchiveNo(String archiveNo) {
        this.archiveNo = archiveNo;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
