/*
 * Credit record screen callbacks: toggle loading, show the fetched record, or show an error text.
 */
package com.rental.userinfo.view;

import com.soltevio.netmodule.bean.user.CreditRecordInfo;

public interface ICreditView {
    void showList(CreditRecordInfo creditRecordInfo);

    void showNetError(String errorContent);

    void showLoading();

    void hideLoading();
}
