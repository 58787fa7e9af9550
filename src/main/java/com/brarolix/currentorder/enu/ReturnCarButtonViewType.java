/*
 * Maps the two return-car button codes, 1 and 2, to constants with a label for that button.
 */
package com.brarolix.currentorder.enu;

public enum  ReturnCarButtonViewType {
    STOP_USE_CAR("结束用车",1),
    SCAN_RETURN_CAR("扫码还车",2);

    private String name;
    private int code;

    ReturnCarButtonViewType(String name, int code) {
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
     * Index-based scan over values(); any code other than 2 resolves to STOP_USE_CAR.
     */
    public static ReturnCarButtonViewType get(int code){
        for (int i=0;i!=ReturnCarButtonViewType.values().length;i++){
            if (ReturnCarButtonViewType.values()[i].getCode()==code){
                return ReturnCarButtonViewType.values()[i];
            }
        }
        return STOP_USE_CAR;
    }

}
