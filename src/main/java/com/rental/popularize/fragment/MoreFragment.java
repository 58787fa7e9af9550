/*
 * Fragment behind the more screen. initView binds the layout's views into MoreViewHolder, and
 * initEvent passes this fragment to MorePresenter as the IMoreView and binds each view's clicks,
 * through the host's ViewBinding, to an action from that presenter. The to* methods take one of
 * three paths. Some route by page name, some route only after a login check, and some load data
 * first. The version check and the protocol and license lists show a loading cover and call a
 * model, and on success they forward the results to another routed page in a Bundle. Every method
 * that uses moreActivity needs initEvent to have run first, since that is where the field is set.
 */
package com.rental.popularize.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.soltevio.framework.event.RxBus;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.system.AppVersion;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.theme.component.AppUpdateLayer;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.VersonUtil;
import com.rental.popularize.R;
import com.rental.popularize.activity.MoreActivity;
import com.rental.popularize.model.CheckUpDateModel;
import com.rental.popularize.model.ProtocolModel;
import com.rental.popularize.presenter.MorePresenter;
import com.rental.popularize.presenter.datalistener.impl.CheckUpdateListenerImpl;
import com.rental.popularize.view.IUpdateView;
import com.rental.popularize.view.binding.MoreBindingViews;
import com.rental.popularize.view.holder.MoreViewHolder;
import com.rental.popularize.view.impl.IMoreView;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends AbstractBaseFragment implements IMoreView, IUpdateView {

    private View view;
    private MoreViewHolder moreViewHolder;
    private MorePresenter morePresenter;
    private MoreActivity moreActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns the layout's own root view, which is kept for
        // initView to bind.
        view = inflater.inflate(R.layout.more_layout, null);
        return view;
    }

    @Override
    protected void initView() {
        moreViewHolder = new MoreViewHolder();
        new MoreBindingViews(moreViewHolder, view).binding();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing sticky events on the RxBus instance drops all of them, not only the ones this
        // fragment posted.
        RxBus.getInstance().removeAllStickyEvents();
    }

    @Override
    protected void initEvent() {
        // The cast requires the host to be MoreActivity; any other host throws ClassCastException
        // here. The click bindings below also need moreViewHolder, which initView sets.
        moreActivity = (MoreActivity) getActivity();
        morePresenter = new MorePresenter(moreActivity, this);
        ViewBinding binding = moreActivity.getBinding();
        binding.clicks(moreViewHolder.getChangeCity(), morePresenter.getMoreClickAction().getChangeCityAction());
        binding.clicks(moreViewHolder.getPeccancyList(), morePresenter.getMoreClickAction().getPeccancyListAction());
        binding.clicks(moreViewHolder.getSelfPayment(), morePresenter.getMoreClickAction().getSelfPaymentAction());
        binding.clicks(moreViewHolder.getFeedback(), morePresenter.getMoreClickAction().getFeedbackAction());
        binding.clicks(moreViewHolder.getCheckUpdate(), morePresenter.getMoreClickAction().getCheckUpdateAction());
        binding.clicks(moreViewHolder.getProtocol(), morePresenter.getMoreClickAction().getProtocolAction());
        binding.clicks(moreViewHolder.getAboutUs(), morePresenter.getMoreClickAction().getAboutUsAction());
        binding.clicks(moreViewHolder.getLicenseInformation(), morePresenter.getMoreClickAction().getLicenseInformation());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showForceUpdate(AppVersion entity) {
        AppUpdateLayer.showForceUpdateLayer(moreActivity, (FrameLayout) moreActivity.findViewById(R.id.room), entity);
    }

    @Override
    public void showNoticeUpdate(AppVersion entity) {
        AppUpdateLayer.showNoticeUpdateLayer(moreActivity, (FrameLayout) moreActivity.findViewById(R.id.room), entity);
    }

    @Override
    public void showNoUpdate() {
        // Opens the app's store listing by package name. If no activity handles the market scheme,
        // startActivity throws and the browser fallback opens a web page instead.
        Uri uri = Uri.parse("market://details?id=" + moreActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            moreActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            //没安装市场的话，也可以用系统浏览器跳转
            toBrowser();
        }
    }

    private void toBrowser(){
        Uri pageUri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brarolix.hkr");
        Intent intent = new Intent(Intent.ACTION_VIEW,pageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        moreActivity.startActivity(intent);
    }

    @Override
    public void showNetError() {
        new JMessageNotice(moreActivity, moreActivity.getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showLoadingView() {
        moreActivity.addCover();
    }

    @Override
    public void hideLoadingView() {
        moreActivity.removeCover();
    }

    @Override
    public void toChangeCity() {
        // Changing city and About us route directly, while self payment and peccancy go through
        // distributePage and need a login.
        distributeWithoutLogin("switchCity");
    }

    @Override
    public void toSelfPayment() {
        distributePage("selfPayment");
    }

    @Override
    public void toPeccancyList() {
        distributePage("peccancy");
    }

    @Override
    public void toFeedback() {
        // Feedback routes without a login check.
        Router.build("feedBack").go(getActivity());
    }

    @Override
    public void toCheckUpdate() {
        checkUpdate();
    }

    @Override
    public void toProtocol() {
        getProtocol();
    }


    @Override
    public void toAboutUs() {
        distributeWithoutLogin("aboutUsAction");
    }

    @Override
    public void toLicenseAction() {
        getLicenseInformation();
    }

    private void distributePage(String pageName) {
        // A stored islogin of 0, which is also the default when unset, hands the target page name
        // to the host's toLogin; any other value routes straight to the page.
        int loginCode = (int) SharePreferencesUtil.get(getActivity().getApplicationContext(), "islogin", 0);
        if (loginCode == 0) {
            ((MoreActivity)getActivity()).toLogin(pageName);
        } else {
            Router.build(pageName).go(getActivity());
        }
    }

    private void distributeWithoutLogin(String pageName) {
        Router.build(pageName).go(getActivity());
    }
    /**
     * Overload that attaches a Bundle of extras to the route, used to pass the loaded protocol or
     * license data.
     */
    private void distributeWithoutLogin(String pageName,Bundle bundle) {
        Router.build(pageName).with(bundle).go(getActivity());
    }

    private void checkUpdate() {
        // The loading cover is shown here and is not removed in this method. The request sends the
        // version name, the stored cid preference (empty if unset) and the version code, with this
        // fragment wrapped in CheckUpdateListenerImpl.
        showLoadingView();
        CheckUpDateModel updateModel = new CheckUpDateModel(moreActivity);
        String id = SharePreferencesUtil.get(moreActivity.getApplicationContext(), "cid", "").toString();
        updateModel.requestUpdate(new CheckUpdateListenerImpl(this), VersonUtil.getVersion(moreActivity), id, VersonUtil.getVersionCode(moreActivity));
    }

    private void getProtocol() {
        showLoadingView();
        ProtocolModel protocolModel = new ProtocolModel(moreActivity);
        protocolModel.requsetProtocol(new OnGetDataListener<List<ProtocolAndLicenseData>>() {
            @Override
            public void success(List<ProtocolAndLicenseData> result) {
                // The result list is cast to ArrayList so it can be put in the Bundle as
                // Serializable under appProtocolData for the protocolList page.
                ArrayList<ProtocolAndLicenseData> appProtocolData = (ArrayList<ProtocolAndLicenseData>) result;
                hideLoadingView();
                Bundle bundle = new Bundle();
                bundle.putSerializable("appProtocolData", appProtocolData);
                distributeWithoutLogin("protocolList",bundle);
            }

            @Override
            public void fail(List<ProtocolAndLicenseData> result, String message) {
                // Both outcomes take the cover down first; a failure then shows the network error
                // notice instead of routing.
                hideLoadingView();
                showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }

    private void getLicenseInformation() {
        showLoadingView();
        ProtocolModel protocolModel = new ProtocolModel(moreActivity);
        protocolModel.requsetLicenseInformation(new OnGetDataListener<List<ProtocolAndLicenseData>>() {
            @Override
            public void success(List<ProtocolAndLicenseData> result) {
                // Same flow as the protocol request, but the list goes under licenseData to the
                // licenselList route.
                ArrayList<ProtocolAndLicenseData> licenseData = (ArrayList<ProtocolAndLicenseData>) result;
                hideLoadingView();
                Bundle bundle = new Bundle();
                bundle.putSerializable("licenseData", licenseData);
                distributeWithoutLogin("licenselList",bundle);
            }

            @Override
            public void fail(List<ProtocolAndLicenseData> result, String message) {
                hideLoadingView();
                showNetError();
            }

            @Override
            public void complete() {

            }
        });
    }
}
