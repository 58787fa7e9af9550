/*
 * Reports the outcome of fetching OSS parameters: data on success, a failure or network error,
 * plus loading toggles.
 */
package com.rental.personal.view;

import com.rental.theme.component.aliyunoss.OssParamViewData;

public interface IOssParamView {
    void requesFailed();
    void creatOssUtil(OssParamViewData ossParamViewData);
    void showLoading();
    void hideLoading();
    void showNetError();
}
