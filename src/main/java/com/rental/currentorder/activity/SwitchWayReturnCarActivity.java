/*
 * Hosts the switch-way return-car screen, built the same way as the plain return screen. init
 * reuses activity_return_car_layout, attaches a SwitchWayReturnCarFragment to content_layout and
 * forwards the tutorial and service buttons to it. Two guide overlays are chained from the stored
 * operate-guide record: the tutorial hint comes first, then the customer-service hint after it
 * hides or is skipped. A successful result for request 10002 delivers a SwitchWayReturnCarResult
 * under the appealReturnCarViewData key, and that result refreshes the fragment's check view.
 */
package com.rental.currentorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.chenenyu.router.annotation.Route;
import com.soltevio.netmodule.bean.order.SwitchWayReturnCarResult;
import com.rental.currentorder.R;
import com.rental.currentorder.comp.UseSpecificationPage;
import com.rental.currentorder.component.ReturnCarCustomServiceHintOperateGuidePage;
import com.rental.currentorder.component.ReturnCarTutorialHintOperateGuidePage;
import com.rental.currentorder.fragment.SwitchWayReturnCarFragment;
import com.rental.persistencelib.DBManager;
import com.rental.persistencelib.bean.OperateGuideData;
import com.rental.theme.ILayerView;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.utils.FragmentUtil;
import com.rental.theme.utils.ScreenUtil;

/**
 * Registered with the router under "switchWayReturnCar", which is how other screens open it.
 */
@Route("switchWayReturnCar")
public class SwitchWayReturnCarActivity extends JStructsBase implements ILayerView {

    private FrameLayout tutorialOperationGuideLayout;
    private FrameLayout serviceOperationGuideLayout;
    /**
     * Created once in init and shared by the button listeners and onActivityResult.
     */
    private SwitchWayReturnCarFragment switchWayReturnCarFragment;

