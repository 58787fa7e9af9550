/*
 * Names the kinds of uploaded identity photos, pairing each with a lowercase text key and a
 * zero-based code from 0 to 7.
 */
package com.welrimex.personalmodule.enu;

public enum PhotoType {
    TYPE_ID_FRONT("id_front", 0), TYPE_ID_BACK("id_back", 1), TYPE_DRIVE_FRONT("drive_front", 2), TYPE_DRIVE_BACK("drive_back", 3), TYPE_FACE("drive_back", 4), TYPE_OTHER_CARD_FRONT("other_card_front", 5), TYPE_OTHER_CARD_BACK("other_card_back", 6), TYPE_SELF_PORTRAIT("self_portrait", 7);

    private String name;
    private int code;

    PhotoType(String name, int code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Codes follow declaration order, so each equals the constant's ordinal().
     */
    public int getCode() {
        return code;
    }
}
