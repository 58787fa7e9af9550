/*
 * Labels the kinds of uploaded photo, each with a lowercase string key and an integer code from 0
 * to 7 in declaration order.
 */
package com.rental.personal.enu;

/**
 * type字段属性: id_front:身份证人像面, id_back:身份证国徽面 , drive_front:驾驶证人像面 ,drive_back:驾驶证副页面, other_card_front:其他证件照人像面, other_card_back:其他证件照国徽面
 */
public enum PhotoType {

    /**
     * Codes here start at 0, while the other enums in this package start at 1.
     */
    TYPE_ID_FRONT("id_front", 0),
    TYPE_ID_BACK("id_back", 1),
    TYPE_DRIVE_FRONT("drive_front", 2),
    TYPE_DRIVE_BACK("drive_back", 3),
    TYPE_FACE("drive_back", 4),
    TYPE_OTHER_CARD_FRONT("other_card_front", 5),
    TYPE_OTHER_CARD_BACK("other_card_back", 6),
    TYPE_SELF_PORTRAIT("self_portrait", 7);


    /**
     * This is the lowercase key returned by getName, separate from the constant identifier that
     * Enum.name() returns.
     */
    private String name;
    private int code;

    PhotoType(String name, int code) {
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
