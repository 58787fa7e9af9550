/*
 * Maps the integer codes returned by the coupon service to Chinese message texts, with 0 meaning
 * success and the 51001–51037 range covering coupon and exchange-code errors. get resolves a raw
 * code to its constant by linear search.
 */
package com.brarolix.coupon.util;

/**
* Description : 错误码
*/

public enum CouponCode {
    /**
     * Success and CODE_NOTFIND carry empty messages, so showing getMessage for them displays
     * nothing.
     */
    CODE_SUCCESS(0,""),
    /**
     * CODE_ERROR also serves as the fallback that get returns for unknown codes.
     */
    CODE_ERROR(9999,"网络偷懒在偷懒，一会收拾它"),
    CODE_INNER_ERROR(99999,"网络偷懒"),
    CODE_NOTFIND(-4,""),
    CODE_124(51001, "未找到指定优惠券"),
    CODE_125(51002, "提交的数据有错误,请核对后重新提交"),
    CODE_126(51003, "请正确填写优惠券的有效开始时间与有效结束时间"),
    CODE_127(51004, "该优惠券仍被使用，无法进行更新操作"),
    CODE_128(51005, "请输入用户优惠券id和用户名"),
    CODE_129(51006, "给定的用户账号为非法手机号"),
    CODE_130(51007, "有效时长不能为空"),
    CODE_131(51008, "兑换规则生成异常，请重试"),
    CODE_132(51009, "此兑换码已经存在，请重新输入"),
    CODE_133(51010, "生成兑换码失败"),
    CODE_134(51011, "无效的兑换码"),
    CODE_135(51012, "获取兑换码请指定用户账号"),
    CODE_136(51013, "创建兑换码需要事先创建兑换规则"),
    CODE_137(51014, "未找到指定的兑换规则"),
    CODE_138(51015, "没有找到对应的优惠券ID或优惠券ID冲突，请重新输入"),
    CODE_139(51016, "您已经是我们的老朋友了"),
    CODE_140(51017, "用户不合法"),
    CODE_141(51018, "状态参数不合法"),
    CODE_142(51019, "优惠券类型参数不正确"),
    CODE_143(51020, "来源参数不正确"),
    CODE_144(51021, "排序字段参数不正确"),
    CODE_145(51022, "排序方式参数不正确"),
    CODE_146(51023, "ID不合法"),
    CODE_147(51024, "用户优惠券不存在"),
    CODE_148(51025, "此优惠券已经过期"),
    CODE_149(51026, "不可以推荐您自己"),
    CODE_150(51027, "您已经兑换过了"),
    CODE_151(51028, "兑换规则与优惠券不匹配"),
    CODE_152(51029, "用户名不能为空"),
    CODE_153(51030, "您提供的手机号不合法"),
    CODE_154(51031, "优惠券变更状态不合法"),
    CODE_155(51032, "优惠券已被小伙伴们抢光咯！"),
    CODE_156(51033, "该用户不可使用该优惠券"),
    CODE_157(51034, "该优惠券已使用"),
    CODE_158(51035, "该用户的优惠券已过期"),
    CODE_159(51036, "只有支付中的优惠券才能更改成未使用的状态"),
    CODE_160(51037, "该用户的优惠券还未到开始使用日期");



    private int code;
    private String message;

    CouponCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the first constant whose code matches and CODE_ERROR otherwise, never null:
     * get(51011) gives CODE_134 with the message "invalid exchange code", while get(12345) gives
     * CODE_ERROR.
     */
    public static CouponCode get(int code) {
        CouponCode couponCode = CODE_ERROR;
        for (int i = 0; i != values().length; ++i) {
            if (values()[i].code == code) {
                couponCode = values()[i];
                break;
            }
        }
        return couponCode;
    }
}
