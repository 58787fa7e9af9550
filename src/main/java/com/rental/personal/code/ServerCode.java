/*
 * Each constant ties a numeric server code to a Chinese fallback text and a string resource id;
 * callers turn a raw code into a constant with get, then read text either directly or through
 * resources. The constants fall into groups: general results, identity and licence checks with
 * codes 11022 to 11130, and temporary-authentication statuses from 94010 to 94046. The three
 * fields are assigned only in the constructor and never changed afterwards.
 */
package com.rental.personal.code;

import android.content.Context;

import com.rental.theme.R;

/**
 * Maps server result codes to a built-in message and a string resource id. Codes should stay
 * unique, because get returns the first match.
 */
public enum ServerCode {

	/**
	 * The first five entries carry 0, -1 or 11999 as resourceID, not string resources. Use
	 * getMessage() for them, since getMessage(Context) looks the id up with Resources.getString.
	 */
	CODE_SUCCESS(0, "", 0),

	CODE_TOAST(700, "", 0),

	CODE_HANDLE(701, "", 0),

	CODE_TIMEOUT(-1, "", -1),

	CODE_WAIT(11999, "", 11999),

	/**
	 * Also the fallback that get returns for any unknown code.
	 */
	CODE_ERROR(9999, "网络偷懒，一会收拾它", R.string.CODE_ERROR),

	/**
	 * Shares CODE_ERROR's text but has its own code and resource, so get(99999) returns this
	 * entry, not the fallback.
	 */
	CODE_INNER_ERROR(99999, "网络偷懒，一会收拾它", R.string.CODE_INNER_ERROR),

	// 个人中心——补充信息
	CODE_AUTO_IDENTIFY_22(11022, "服务器异常，请稍后重试", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_22),

	/**
	 * From CODE_AUTO_IDENTIFY_22 on, resource ids are written with the fully qualified
	 * com.rental.personal.R, because the imported R is the theme one.
	 */
	CODE_AUTO_IDENTIFY_105(11105, "生成bizNo失败", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_105),

	/**
	 * Several codes share a text, such as 11106, 11107 and 11113, yet each keeps its own constant
	 * and resource id.
	 */
	CODE_AUTO_IDENTIFY_106(11106, "未识别出身份证信息，请重新上传", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_106),

	CODE_AUTO_IDENTIFY_107(11107, "未识别出身份证信息，请重新上传", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_107),

	CODE_AUTO_IDENTIFY_109(11109, "身份证信息与上传身份证不一致", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_109),

	CODE_AUTO_IDENTIFY_110(11110, "用户已认证成功，不能重复认证", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_110),

	CODE_AUTO_IDENTIFY_111(11111, "未识别出驾驶证信息，请重新上传", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_111),

	CODE_AUTO_IDENTIFY_112(11112, "身份证号已存在", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_112),

	CODE_AUTO_IDENTIFY_113(11113, "未识别出身份证信息，请重新上传", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_113),

	CODE_AUTO_IDENTIFY_114(11114, "信息与上传驾照图片不一致", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_114),

	CODE_AUTO_IDENTIFY_115(11115, "身份证号和驾驶证号不一致", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_115),

	CODE_AUTO_IDENTIFY_116(11116, "身份证姓名与驾驶证姓名不一致", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_116),

	CODE_AUTO_IDENTIFY_117(11117, "驾驶证号或档案编号错误", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_117),

	CODE_AUTO_IDENTIFY_120(11120, "服务器异常，请稍后重试", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_120),

	CODE_AUTO_IDENTIFY_121(11121, "驾驶证不符，需C2及以上驾驶证", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_121),

	CODE_AUTO_IDENTIFY_123(11123, "驾驶证查询次数过多，请选择人工认证", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_123),

	CODE_AUTO_IDENTIFY_125(11125, "姓名和驾驶证号前后不一致", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_125),

	CODE_AUTO_IDENTIFY_129(11129, "身份证号已存在", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_129),

	CODE_AUTO_IDENTIFY_130(11130, "你有未完成的租车订单", com.rental.personal.R.string.CODE_AUTO_IDENTIFY_130),

	//个人中心——获取用户临时认证驾驶状态
	CODE_TEMP_AUTHENTICATION_94010(94010, "用户不存在", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94010),

