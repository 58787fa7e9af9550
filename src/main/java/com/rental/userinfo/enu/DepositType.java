/*
 * Maps deposit refund status codes to display labels, and get turns a numeric code back into the
 * matching constant.
 */
package com.rental.userinfo.enu;

public enum  DepositType {
    NOT_DEPOSI("未退款",1),
    WAIT_REVIEW("待审核",2),
    WAIT_DEPOSI("待退款",4),
    ALREADY_DEPOSI("已退款",8),
    REVIEW_FAIL("审核驳回",16),
    ;

    private String name;
    
    private int code;

    DepositType(String name, int code) {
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
     * Searches values() linearly; a code matching no constant, such as 0 or 3, returns
     * ALREADY_DEPOSI rather than null.
     */
    public static DepositType get(int value) {
        DepositType[] statusTypes = DepositType.values();
        for (int index = 0; index != statusTypes.length; index++) {
            if (statusTypes[index].getCode() == value) {
                return statusTypes[index];
            }
        }
        return ALREADY_DEPOSI;
    }
}
