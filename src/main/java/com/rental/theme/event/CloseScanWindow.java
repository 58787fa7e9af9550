/*
 * Carries one public boolean close that receivers read directly.
 */
package com.rental.theme.event;

/**
 * 类描述：关闭二维码扫描窗口
 */

public class CloseScanWindow {

    public boolean close;

    public CloseScanWindow (){
        // Sets false explicitly, matching the boolean default.
        close = false;
    }
}
