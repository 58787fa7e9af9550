/*
 * Two personal-car page kinds with codes 1 and 2. The constructor discards the label and keeps
 * only the code.
 */
package com.rental.userinfo.enu;

public enum PersonalCarPageType {
    UN_BIND_PAGE("未绑定私家车信息页面",1),
    BIND_PAGE("已绑定的车辆信息页面",2);

    private final int code;

    PersonalCarPageType(String name, int code) {
        this.code=code;
    }

    public int getCode() {
        return code;
    }
}
