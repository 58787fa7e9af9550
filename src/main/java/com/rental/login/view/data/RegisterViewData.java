/*
 * Phone number, a validity flag (true by default), a registered flag and a time value.
 */
package com.rental.login.view.data;

public class RegisterViewData {

  public String phoneNumber;
  public boolean isValid = true;
  public boolean isRegister;
  public int time;
}
