package com.rental.theme.enu;

/**
 * Request codes of the certification photos (the cover drawn over the camera).
 */
public enum PhotoCoverType {
    TAKE_FRONT_CODE("证件正面", 101),
    TAKE_BACK_CODE("证件反面", 102),
    SELF_PORTRAIT_CODE("自拍照", 103),
    ARTIFICIAL_DRIVE_CODE("人工驾照认证", 104);

    private final String name;
    private final int code;

    PhotoCoverType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }
}
