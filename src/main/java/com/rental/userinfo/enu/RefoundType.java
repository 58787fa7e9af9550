/*
 * Refund states with colon-terminated labels and power-of-two codes. get looks a state up by code
 * and returns DEFAULT, which has a blank label and code 999, for any code not listed.
 */
package com.rental.userinfo.enu;

public enum RefoundType {
    APPLY_REFOUND("申请退款：",   1), WAIT_REFOUND("待退款：",2),
    REFOUND_ING("退款中：",4)    , ALREADY_REFOUND("已退款：",8),
    REVIEW_FAIL("审核失败：",16)   , REFOUND_FAIL("退款失败：",32),
    DEFAULT(" ",999);

    private  String  name ;
    private  int     code ;
    private RefoundType(String name, int code) {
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
     * For example, get(4) returns REFOUND_ING, while get(3) returns DEFAULT.
     */
    public static RefoundType get(int code){
        RefoundType[] refoundTypes = RefoundType.values() ;
        int l=refoundTypes.length ;
        for(int i=0 ; i!=l ;i++){
            if(refoundTypes[i].code == code){
                return refoundTypes[i] ;
            }
        }
        return DEFAULT ;
    }


}