	/**
	 * The 94xxx codes have gaps, for example 94011, 94012, 94017 and 94022 to 94029 are absent, so
	 * get(94017) returns CODE_ERROR.
	 */
	CODE_TEMP_AUTHENTICATION_94013(94013, "驾驶证接口异常未查询到结果", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94013),

	CODE_TEMP_AUTHENTICATION_94014(94014, "驾驶证信息不存在", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94014),

	CODE_TEMP_AUTHENTICATION_94015(94015, "驾驶证类型不符", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94015),

	CODE_TEMP_AUTHENTICATION_94016(94016, "驾驶证即将过期或已过期", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94016),

	CODE_TEMP_AUTHENTICATION_94018(94018, "驾照扣分过多", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94018),

	CODE_TEMP_AUTHENTICATION_94019(94019, "不良信用接口异常未查询到结果", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94019),

	CODE_TEMP_AUTHENTICATION_94020(94020, "驾驶证通过，但有不良信息", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94020),

	CODE_TEMP_AUTHENTICATION_94021(94021, "身份证号不唯一", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94021),

	CODE_TEMP_AUTHENTICATION_94030(94030, "超分", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94030),

	CODE_TEMP_AUTHENTICATION_94031(94031, "转出", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94031),

	CODE_TEMP_AUTHENTICATION_94032(94032, "暂扣", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94032),

	CODE_TEMP_AUTHENTICATION_94033(94033, "撤销", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94033),

	CODE_TEMP_AUTHENTICATION_94034(94034, "吊销", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94034),

	CODE_TEMP_AUTHENTICATION_94035(94035, "注销", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94035),

	CODE_TEMP_AUTHENTICATION_94036(94036, "违法未处理", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94036),

	CODE_TEMP_AUTHENTICATION_94037(94037, "事故未处理", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94037),

	CODE_TEMP_AUTHENTICATION_94038(94038, "停止使用", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94038),

	CODE_TEMP_AUTHENTICATION_94039(94039, "协查", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94039),

	CODE_TEMP_AUTHENTICATION_94040(94040, "锁定", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94040),

	CODE_TEMP_AUTHENTICATION_94041(94041, "逾期未换证", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94041),

	CODE_TEMP_AUTHENTICATION_94042(94042, "延期换证", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94042),

	CODE_TEMP_AUTHENTICATION_94043(94043, "延期体检", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94043),

	CODE_TEMP_AUTHENTICATION_94044(94044, "逾期未体检", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94044),

	CODE_TEMP_AUTHENTICATION_94045(94045, "逾期未审", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94045),

	CODE_TEMP_AUTHENTICATION_94046(94046, "其他", com.rental.personal.R.string.CODE_TEMP_AUTHENTICATION_94046),

	/**
	 * New constants go above this semicolon; the trailing comma after the last entry lets one be
	 * appended without touching that line.
	 */
	;

	private int code;

	private String message;

	private int resourceID;

	/**
	 * Enum constructors are implicitly private, so the 52 constants above are the only instances
	 * there will ever be.
	 */
	ServerCode(int code, String message, int resourceID) {
		this.code = code;
		this.message = message;
		this.resourceID = resourceID;
	}

	/**
	 * Returns the hard-coded Chinese text, which is empty for the first five entries.
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Resolves resourceID through the given context's resources. Entries point at either the theme
	 * R or the personalmodule R, and both must be reachable from that context.
	 */
	public String getMessage(Context context) {
		// Resources.getString throws Resources.NotFoundException for an id with no resource, so
		// this suits only entries built with a real R.string id.
		return context.getResources().getString(resourceID);
	}

	public int getCode() {
		// Returns the numeric code, so get(x.getCode()) gives back x as long as no earlier
		// constant shares its code.
		return code;
	}

	/**
	 * Scans entries in declaration order and never returns null. Example: get(94010) gives
	 * CODE_TEMP_AUTHENTICATION_94010, while get(12345) gives CODE_ERROR.
	 */
	public static ServerCode get(int code) {
		// values() returns a fresh copy of the array on every call, so each lookup allocates one
		// and then scans up to all 52 constants.
		ServerCode[] values = ServerCode.values();
		for (int index = 0; index != values.length; ++index) {
			ServerCode value = values[index];
			if (value.code == code) {
				return value;
			}
		}
		// A real 9999 and an unknown code both come back as CODE_ERROR, so callers cannot tell
		// them apart from the result alone.
		return CODE_ERROR;
	}
}
