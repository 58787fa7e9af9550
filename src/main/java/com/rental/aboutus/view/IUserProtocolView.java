package com.rental.aboutus.view;

/**
 * User-protocol screen contract: shows the protocol page, or reports that it could not be had.
 */
public interface IUserProtocolView {

    void showWebView(String url);

    void complete();

    void fail();
}
