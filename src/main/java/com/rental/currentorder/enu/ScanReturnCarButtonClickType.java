/*
 * Pairs each of two return-screen button actions with a display label and an integer code, and
 * maps a code back to its constant.
 */
package com.rental.currentorder.enu;

public enum  ScanReturnCarButtonClickType {
    SCAN_CHARGE ("扫码充电", 1),
    CONFIRM_RETURN ("确认还车", 2);

    private String returnType;
    private int code;
    ScanReturnCarButtonClickType(String type, int code) {
        returnType = type;
        this.code = code;
    }

    /**
     * Returns the label given at construction, not the constant's name().
     */
    public String getName(){
        return returnType;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes fall back to CONFIRM_RETURN rather than null, so callers never need a null
     * check.
     */
    public static ScanReturnCarButtonClickType get(int code){
        // values() builds a new array on each call, and the loop returns the first constant whose
        // code matches.
        ScanReturnCarButtonClickType types[] = ScanReturnCarButtonClickType.values();
        for(ScanReturnCarButtonClickType type : types){
            if(type.code == code) {
                return type;
            }
        }
        return CONFIRM_RETURN;
    }
}
