package com.rental.pay.view;

/**
 * The page hosting the YWT web payment, told when the page reports the payment as done.
 */
public interface IYWTPage {
    void ywtPaySuccessful();
}
