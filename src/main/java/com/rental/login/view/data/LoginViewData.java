/*
 * Plain public-field holder for login or registration results: several tokens, an order id and
 * type, and audit, expiry, new-user and code values.
 */
package com.rental.login.view.data;

/**
 * @类名：登录/注册界面展示的数据Data
 */
public class LoginViewData {

    public String authToken;

    public String shortToken;

    public String longToken;

    public String token;

    public String orderId;

    public Integer auditFlag;

    public Integer expires;

    public int newUser;

    public int orderType;

    public int code;

    public String fafaToken;

}
