/*
 * Carries a closePage flag, false until set, with a no-argument constructor.
 */
package com.rental.theme.event;

/**
 * 类描述：关闭钱包页面
 */
public class CloseWalletEvent {

    public CloseWalletEvent(){

    }

    /**
     * Left false by the constructor; the sender must call setClosePage(true) to request closing.
     */
    private boolean closePage;

    public boolean isClosePage() {
        return closePage;
    }

    public void setClosePage(boolean closePage) {
        this.closePage = closePage;
    }
}
