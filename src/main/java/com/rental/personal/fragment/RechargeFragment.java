/*
 * Drives the recharge screen. It embeds a SwitchPaymentFragment into the host activity's
 * payContainer, opens the recharge agreement when the protocol text is tapped, and removes the
 * activity's cover when pay success or failure events arrive over EventBus. initData builds a
 * RechargePresenter around a RechargeViewImpl and asks for the recharge rules. When the view
 * reports the payment channels, the fragment keeps them, offers WECHAT and ALI in the switcher,
 * and once the switcher is ready selects the method stored under "pay_way" in shared preferences.
 * The host must be a RechargeActivity, because it is cast for its binding, fragment manager and
 * cover.
 */
package com.rental.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.user.ProtocolAndLicenseData;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.pay.type.PayWayType;
import com.rental.personal.R;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.presenter.RechargePresenter;
import com.rental.personal.view.impl.RechargeViewImpl;
import com.rental.theme.event.PayFailBackEvent;
import com.rental.theme.event.PaySuccessBackEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 支付页面fragment
 */
public class RechargeFragment extends AbstractBaseFragment {

    private RechargePresenter presenter;
    private Context mContext;
    private View view;
    private GridView gridView;
    private TextView protocol;
    /**
     * Binding owned by the host activity; used here to listen for taps on the protocol text.
     */
    private ViewBinding binding;
    private Button paynow;
    private TextView totalFeeTextView;
    /**
     * Payment channels last reported by RechargeViewImpl; null until that report arrives.
     */
    private List<RentalPayDetails.PaymentChannel> channelGroup;
    private SwitchPaymentFragment fragment;
    private RechargeActivity rechargeActivity;
    private List<PayWayType> payTypeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_recharge, null);
        return view;
    }

    @Override
    protected void initView() {
        // Subscribes both @Subscribe handlers below; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        /** 默认状态下支付方式为微信支付 */
        SharePreferencesUtil.put(view.getContext(), "pay_way", PayWayType.WECHAT.getCode());
        mContext = getActivity();
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        rechargeActivity = (RechargeActivity) getActivity();
        binding = ((RechargeActivity) getActivity()).getBinding();
        gridView = view.findViewById(R.id.gv_recharge_amount);
        protocol = view.findViewById(R.id.protocol);
        binding.clicks(protocol, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Builds the agreement's title and file URL and passes them serialized under
                // "protocolData" to the protocolPreview route.
                ProtocolAndLicenseData data = new ProtocolAndLicenseData();
                data.setName("《充值协议》");
                data.setUrl(FileUtil.onFilesHost("https://files.example/settingSystem/" +
                        "privacyPolicy/示例出行充值服务协议.pdf"));
                Bundle bundle = new Bundle();
                bundle.putSerializable("protocolData", data);
                Router.build("protocolPreview")
                        .with(bundle)
                        .go(RechargeFragment.this.getContext());
            }
        });

        paynow = view.findViewById(R.id.buttonToPay);
        totalFeeTextView = view.findViewById(R.id.totalFeeTextView);
        // The same switcher instance is placed in payContainer here and later given to
        // RechargeViewImpl in initData.
        fragment = new SwitchPaymentFragment();
        setFragmentManager();

    }

    @Subscribe
    public void paySuccessBackEvent(PaySuccessBackEvent event) {
        // With the default thread mode this runs on the posting thread; only an event whose
        // success flag is true removes the cover.
        if (event.isPaySuccess()) {
            rechargeActivity.removeCover();
        }
    }

    /**
     * Sticky, so a failure event posted as sticky before registration is still delivered on
     * register, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void payFailBackEvent(PayFailBackEvent event) {
        if (event.isPayFail()) {
            rechargeActivity.removeCover();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Returns null until the channels have been reported.
     */
    public List<RentalPayDetails.PaymentChannel> getChannelGroup() {
        return channelGroup;
    }

    @Override
    protected void initData() {
        // Uses gridView, paynow, totalFeeTextView, fragment and view from initView, so initView
        // must run first.
        presenter = new RechargePresenter(mContext, new RechargeViewImpl(mContext, gridView, paynow,
                totalFeeTextView, fragment, view, new RechargeViewImpl.OnPaymentChannelFinishListener() {
            @Override
            public void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> data) {
                channelGroup = data;
                payTypeList = new ArrayList<>();
                payTypeList.add(PayWayType.WECHAT);
                payTypeList.add(PayWayType.ALI);
                // Offers two methods, WECHAT then ALI, together with the reported channels; the
                // default selection waits for the switcher's initFinish callback.
                fragment.updatePayItem(payTypeList, data, new SwitchPaymentFragment.OnInitFinishListener() {
                    @Override
                    public void initFinish() {
                        setDefaultWay();
                    }
                });
            }
        }));
        presenter.showRechargeRule();
    }

    /**
     * Because initView writes WECHAT to pay_way each time it runs, this reads WECHAT unless
     * something else writes the key in between.
     */
    public void setDefaultWay() {
        // The callback can arrive after the fragment is detached; then getActivity is null and
        // nothing is selected.
        if (getActivity() != null) {
            // The cast expects the stored value to be an int code; the default is WECHAT's code.
            PayWayType payWayType = PayWayType.get((int) SharePreferencesUtil.get(getActivity(), "pay_way",
                    PayWayType.WECHAT.getCode()));
            fragment.setDefaultWay(payWayType);
        }
    }

    private void setFragmentManager() {
        // Skips the transaction when the host is finishing; commitAllowingStateLoss lets the
        // commit proceed after state is saved, so the change can be lost on restore.
        if (!rechargeActivity.isFinishing()) {
            FragmentTransaction transaction = rechargeActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.payContainer, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    public PayWayType getPayWay() {
        // Reads the live selection from the switcher, not the stored preference.
        return fragment.getSelectWay();
    }
}
