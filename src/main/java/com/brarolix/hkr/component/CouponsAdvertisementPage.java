/*
 * Shows a coupon advertisement overlay inside a host FrameLayout, but only after a server request
 * returns at least one coupon. The constructor inflates the view tree and wires the list adapter
 * to a shared list, and show() then starts the request. On success, the success callback loads
 * three banner images, attaches the page to the container and refills that list. Closing the page
 * through hidden() detaches it and notifies an optional DismissCallBackListener. Tapping a coupon
 * row sends the user to the coupon centre route, or to login first when the stored login flag is
 * 0.
 */
package com.brarolix.hkr.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.coupon.CouponsAdvertisementData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.hkr.R;
import com.brarolix.hkr.adapter.CouponAdvertisementListAdapter;
import com.brarolix.hkr.model.AdvertiseListModel;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券广告页
 */

public class CouponsAdvertisementPage implements View.OnClickListener, OnRecycleViewItemClickListener {

    private static final String TAG = CouponsAdvertisementPage.class.getSimpleName();

    private Context context;

    private FrameLayout container;

    private View page;//主页面

    private ImageView imgvHead;//头部提示框
    private ImageView imgvCenter;//中间提示框
    private ImageView imgvBottom;//底部提示框

    private JRecycleView recycleView;
    private CouponAdvertisementListAdapter adapter;

    /**
     * Builds the whole view tree at once, but nothing is attached to the container until a
     * successful request in show().
     */
    public CouponsAdvertisementPage(Context context, FrameLayout container, Activity activity) {
        this.context = context;
        this.container = container;
        init(activity);
    }

    /**
     * The adapter is constructed with this exact list object, so later updates must change its
     * contents in place for notifyDataSetChanged to show them.
     */
    private List<CouponsAdvertisementData.PayloadBean.CouponResultsBean> listData = new ArrayList<>();
    private View cancelBtn;

    /**
     * Invoked from hidden(), which also runs when the request returns no coupons, so a listener
     * can hear dismiss() for a page that was never attached.
     */
    public interface DismissCallBackListener {
        void dismiss();
    }

    private DismissCallBackListener dismissCallBackListener = null;

    public void setDismissCallBackListener(DismissCallBackListener dismissCallBackListener) {
        this.dismissCallBackListener = dismissCallBackListener;
    }

    /**
     * 初始化控件
     */
    private void init(Activity activity) {

        //主页面
        page = View.inflate(context, R.layout.coupons_advertisement_page, null);

        //各组件
        imgvHead = (ImageView) page.findViewById(R.id.imgv_head);
        imgvCenter = (ImageView) page.findViewById(R.id.imgv_center);
        imgvBottom = (ImageView) page.findViewById(R.id.imgv_bottom);

        recycleView = (JRecycleView) page.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setPullUpEnable(false);
        recycleView.setPullDownEnable(false);
        recycleView.addItemDecoration(new SpacesItemDecoration(context, 5.0F));
        // The page itself is the item click listener, so every row tap ends up in click() below.
        adapter = new CouponAdvertisementListAdapter(context, listData);
        adapter.setItemClickListener(this);
        recycleView.setAdapter(adapter);

        cancelBtn = page.findViewById(R.id.imageView);
        cancelBtn.setOnClickListener(this);

        // Setting a listener makes the full-screen page clickable, so taps on empty areas are
        // consumed here instead of reaching views beneath it in the container; the body only
        // reports the click to the analytics agent.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
    }


    /**
     * Resizes the head image view to keep the downloaded bitmap's aspect ratio at the view's
     * preset width. For example, a 600x400 bitmap with a layout width of 300 gives 30/60 = 0.5 and
     * a height of 400 * 0.5 = 200. The 0.1 factors cancel out in the ratio.
     */
    private SimpleTarget<Bitmap> simpleTargetHead = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int realWidth = imgvHead.getLayoutParams().width;
            int realHeight = (int) (h * ((float) (realWidth * 0.1) / (float) (w * 0.1)));

            ViewGroup.LayoutParams params = imgvHead.getLayoutParams();
            params.height = realHeight;
            imgvHead.setLayoutParams(params);

            Log.e(TAG, "头部提示框网络尺寸" + w + "|" + h);
            Log.e(TAG, "头部提示框本地尺寸" + realWidth + "|" + realHeight);

