package com.rental.pay.view;

/**
 * A part of the pay result page that loads its own data.
 */
public interface IFinishPayView<T> {
    void showLoading();

    void showNetError(String message);

    void showContent(T data);
}
