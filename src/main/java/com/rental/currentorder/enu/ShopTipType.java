/*
 * Maps codes 0, 1 and 2 to the shop tip kinds none, picture and text, and resolves a code back to
 * its constant.
 */
package com.rental.currentorder.enu;

public enum  ShopTipType {
    NONE ("无",0),
    PICTURE ("图片",1),
    TEXT("文字",2);

    private String describe;
    private int code;
    ShopTipType(String describe, int code) {
        this.describe = describe;
        this.code = code;
    }

    public String getDescribe(){
        return describe;
    }

    public int getCode() {
        return code;
    }

    /**
     * The code is matched exactly, so 0 gives NONE. Unknown codes, such as 7, fall back to PICTURE
     * rather than NONE.
     */
    public static ShopTipType get(int code){
        ShopTipType types[] = ShopTipType.values();
        for(ShopTipType type : types){
            if(type.code == code) {
                return type;
            }
        }
        return PICTURE;
    }


}
