/*
 * Contract for a multi-step identity flow: the caller drives page navigation and three step
 * indicators, shows or enables submit, hands over OSS parameters, and reports loading, failure,
 * errors or closing.
 */
package com.rental.personal.view;

import com.rental.theme.component.aliyunoss.OssParamViewData;

public interface IUserIdentifyView {
    void requestFailed();
    void showSubmit(boolean visibile);
    void enableSubmit(boolean enable);
    void progressStepOne(boolean enable);
    void progressStepTwo(boolean enable);
    void progressStepThree(boolean enable);
    void previousPage();
    void nextPage();
    void lastPage();
    void firstPage();
    void secondPage();
    void createOssUtil(OssParamViewData ossParamViewData);
    void showLoading();
    void hideLoading();
    void showNetError();
    void finishBack();
}
