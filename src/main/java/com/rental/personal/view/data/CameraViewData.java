/*
 * Plain holder for a code, a file name, a type and a photo type, each read back through its own
 * getter; ints left unset stay 0 and strings stay null.
 */
package com.rental.personal.view.data;

/**
 * Setters return this so calls chain. For example, new CameraViewData().setCode(1).setType(t) sets
 * both fields in one expression.
 */
public class CameraViewData {
    /**
     * Nothing here checks the range of code or photoType, so any int passes through unchanged.
     */
    private int code;
    private String fileName;
    private String type;
    private int photoType;

    public int getCode() {
        return code;
    }

    public CameraViewData setCode(int code) {
        this.code = code;
        return this;
    }

    public String getType() {
        return type;
    }

    public CameraViewData setType(String type) {
        this.type = type;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public CameraViewData setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public int getPhotoType() {
        return photoType;
    }

    public CameraViewData setPhotoType(int photoType) {
        this.photoType = photoType;
        return this;
    }
}
