/*
 * Maps the integer codes 0 to 3 to four button kinds, each carrying a label text and a code, and
 * turns a code back into its constant.
 */
package com.brarolix.currentorder.enu;

public enum SoltStatus {
    CAR_BUTTON ("控车按钮", 0),
    LOCK_BUTTON ("锁车按钮", 1),
    ORDER_BUTTON ("订单按钮", 2),
    HELP_BUTTON ("帮助按钮", 3);

    private String describe;
    private int code;
    SoltStatus(String describe, int code) {
        this.describe = describe;
        this.code = code;
    }

    public String getDescribe() {
        return describe;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants in declaration order and returns the one whose code matches; any code
     * outside 0 to 3, such as 9, falls back to CAR_BUTTON instead of null.
     */
    public static SoltStatus get(int code){
        SoltStatus status[] = SoltStatus.values();
        for(SoltStatus soltStatus : status){
            if(soltStatus.code == code) {
                return soltStatus;
            }
        }
        return CAR_BUTTON;
    }
}
