/*
 * Public mutable fields holding a login result: tokens, expiry, order reference, audit flag, code
 * and new-user flag.
 */
package com.brarolix.loginmodule.view.data;

public class LoginViewData {

  public String authToken;
  public Integer expires;
  public int orderType;
  public String orderId;
  public String longToken;
  public String shortToken;
  public String token;
  public String fafaToken;
  public Integer auditFlag;
  public int code;
  public int newUser;
}
