/*
 * Maps numeric codes to three handling states, each with a Chinese label. get returns the constant
 * whose code matches and falls back to UNHANDLED for any other code.
 */
package com.brarolix.userinfomodule.enu;

public  enum  PeccancyType {
    UNHANDLED("未处理",0),CHCEK_PENDING("待审核",2),REJECT("已驳回",3);

    private  String  name ;
    private  int  code ;
    private PeccancyType(String name, int code) {
        this.name=name;
        this.code=code;
    }
    public String getName() {
        return name;
    }
    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values(). Code 1 is not assigned, so get(1) returns UNHANDLED.
     */
    public static PeccancyType get(int code){
        PeccancyType[] peccancyType = PeccancyType.values() ;
        int l=peccancyType.length ;
        for(int i=0 ; i!=l ;i++){
            if(peccancyType[i].code == code){
                return peccancyType[i] ;
            }
        }
        return UNHANDLED ;
    }
}
