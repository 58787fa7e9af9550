/*
 * Shows a certification-gift popup inside a container. show stores a result callback and requests
 * data through CertifiedToastModel. When the response has a toast image URL, the image is loaded
 * with Glide, the page is added to the container once, and the callback gets true; otherwise the
 * callback gets false and the page is removed. Tapping the image goes to the coupon center, or to
 * login first, and the close button removes the page. Display and both clicks are reported to
 * DataGrabHandler.
 */
package com.brarolix.hkr.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.user.CertifiedToastForArtificialData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.model.CertifiedToastModel;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.activity.AppBaseActivity;
import com.rental.theme.enu.LandingJumpActionUtils;

/**
 * 功能介绍：认证礼包
 * CertifiedToastPage
 */
public class CertifiedToastPage implements View.OnClickListener {

    private Context context;
    private AppBaseActivity activity;
    private FrameLayout container;
    private View page;
    private ImageView ivAuthenticationGift;
    private OnGetResult onGetResult;

    public CertifiedToastPage(Context context, FrameLayout container) {
        this.context = context;
        // The context must be an AppBaseActivity, or this cast throws ClassCastException.
        this.activity = (AppBaseActivity) context;
        this.container = container;
        init();
    }

    private void init() {
        // Inflated once at construction, so repeated show calls reuse the same page and image
        // view.
        page = View.inflate(context, R.layout.auto_authentication_gift_advertisement_page, null);
        ivAuthenticationGift = (ImageView) page.findViewById(R.id.iv_authentication_gift);
        ImageView ivCloseWindow = (ImageView) page.findViewById(R.id.iv_close_window);
        ivAuthenticationGift.setOnClickListener(this);
        ivCloseWindow.setOnClickListener(this);
    }

    public void show(OnGetResult onGetResult) {
        // Must be non-null, because both the success and fail paths call it.
        this.onGetResult = onGetResult;
        requestData();
    }

    public void hidden() {
        // Also reached from the failure paths, where the page may never have been added.
        container.removeView(page);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_close_window) {
            hidden();
            //关闭弹框客点
            DataGrabHandler.getInstance().closeCertifiedToast(activity);
        } else if (v.getId() == R.id.iv_authentication_gift) {

            distributePage("couponCenter");
            // 点击弹框，跳转到优惠券
            DataGrabHandler.getInstance().checkCertifiedPacket(activity);
        }
    }


    /**
     * 跳转页面,判断是否已登录
     * 已登录，直接跳转页面
     * 未登录，跳转到登录页面
     */
    private void distributePage(String url) {
        // The login flag is read as an int under "islogin"; a missing value defaults to 0, which
        // means not logged in.
        int loginStatus = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
        if (loginStatus == 0) {
            // The target route is passed along with the jump to login.
            toLogin(url);
        } else {
            Router.build(url).go(context);
        }
    }

    /**
     * 跳转到登录页面
     */
    private void toLogin(String url) {
        LandingJumpActionUtils.jumpToLoginAction(context, url);
    }

    /**
     * 请求数据
     */
    private void requestData() {
        new CertifiedToastModel(context).request(new OnGetDataListener<CertifiedToastForArtificialData>() {
            @Override
            public void success(CertifiedToastForArtificialData certifiedToastForArtificialData) {
                // TextUtils.isEmpty treats both a null and an empty URL as no gift to show.
                if (!TextUtils.isEmpty(certifiedToastForArtificialData.getPayload().getToastUrl())) {
                    // Reports true before the image has finished loading.
                    onGetResult.getResult(true);
                    Glide.with(context)
                            .load(certifiedToastForArtificialData.getPayload().getToastUrl())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .dontAnimate()
                            .into(ivAuthenticationGift);

                    // The parent check stops a second show from adding the same page twice, which
                    // addView would reject.
                    if (page.getParent() == null) {
                        container.addView(page);
                    }

                    //显示了弹框客点
                    DataGrabHandler.getInstance().showCertifiedToast(activity);
                } else {
                    onGetResult.getResult(false);
                    hidden();
                }
            }

            @Override
            public void fail(CertifiedToastForArtificialData errorInfo, String failInfo) {
                // A failed request is handled like a missing gift: the callback gets false and the
                // page is removed.
                onGetResult.getResult(false);
                hidden();
            }

            @Override
            public void complete() {

            }
        });
    }

    /**
     * Receives true when the popup is shown, and false when there is no gift or the request fails.
     */
    public interface OnGetResult {
        void getResult(boolean result);
    }
}
