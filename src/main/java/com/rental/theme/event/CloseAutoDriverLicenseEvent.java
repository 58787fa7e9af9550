/*
 * A field-less event; receivers react to its type alone.
 */
package com.rental.theme.event;

/**
 * 类描述：关闭驾驶证认证页面
 */
public class CloseAutoDriverLicenseEvent {

    public CloseAutoDriverLicenseEvent(){

    }
}
