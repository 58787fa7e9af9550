package com.rental.theme.error;

import android.content.Context;

/**
 * Result codes the server puts in every response, with the text shown for them. Codes must stay
 * unique, because get returns the first match; an unknown code gives CODE_ERROR. The backend
 * stand-in answers with these same numbers.
 */
public enum ServerCode {

    CODE_SUCCESS(0, ""),
    CODE_PAYMENT_ENABLE(0, ""),//支付状态：可支付（payload的errorStatus）
    CODE_NOT_ERROR(1, "车辆提醒已达上限"),
    CODE_NO_DATA(5, "暂无数据"),
    CODE_ERROR(9999, "网络偷懒，一会收拾它"),
    CODE_INNER_ERROR(99999, "网络偷懒，一会收拾它"),

    CODE_ACCOUNT_6(87006, "订单已支付"),

    CODE_CHARGE_1(88001, "您有未完成的订单"),
    CODE_CHARGE_2(88002, "车辆占用中"),
    CODE_CHARGE_3(88003, "账户已被禁用"),
    CODE_CHARGE_4(88004, "服务网点已禁用"),
    CODE_CHARGE_5(88005, "订单取消失败"),
    CODE_CHARGE_6(88006, "您已有预约订单"),
    CODE_CHARGE_7(88007, "充电已暂停"),
    CODE_CHARGE_PAY_89005(89005, "订单已支付"),

    CODE_RENTAL_10(91010, "服务网点已禁用"),
    CODE_RENTAL_15(91015, "订单不存在或已取消"),
    CODE_RENTAL_22(91022, "请先预约车辆"),

    CODE_RESERVATION_3(92003, "余额不足"),
    CODE_RESERVATION_4(92004, "押金退还中，暂不能用车"),
    CODE_RESERVATION_5(92005, "尚未缴纳保证金"),
    CODE_RESERVATION_8(92008, "认证审核中"),
    CODE_RESERVATION_9(92009, "您尚未完成认证"),
    CODE_RESERVATION_10(92010, "驾驶证已过期"),
    CODE_RESERVATION_11(92011, "账户已被禁用"),
    CODE_RESERVATION_14(92014, "您有未完成的订单"),
    CODE_RESERVATION_17(92017, "您有未支付的订单"),
    CODE_RESERVATION_18(92018, "计费规则已变更"),
    CODE_RESERVATION_19(92019, "请选择还车门店"),
    CODE_RESERVATION_34(92034, "您尚未进行驾驶证认证"),
    CODE_RESERVATION_35(92035, "驾驶证复核中"),

    CODE_RETURN_BOOKCAR_14(93014, "还车检查未通过"),

    CODE_INVOICE_PARMA_ERRO(94001, "发票信息有误，请检查后重新提交");

    private int code;
    private String message;

    ServerCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Same text as getMessage(); the context is kept for callers that pass one.
     */
    public String getMessage(Context context) {
        return message;
    }

    public int getCode() {
        return code;
    }

    public static ServerCode get(int code) {
        for (ServerCode value : ServerCode.values()) {
            if (value.code == code) {
                return value;
            }
        }
        return CODE_ERROR;
    }
}
