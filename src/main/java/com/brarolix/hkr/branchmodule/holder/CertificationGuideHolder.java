/*
 * Binds a certification guide banner inside a slide list. fillViewPage takes the item at the given
 * position from the shared list, sizes the image to the screen width and loads its picture with
 * Glide. A click listener is set once in the constructor. It reads whichever guideData was bound
 * last, reports the click, then routes by type. A click before any bind, or after a null item was
 * bound, does nothing.
 */
package com.brarolix.hkr.branchmodule.holder;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.welrimex.personalmodule.router.CertificationRouter;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.prilanex.theme.activity.AppBaseActivity;
import com.brarolix.currentorder.holder.ContentViewHolder;
import com.brarolix.currentorder.model.data.V4CertificationGuideData;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.logmodule.handler.DataGrabHandler;

import java.util.List;

public class CertificationGuideHolder extends ContentViewHolder {

    private List<BaseSlideListItemData> dataList;

    private Context context;

    private ImageView certificationGuide;

    /**
     * Holds the item from the latest fillViewPage call, so a click always acts on the most
     * recently bound item.
     */
    private V4CertificationGuideData guideData;

    public CertificationGuideHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        certificationGuide = (ImageView) itemView.findViewById(R.id.iv_certification_guide);
        initEvent();
    }

    private void initEvent(){
        certificationGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (guideData == null) return;
                // The log call gets 1 only for type 1 and 0 for every other type, so type 2 logs
                // the same value as types 3 and 4.
                DataGrabHandler.getInstance().clickCertificationGuide((AppBaseActivity) context, guideData.getType() == 1 ? 1 : 0);
                CertificationRouter router = new CertificationRouter(context);
                // types 1/2: identity authentication, types 3/4: driver certification
                switch (guideData.getType()) {
                    case 1:
                    case 2:
                        router.goToIdentityAuthenticationPage();
                        break;
                    case 3:
                    case 4:
                        router.goToDriverCertificationPage();
                        break;
                    // Any other type still reports the click but opens no page.
                    default:
                        break;
                }

            }
        });
    }

    @Override
    public void fillViewPage(int position) {
        // The cast throws if the item at this position is another type. A null item sets guideData
        // to null, which leaves the view unchanged and makes later clicks do nothing.
        guideData = (V4CertificationGuideData) dataList.get(position);
        if (guideData != null) {
            initActionView();
            Glide.with(context).load(guideData.getImgUrl()).into(certificationGuide);
        }
    }

    /**
     * Integer math: a 1080 px wide screen gives 1080 * 50 / 355 = 152 px. If no WindowManager is
     * returned the width is 0, so the banner gets height 0.
     */
    private void initActionView() {
        // banner keeps a 355:50 aspect ratio relative to the screen width
        int height = getScreenWidth(context) * 50 / 355;

        FrameLayout.LayoutParams imgProps = (FrameLayout.LayoutParams) certificationGuide.getLayoutParams();
        imgProps.width = FrameLayout.LayoutParams.MATCH_PARENT;
        imgProps.height = height;
        certificationGuide.setLayoutParams(imgProps);
        // FIT_XY stretches the picture to the computed box, so an image with another ratio is
        // distorted rather than cropped.
        certificationGuide.setScaleType(ImageView.ScaleType.FIT_XY);

        certificationGuide.setVisibility(View.VISIBLE);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, or 0 when the service lookup returns null.
        return windowManager == null ? 0 : windowManager.getDefaultDisplay().getWidth();
    }
    @Override
    public void finish() {

    }

    @Override
    public void bindClick(int position) {

    }
}
