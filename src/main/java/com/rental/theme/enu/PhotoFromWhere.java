package com.rental.theme.enu;

/**
 * Which certification photo a file holds; the name is the file name it is saved under.
 */
public enum PhotoFromWhere {
    FROM_ID("id_card.jpg", 1),
    FROM_DRIVE("drive_license.jpg", 2),
    FROM_SELF("self_portrait.jpg", 3),
    FROM_OTHER_FRONT("other_front.jpg", 4),
    FROM_OTHER_BACK("other_back.jpg", 5),
    FROM_NET("face_net.jpg", 6);

    private final String name;
    private final int code;

    PhotoFromWhere(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    /**
     * The constant with this code; unknown codes give FROM_ID.
     */
    public static PhotoFromWhere get(int code) {
        for (PhotoFromWhere value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return FROM_ID;
    }
}