            imgvHead.setImageBitmap(bitmap);//自适应处理,容易导致重新布局
        }
    };

    /**
     * Same aspect-ratio resize as the head target, applied to the bottom image view. A 750x150
     * bitmap at width 375 becomes 75 pixels high.
     */
    private SimpleTarget<Bitmap> simpleTargetBottom = new SimpleTarget<Bitmap>() {

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int realWidth = imgvBottom.getLayoutParams().width;
            int realHeight = (int) (h * ((float) (realWidth * 0.1) / (float) (w * 0.1)));

            ViewGroup.LayoutParams params = imgvBottom.getLayoutParams();
            params.height = realHeight;
            imgvBottom.setLayoutParams(params);

            Log.e(TAG, "底部提示框网络尺寸" + w + "|" + h);
            Log.e(TAG, "底部提示框本地尺寸" + realWidth + "|" + realHeight);

            imgvBottom.setImageBitmap(bitmap);//自适应处理,容易导致重新布局
        }
    };


    /**
     * 设置隐藏或者显示
     */
    public void show() {
        // Showing is entirely asynchronous: the page appears only if the request succeeds with
        // coupons, and a failed request leaves it unshown with no callback.
        requestData();
    }

    /**
     * 隐藏我
     */
    public void hidden() {

        // Detaches the page and then tells the listener; a null listener is simply skipped.
        container.removeView(page);

        if (dismissCallBackListener != null) {
            dismissCallBackListener.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.imageView) {
            hidden();
        }
    }

    /**
     * 获取底部状态栏高度
     */
    public int getBottomStatusHeight() {
        // Returns the gap between the full physical screen height and the usable content height,
        // e.g. 1920 - 1800 = 120 pixels.
        int totalHeight = ScreenUtils.getRealScreenHeight(context);

        int contentHeight = ScreenUtils.getScreenHeight(context);

        return totalHeight - contentHeight;
    }

    /**
     * 请求数据
     */
    private void requestData() {
        Log.e(TAG, "requestData----------");
        AdvertiseListModel advertiseListModel = new AdvertiseListModel(context);
        advertiseListModel.requestCouponsAdvertisement(new OnGetDataListener<CouponsAdvertisementData>() {
            @Override
            public void success(CouponsAdvertisementData couponsAdvertisementData) {

                // A null response, a null payload or an empty coupon list all count as nothing to
                // show, and the same hide path as the close button is used.
                if (couponsAdvertisementData == null ||
                        couponsAdvertisementData.getPayload() == null ||
                        couponsAdvertisementData.getPayload().getCouponResults().isEmpty()) {
                    Log.e(TAG, "requestData----------fail(null or empty)");
                    hidden();//返回数据为null或者没有优惠券，隐藏页面
                    return;
                }
                Log.e(TAG, "requestData----------success");

                // The head and bottom images are requested as bitmaps into the custom targets so
                // their views can be resized to the image ratio. The bundled drawables serve as
                // both placeholder and error image.
                Glide.with(context).load(couponsAdvertisementData.getPayload().getTopImgUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_1))
                        .error(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_1))
                        .fitCenter()
                        .dontAnimate()
                        .into(simpleTargetHead);

                // The middle image goes straight into its view with fitCenter and keeps the view's
                // existing size.
                Glide.with(context).load(couponsAdvertisementData.getPayload().getMiddleImgUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_2))
                        .error(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_2))
                        .fitCenter()
                        .dontAnimate()
                        .into(imgvCenter);

                Glide.with(context).load(couponsAdvertisementData.getPayload().getBottomImgUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_3))
                        .error(ContextCompat.getDrawable(context, R.mipmap.ic_coupons_advertisement_3))
                        .fitCenter()
                        .dontAnimate()
                        .into(simpleTargetBottom);

                // The page is attached before the list is filled, and the adapter refresh below
                // then populates the visible rows.
                container.addView(page);

                if (listData == null) {
                    listData = new ArrayList<>();
                }
                // Clearing and refilling in place keeps the adapter and the field pointing at the
                // same list.
                listData.clear();
                listData.addAll(couponsAdvertisementData.getPayload().getCouponResults());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(CouponsAdvertisementData data, String erro) {
                // Errors are only logged: the page is never attached and the dismiss listener is
                // not called.
                Log.e(TAG, "requestData----------fail(error)");
            }

            @Override
            public void complete() {

            }
        });
    }


    @Override
    public void click(Object view) {
        // Every row leads to the same coupon centre route, whichever coupon was tapped.
        distributePage("couponCenter");//优惠券中心
    }


    private void distributePage(String page) {

        // The stored "islogin" value defaults to 0, so an absent flag is treated as logged out and
        // routed through login with the target route passed along.
        int islogin = (int) SharePreferencesUtil.get(context.getApplicationContext(), "islogin", 0);
        if (islogin == 0) {
            toLogin(page); //未登录->登录
        } else {
            Router.build(page).go(context); // 框架页面路由
        }
    }


    private void toLogin(String page) {
        // The target route is handed to the login jump so it can continue there after login.
        LandingJumpActionUtils.jumpToLoginAction(context, page);
    }
}
