/*
 * Maps numeric result codes from the server to a constant and the text to show the user. get scans
 * values() in declaration order and returns the first constant with a matching code. Several
 * charge and rental constants share the same text, for example 88001 and 91002.
 */
package com.rental.branch.code;

/**
 * Result codes of the rental (910xx) and charge (880xx) requests, with the text shown for them.
 * get returns the first match; an unknown code gives CODE_ERROR.
 */
public enum ServerCode {

    /**
     * Carries an empty message, so displaying getMessage for success shows nothing.
     */
    CODE_SUCCESS(0, ""),
    /**
     * Uses the same text as CODE_INNER_ERROR, so the two cannot be told apart by message.
     */
    CODE_ERROR(9999, "网络偷懒，一会收拾它"),
    CODE_INNER_ERROR(99999, "网络偷懒，一会收拾它"),

    /**
     * The charge numbering has gaps; a code such as 88005 is not listed and takes get's fallback.
     */
    CODE_CHARGE_1(88001, "您有未完成的订单"),
    CODE_CHARGE_2(88002, "车辆占用中"),
    CODE_CHARGE_3(88003, "账户已被禁用"),
    CODE_CHARGE_4(88004, "服务网点已禁用"),
    CODE_CHARGE_6(88006, "您已有预约订单"),
    CODE_CHARGE_7(88007, "充电已暂停"),

    /**
     * The rental numbering also has gaps; for example, 91001 is not listed and takes the fallback.
     */
    CODE_RENTAL_2(91002, "您有未完成的订单"),
    CODE_RENTAL_3(91003, "身份审核中"),
    CODE_RENTAL_4(91004, "用车申请中"),
    CODE_RENTAL_5(91005, "押金退还中，暂不能用车"),
    CODE_RENTAL_6(91006, "账户已被禁用"),
    CODE_RENTAL_8(91008, "押金不足"),
    CODE_RENTAL_9(91009, "车辆占用中"),
    CODE_RENTAL_10(91010, "服务网点已禁用"),
    CODE_RENTAL_15(91015, "驾驶证已过期"),
    CODE_RENTAL_16(91016, "账户信用不足"),
    CODE_RENTAL_19(91019, "信用分不足"),
    CODE_RENTAL_20(91020, "网点已停业"),
    CODE_RENTAL_21(91021, "本网点无可用车辆"),
    CODE_RENTAL_22(91022, "您已有预约订单"),
    CODE_RENTAL_23(91023, "信用分不足，请减少租赁时长"),
    CODE_RENTAL_28(91028, "您有租赁订单需要支付"),
    CODE_RENTAL_30(91030, "获取计费规则失败"),
    CODE_RENTAL_31(91031, "计费规则已失效"),
    CODE_RENTAL_32(91032, "驾驶证审核中"),
    CODE_RENTAL_33(91033, "您尚未完成实名认证");

    private final int code;
    private final String message;

    ServerCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A linear search over every constant on each call; for example, get(91021) returns
     * CODE_RENTAL_21 and get(91001) returns CODE_ERROR.
     */
    public static ServerCode get(int code) {
        for (ServerCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        // An unknown code is mapped to a constant rather than null, so callers can call getMessage
        // without a null check.
        return CODE_ERROR;
    }
}
