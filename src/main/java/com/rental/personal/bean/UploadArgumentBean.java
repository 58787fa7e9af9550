package com.rental.personal.bean;

/**
 * One photo to submit: its path, which slot it fills (a PhotoCoverType code) and whether the path
 * is already a network URL (then it is sent as it is instead of being uploaded).
 */
public class UploadArgumentBean {
    private String path;
    private int code;
    private boolean netPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isNetPath() {
        return netPath;
    }

    public void setNetPath(boolean netPath) {
        this.netPath = netPath;
    }
}
