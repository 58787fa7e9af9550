/*
 * Binds one slide-list item of certification-guide data to a banner image and sends taps on it to
 * a certification page. The constructor finds the image view and attaches the click listener once.
 * Each fillViewPage call stores the item for its position in guideData, and the listener reads
 * that field, so a tap acts on whichever item was bound last. Before Glide loads the image URL,
 * the banner is sized to the full screen width at a fixed 355:50 ratio.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.rental.branch.R;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.model.data.V4CertificationGuideData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.personal.router.CertificationRouter;
import com.rental.theme.activity.AppBaseActivity;

import java.util.List;

public class CertificationGuideHolder extends ContentViewHolder {

    private Context context;
    private List<BaseSlideListItemData> dataList;
    /**
     * Set on each bind and read by the click listener to choose both the logged value and the
     * target page.
     */
    private V4CertificationGuideData guideData;
    private ImageView certificationGuide;

    public CertificationGuideHolder(View itemRootView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemRootView,context);
        this.context = context;
        this.dataList = dataList;
        certificationGuide = itemRootView.findViewById(R.id.iv_certification_guide);
        initEvent();
    }

    private void initEvent(){
        certificationGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tap is logged as 1 for guide type 1 and as 0 for every other type.
                DataGrabHandler.getInstance().clickCertificationGuide((AppBaseActivity) context,guideData.getType() == 1?1:0);
                CertificationRouter certificationRouter = new CertificationRouter(context);
                // Types 1 and 2 open identity authentication, and types 3 and 4 open driver
                // certification. Any other type logs the tap but goes nowhere.
                switch (guideData.getType()){
                    case 1:
                    case 2:
                        certificationRouter.goToIdentityAuthenticationPage();
                        break;
                    case 3:
                    case 4:
                        certificationRouter.goToDriverCertificationPage();
                        break;
                }
            }
        });
    }

    @Override
    public void fillViewPage(int position) {
        // The cast assumes the list holds a V4CertificationGuideData at this position. A null
        // entry returns before any view is changed.
        guideData = (V4CertificationGuideData) dataList.get(position);
        if (null == guideData){
            return;
        }
        initActionView();

        Glide.with(context).load(guideData.getImgUrl())
                .into(certificationGuide);
    }

    /**
     * 自适应图片大小，尽量保证图片大小不突兀
     */
    private void initActionView() {
        //宽度满屏，数值 * 50 / 355 初始图片预设的就是 355 * 50，高度按比例缩放
        int imgTitleHeight = getScreenWidth(context) * 50 / 355;
        // Height is width * 50 / 355 with integer division. For example, a 1080-pixel-wide screen
        // gives 54000 / 355 = 152 pixels. The cast needs the image's layout params to be
        // FrameLayout ones.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) certificationGuide.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = imgTitleHeight;
        certificationGuide.setLayoutParams(layoutParams);
        // FIT_XY stretches the image to fill the computed box, so a source that is not 355:50 is
        // distorted rather than cropped.
        certificationGuide.setScaleType(ImageView.ScaleType.FIT_XY);
        certificationGuide.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 0 when no window manager is available, which also makes the banner height 0.
     */
    private int getScreenWidth(Context context) {
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        if (null == manager){
            return 0;
        }
        Display display = manager.getDefaultDisplay();
        return display.getWidth();
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void finish() {

    }
}
