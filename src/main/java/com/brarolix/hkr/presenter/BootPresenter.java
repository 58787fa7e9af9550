/*
 * Drives the boot screen: it fetches boot parameters, picks a splash ad, and decides whether an
 * agreement dialog must appear before the app system starts. A successful boot response replaces
 * the feature switches and operation-guide rows in the local database and stores app style and
 * share-car config in AppContext. The agreement flow depends on the stored "agreementUpdateTime".
 * When it is empty, the built-in default dialog is shown. When it is set, either the server's
 * updated agreement is shown or startup continues via view.initAppSystem(). When no dialog is
 * needed, the static BootActivity.confirmAgreement flag is set here. Device info collection is
 * handed to CollectDeviceInfoModel.
 */
package com.brarolix.hkr.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.soltevio.framework.utils.L;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.ResponseDataBean;
import com.soltevio.netmodule.bean.app.AdInfoData;
import com.soltevio.netmodule.bean.app.AppBootData;
import com.soltevio.netmodule.bean.user.AgreementData;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.activity.BootActivity;
import com.brarolix.hkr.model.AppBootModel;
import com.brarolix.hkr.model.CollectDeviceInfoModel;
import com.brarolix.hkr.view.IBootStepView;
import com.rental.persistencelib.DBManager;
import com.rental.popularize.enu.AdSourceType;
import com.rental.popularize.enu.AdType;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.error.ServerCode;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FileUtil;
import com.rental.theme.utils.JudgeNullUtil;

import java.util.ArrayList;
import java.util.List;

public class BootPresenter {

    private Context context;
    private L log = L.getInstance(AppContext.isDebug);
    private IBootStepView view;

