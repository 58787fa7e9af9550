/*
 * The help screen implements two callbacks: one shows fetched text data, the other shows a network
 * failure.
 */
package com.rental.popularize.view;

import com.soltevio.netmodule.bean.mall.StringData;

public interface IUserHelpView {
    void showContent(StringData stringData);
    void showNetError();
}
