package com.brarolix.hkr.view;

import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;

import java.util.List;
import java.util.Map;

/**
 * The boot screen as BootPresenter drives it: agreement dialogs, system start, splash and entry.
 */
public interface IBootStepView {

    void showPlatformAgreementDialog(String title, String subTitle, List<ProtocolAndLicenseData> agreements, String updateTime);

    void showRefuseAgreementDialog();

    /**
     * The agreement counts as confirmed; start logging and SDKs, then load.
     */
    void initAppSystem();

    /**
     * adType is the ad source code (AdSourceType), adSpaceCode its position id.
     */
    void showSplash(int adType, String adSpaceCode, Map<Integer, String> adParameters);

    /**
     * Opens the main screen once the agreement is confirmed and the splash time is over.
     */
    void enter();

    /**
     * The boot parameters could not be loaded.
     */
    void getFutureSwitchError();
}