    public BootPresenter(Context context, IBootStepView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * isHasToEntry only matters on failure. When true, the agreement check and splash choice still
     * run from whatever result came back. When false, the view is told the feature switches could
     * not be loaded.
     */
    public void requestBootParams(String city_id, final boolean isHasToEntry) {
        //清掉
        DBManager.getInstance(context).resetOperateGuide();
        // Operation-guide data is reset before the request, so it stays empty if the request
        // fails. On success it is filled again below.
        new AppBootModel(context).request(city_id, new OnGetDataListener<AppBootData>() {
            @Override
            public void success(AppBootData result) {
                // Clearing before inserting makes the stored switch list an exact copy of the
                // response rather than a merge with older rows.
                DBManager.getInstance(context).clearAllFutureSwitch();
                DBManager.getInstance(context).insertFutureSwitchList(result.getFutureSwitch().getPayload());
                DBManager.getInstance(context).insertOperateGuideData(result.getUserOperationGuideData().getPayload());
                // AppContext.appStyleData is replaced only when the response, its payload and its
                // server code all pass isRequestSuccess. Otherwise the previous value is kept.
                if (isRequestSuccess(result.getAppStyle())) {
                    AppContext.appStyleData = result.getAppStyle().getPayload();
                }
                if (isRequestSuccess(result.getAdInfoData())) {
                    List<AdInfoData.PayloadBean> list = result.getAdInfoData().getPayload();
                    // Only the first ad whose type equals the splash code is shown. If no entry
                    // matches, showSplash is not called at all.
                    for (AdInfoData.PayloadBean bean : list) {
                        if (AdType.SPLASH.getCode() != bean.getAdType()) {
                            continue;
                        }
                        view.showSplash(bean.getPlatformId(), bean.getAdId(), bean.getSubAdIds());
                        break;
                    }
                } else {
                    // Without usable ad info, the splash falls back to SOURCE_TRIPARTITE with an
                    // empty ad id and no sub ids.
                    view.showSplash(AdSourceType.SOURCE_TRIPARTITE.getCode(), "", null);
                }
                if (EmptyUtils.isNotEmpty(result.getShareCarConfigData())) {
                    AppContext.shareCarConfigData = result.getShareCarConfigData().getPayload();
                }
            }

            @Override
            public void fail(AppBootData result, String errorMsg) {
                // An empty stored agreementUpdateTime brings up the default dialog. Any stored
                // value marks the agreement confirmed without asking.
                if (isHasToEntry) {
                    if (TextUtils.isEmpty(SharePreferencesUtil.get(context, "agreementUpdateTime", "").toString())) {
                        showDefaultAgreementDialog();
                    } else {
                        BootActivity.confirmAgreement = true;
                    }
                    // On failure the result may be null, so it is checked before its ad info is
                    // read. The same first-splash rule as in success() then applies.
                    if ((null != result) && isRequestSuccess(result.getAdInfoData())) {
                        List<AdInfoData.PayloadBean> list = result.getAdInfoData().getPayload();
                        for (AdInfoData.PayloadBean bean : list) {
                            if (AdType.SPLASH.getCode() != bean.getAdType()) {
                                continue;
                            }
                            view.showSplash(bean.getPlatformId(), bean.getAdId(), bean.getSubAdIds());
                            break;
                        }
                    } else {
                        view.showSplash(AdSourceType.SOURCE_TRIPARTITE.getCode(), "", null);
                    }
                } else {
                    view.getFutureSwitchError();
                }
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * With no stored agreementUpdateTime, the built-in dialog is shown whatever the server
     * returns, so the server agreement is only offered once some time has been stored.
     */
    public void agreementInfo() {
        new AppBootModel(context).agreementInfo(new OnGetDataListener<AgreementData>() {

            @Override
            public void success(AgreementData result) {
                if (TextUtils.isEmpty(SharePreferencesUtil.get(context, "agreementUpdateTime", "").toString())) {
                    showDefaultAgreementDialog();
                } else {
                    // An updated dialog appears only for a response passing isRequestSuccess. A
                    // non-success response confirms the agreement and continues startup, the same
                    // as a network failure.
                    if (isRequestSuccess(result)) {
                        showUpdateAgreementDialog(result.getPayload());
                    } else {
                        BootActivity.confirmAgreement = true;
                        view.initAppSystem();
                    }
                }
            }

            @Override
            public void fail(AgreementData result, String errorMsg) {
                if (TextUtils.isEmpty(SharePreferencesUtil.get(context, "agreementUpdateTime", "").toString())) {
                    showDefaultAgreementDialog();
                } else {
                    BootActivity.confirmAgreement = true;
                    view.initAppSystem();
                }
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * Builds the built-in dialog with two links, user agreement and privacy policy. It passes the
     * current time in milliseconds where the update dialog passes the server's createdAt.
     */
    private void showDefaultAgreementDialog() {
        ArrayList<ProtocolAndLicenseData> protocolAndLicenseDataList = new ArrayList<>();
        String urlUserAgreement;
        String urlPrivacyPolicy;
        // The stored net_environment_flag selects the test or production file host. When no flag
        // is stored it defaults to the release code, giving the production URLs. The cast expects
        // the stored value to be an Integer.
        if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == ((Integer) SharePreferencesUtil.
                get(context, "net_environment_flag",
                        EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode()))) {
            //测试环境
            urlUserAgreement = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/user-agreement.pdf");
            urlPrivacyPolicy = FileUtil.onFilesHost("https://files-test.example/settingSystem/privacyPolicy/privacy-policy.pdf");
        } else {
            //生产环境
            urlUserAgreement = FileUtil.onFilesHost("https://files-prod.example/settingSystem/privacyPolicy/user-agreement.pdf");
            urlPrivacyPolicy = FileUtil.onFilesHost("https://files-prod.example/settingSystem/privacyPolicy/privacy-policy.pdf");
        }
        // Both built-in links use type 0, the same type that showUpdateAgreementDialog gives to
        // server agreements, while licences get type 1.
        protocolAndLicenseDataList.add(new ProtocolAndLicenseData().setName("《用户协议》").setUrl(urlUserAgreement).setType(0));
        protocolAndLicenseDataList.add(new ProtocolAndLicenseData().setName("《隐私政策》").setUrl(urlPrivacyPolicy).setType(0));
        view.showPlatformAgreementDialog("温馨提示",
                "尊敬的用户：\n" +
                        "    感谢您对“蓝途”APP的信任并使用！为更好地了解服务规则及您的权益保障，请您在使用本APP前认真阅读以下内容：\n" +
                        "      您可以通过《用户协议》了解用车规则及双方的权利义务关系；您可以通过《隐私政策》知晓我们收集、使用、共享您的个人信息的用途及您的相关权利等信息；\n" +
                        "     如您已阅读以下全部内容并同意相关约定，请点击“同意并使用”开始体验我们的产品与服务。",
                protocolAndLicenseDataList, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Flattens the server payload into one link list, agreements first with type 0 and then
     * licences with type 1. A null or empty list adds nothing, so the dialog can show with no
     * links at all.
     */
    private void showUpdateAgreementDialog(AgreementData.PayloadBean agreementData) {
        List<AgreementData.PayloadBean.AgreementBean> agreementList = agreementData.getAgreement();
        List<AgreementData.PayloadBean.LicenceBean> licenceList = agreementData.getLicence();
        ArrayList<ProtocolAndLicenseData> protocolAndLicenseDataList = new ArrayList<>();
        if (null != agreementList && !agreementList.isEmpty()) {
            for (AgreementData.PayloadBean.AgreementBean agreementBean : agreementList) {
                ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData().setName(agreementBean.getTitle()).setUrl(agreementBean.getContent()).setType(0);
                protocolAndLicenseDataList.add(protocolAndLicenseData);
            }
        }
        if (null != licenceList && !licenceList.isEmpty()) {
            for (AgreementData.PayloadBean.LicenceBean licenceBean : licenceList) {
                ProtocolAndLicenseData protocolAndLicenseData = new ProtocolAndLicenseData().setName(licenceBean.getTitle()).setUrl(licenceBean.getContent()).setType(1);
                protocolAndLicenseDataList.add(protocolAndLicenseData);
            }
        }
        view.showPlatformAgreementDialog(agreementData.getTitle(), agreementData.getContent(), protocolAndLicenseDataList, agreementData.getCreatedAt());
    }

    public void collectDeviceInfo() {
        new CollectDeviceInfoModel(context).request();
    }

    /**
     * The Activity parameter shadows the context field. It is used only for setPermissions, while
     * the model and preference reads use the presenter's own context.
     */
    public void sendDeviceInfo(Activity context) {
        CollectDeviceInfoModel model = new CollectDeviceInfoModel(this.context);
        // When no cid is stored, the push service's device id is used. newcid is read from the
        // same key, so it stays the stored value. For example, with nothing stored, cid becomes
        // the device id and newcid is "".
        String cid = (String) SharePreferencesUtil.get(this.context, "cid", "");
        if ("".equals(cid)) {
            cid = PushServiceFactory.getCloudPushService().getDeviceId();
        }
        String newcid = (String) SharePreferencesUtil.get(this.context, "cid", "");
        model.setPermissions(context);
        model.request(cid, newcid);
    }

    /**
     * True when both the response and its payload are non-null. The server code is not checked
     * here.
     */
    private boolean isDataSuccess(ResponseDataBean responseDataBean) {
        return  JudgeNullUtil.isObjectNotNull(responseDataBean)
                && JudgeNullUtil.isObjectNotNull(responseDataBean.getPayload());
    }

    /**
     * Adds the server code check on top of isDataSuccess: the code must map to
     * ServerCode.CODE_SUCCESS.
     */
    private boolean isRequestSuccess(ResponseDataBean responseDataBean) {
        return isDataSuccess(responseDataBean) && ServerCode.get(responseDataBean.getCode()) == ServerCode.CODE_SUCCESS;
    }
}
