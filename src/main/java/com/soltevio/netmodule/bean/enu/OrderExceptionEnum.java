/*
 * Lists order failure reasons, each pairing a name string with an integer code from 1 to 16 in
 * declaration order; the constructor sets both once and only the getters read them.
 */
package com.soltevio.netmodule.bean.enu;

public enum OrderExceptionEnum {
    /**
     * Each name string equals its constant name, so name() and getExceptionName() return the same
     * text here.
     */
    NEED_PAY_DEPOSIT("NEED_PAY_DEPOSIT", 1),
    NEED_TO_CHECK("NEED_TO_CHECK", 2),
    UNFINISHED_ORDER("UNFINISHED_ORDER", 3),
    PRELICENSING_SUPPORT("PRELICENSING_SUPPORT", 4),
    NOT_ENOUGH_DEPOSIT("NOT_ENOUGH_DEPOSIT", 5),
    DEPOSIT_REFOUNDIN("DEPOSIT_REFOUNDIN", 6),
    ACCOUNT_FORBIB("ACCOUNT_FORBIB", 7),
    OCCUPIED("OCCUPIED", 8),
    BRANCH_FORBIB("BRANCH_FORBIB", 9),
    CREDIT_FORBIB("CREDIT_FORBIB", 10),
    DRIVE_LICENSE_EXPIRED("DRIVE_LICENSE_EXPIRED", 11),
    MORE_RAPID("MORE_RAPID", 12),
    NO_BUSINESS("NO_BUSINESS", 13),
    NO_TAGS("NO_TAGS", 14),
    HAVE_BOOK_ORDER("HAVE_BOOK_ORDER", 15),
    /**
     * A new constant needs a code no other constant uses, since nothing here checks that codes are
     * unique.
     */
    OTHER_ERROR("OTHER_ERROR", 16);


    private String exceptionName;
    private int exceptionCode;

    OrderExceptionEnum(String exceptionName, int exceptionCode) {
        this.exceptionName = exceptionName;
        this.exceptionCode = exceptionCode;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