    @Override
    protected void init() {
        // The title bar is hidden because the shared layout supplies its own back button.
        titleBar.setVisibility(View.GONE);
        View.inflate(this, R.layout.activity_return_car_layout, container);
        switchWayReturnCarFragment = new SwitchWayReturnCarFragment();
        tutorialOperationGuideLayout = findViewById(R.id.tutorial_operation_guide_layout);
        serviceOperationGuideLayout = findViewById(R.id.service_operation_guide_layout);
        // Both overlays start GONE; only the guide chain below makes one visible.
        tutorialOperationGuideLayout.setVisibility(View.GONE);
        serviceOperationGuideLayout.setVisibility(View.GONE);
        findViewById(R.id.bt_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping the tutorial via its button closes that overlay and moves to the
                // service hint, matching the tutorial page's hidden callback.
                switchWayReturnCarFragment.toTutorialHelp();
                tutorialOperationGuideLayout.setVisibility(View.GONE);
                showReturnCarCustomServiceHintOperateGuidePage();
            }
        });
        findViewById(R.id.bt_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchWayReturnCarFragment.callHotLine();
                serviceOperationGuideLayout.setVisibility(View.GONE);
                // The hint is dismissed once the hotline call is started, so the overlay does not
                // stay over the screen.
                uploadNativeBehavior("1015002000", "1015002004", 8, "", "");
            }
        });
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is reported before finishing, while the activity is still alive.
                uploadNativeBehavior("1015002000", "1015002003", 8, "", "");
                SwitchWayReturnCarActivity.this.finish();
            }
        });
        Bundle bundle = new Bundle();
        // The fragment goes in before the guide chain starts; the bundle passed in is empty.
        FragmentUtil.setFragment(SwitchWayReturnCarActivity.this, switchWayReturnCarFragment, R.id.content_layout, bundle);
        showOperateGuidePage();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 10002 is acted on; any other result is left to the
        // base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 10002) {
            Bundle bundle = data.getExtras();
            // The key differs from the plain return screen's, and the stored object must be a
            // SwitchWayReturnCarResult for the cast to succeed; a null result is skipped.
            SwitchWayReturnCarResult result = (SwitchWayReturnCarResult) bundle.get("appealReturnCarViewData");
            if (result != null && switchWayReturnCarFragment != null) {
                switchWayReturnCarFragment.updateReturnCarCheckView(result);
            }
        }
    }

    /**
     * Picks the first guide. The tutorial hint needs an existing record, a false return-course
     * flag and non-empty hint text; failing any of these goes straight to the service-hint check.
     */
    private void showOperateGuidePage() {
        DBManager dbManager = DBManager.getInstance(this);
        OperateGuideData operateGuideData = dbManager.queryOperateGuide();
        if(operateGuideData!=null&&!operateGuideData.getIsShowedForReturnCourseHint()&&!TextUtils.isEmpty(operateGuideData.getReturnCourseHint())){
            showReturnCartutorialHintOperateGuidePage(operateGuideData.getReturnCourseHint());
        }else{
            showReturnCarCustomServiceHintOperateGuidePage();
        }

    }

    private void showReturnCartutorialHintOperateGuidePage(String tutorialStr) {
        tutorialOperationGuideLayout.setVisibility(View.VISIBLE);
        // The tutorial page is laid out inside its overlay with 25dp converted to pixels.
        ReturnCarTutorialHintOperateGuidePage returnCarHintOperateGuidePage = new ReturnCarTutorialHintOperateGuidePage(this,tutorialOperationGuideLayout,tutorialStr, ScreenUtil.dip2px(this,25));
        returnCarHintOperateGuidePage.show();
        // Hiding the tutorial page collapses its overlay and continues the chain to the service
        // hint.
        returnCarHintOperateGuidePage.setHiddenCallBack(new ReturnCarTutorialHintOperateGuidePage.OnHiddenCallBack() {
            @Override
            public void hidden() {
                tutorialOperationGuideLayout.setVisibility(View.GONE);
                showReturnCarCustomServiceHintOperateGuidePage();

            }
        });
    }

    private void showReturnCarCustomServiceHintOperateGuidePage() {
        DBManager dbManager = DBManager.getInstance(this);
        // Re-reads the record each time it runs, whether from start, the tutorial button or the
        // tutorial callback; it shows the page only if the service flag is false and the service
        // text is non-empty.
        OperateGuideData operateGuideData = dbManager.queryOperateGuide();
        if(operateGuideData!=null&&!operateGuideData.getIsShowedForReturnServiceHint()&&!TextUtils.isEmpty(operateGuideData.getServiceHint())) {
            serviceOperationGuideLayout.setVisibility(View.VISIBLE);
            ReturnCarCustomServiceHintOperateGuidePage localCustomServiceHintOperateGuidePage = new ReturnCarCustomServiceHintOperateGuidePage(this, serviceOperationGuideLayout, operateGuideData.getServiceHint(), ScreenUtil.dip2px(this, 12));
            localCustomServiceHintOperateGuidePage.show();
            localCustomServiceHintOperateGuidePage.setHiddenCallBack(new ReturnCarCustomServiceHintOperateGuidePage.OnHiddenCallBack() {
                @Override
                public void hidden() {
                    serviceOperationGuideLayout.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void showLoading() {
        // Loading is shown with the base class cover, and hideLoading removes that same cover.
        addCover();
    }

    @Override
    public void hideLoading() {
        removeCover();
    }

    public void showReturnSpecification(String... imgUrls) {
        // A new UseSpecificationPage is built per call over the container frame, with this
        // activity as its layer view.
        UseSpecificationPage useSpecificationPage = new UseSpecificationPage(this, (FrameLayout) findViewById(R.id.container), this);
        useSpecificationPage.show(imgUrls);
    }

    public void showReturnSpecificationForTextModel(String text1,String text2,String... imgUrls){
        UseSpecificationPage useSpecificationPage = new UseSpecificationPage(this, (FrameLayout) findViewById(R.id.container), this);
        useSpecificationPage.showTextModel(text1,text2,imgUrls);
    }
}
