/*
 * Drives the screen where the user picks a shop to return a vehicle to, with the hosting activity
 * supplying the loading cover, relocation and finishing. showContent is the entry point: it fills
 * the shop card from a PayloadBean, keeps that bean in shopDetail and calls initEvent, which binds
 * the card's click handlers and registers layout listeners that post the card and title heights
 * over EventBus on each layout pass. The drive and walk values passed in beforehand are only
 * stored, then read when sendReturnShopInfo runs. sendReturnShopInfo needs showContent to have run
 * first, because it reads shopDetail; it logs the choice, unregisters the listeners, posts a
 * sticky close event and the selected shop, then finishes the activity.
 */
package com.rental.periodicrental.view.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.DispatchRuleBean;
import com.soltevio.netmodule.bean.branch.RentalShopInfoData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.commonlib.model.branch.BranchOverallModel;
import com.rental.currentorder.enu.CustomServiceFromActivityType;
import com.rental.currentorder.enu.IconMatch;
import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.presenter.listener.BranchOverallDataListener;
import com.rental.currentorder.util.BtnUtil;
import com.rental.log.handler.DataGrabHandler;
import com.rental.map.type.BranchType;
import com.rental.periodicrental.R;
import com.rental.periodicrental.activity.SelectReturnShopActivity;
import com.rental.periodicrental.holder.SelectReturnShopViewHolder;
import com.rental.periodicrental.view.ISelectReturnShopView;
import com.rental.theme.component.FontIcon;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeImageDialog;
import com.rental.theme.event.CloseScanWindow;
import com.rental.theme.event.SelectReturnBranchEvent;
import com.rental.theme.event.UpdateSelectReturnShopPanelHeightEvent;
import com.rental.theme.event.UpdateSelectReturnShopTopMenuHeightEvent;
import com.rental.theme.setting.AppContext;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 还车站点
 */
public class SelectReturnShopImpl implements ISelectReturnShopView{

    private SelectReturnShopViewHolder viewHolder;
    /**
     * Fetches the dispatch cost rules for a shop id when the dispatch fee icon is tapped.
     */
    private BranchDispatchCostModel branchDispatchCostModel;
    /**
     * Last shop passed to showContent, null until then; read by sendReturnShopInfo and left in
     * place when the card is hidden.
     */
    private RentalShopInfoData.PayloadBean shopDetail;
    //车站到终点的驾车时间
    private String driveDuration;
    //车站到终点的驾车距离
    private String driveDistance;
    private SelectReturnShopActivity activity;
    /**
     * Requests the shop overview when the overview entry on the card is tapped.
     */
    private BranchOverallModel overallModel;
    //车站到终点步行距离
    private float walkDistance;
    //车站到终点步行所需时间
    private long walkDuration;
    /**
     * Kept as fields so removeListener can unregister the exact instances; each initEvent call
     * replaces them.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onControlPanelLayoutListener;
    private ViewTreeObserver.OnGlobalLayoutListener onTitleLayoutListener;

    public SelectReturnShopImpl( SelectReturnShopActivity context, SelectReturnShopViewHolder viewHolder) {
        this.activity = context;
        this.viewHolder = viewHolder;
        this.branchDispatchCostModel = new BranchDispatchCostModel( context );
        this.overallModel = new BranchOverallModel( context );
    }

    @Override
    public void showLoading() {
        activity.addCover();
    }

    @Override
    public void hideLoading() {
        activity.removeCover();
    }

    @Override
    public void finish() {
        activity.finish();
    }

    @Override
    public void openCustomService() {
        // Tags the route with the FROM_SELECT_RETURN_SHOP code under the key fromActivityType
        // before opening customServiceActivity.
        Bundle bundle = new Bundle();
        bundle.putInt("fromActivityType", CustomServiceFromActivityType.FROM_SELECT_RETURN_SHOP.getCode());
        Router.build("customServiceActivity").with(bundle).go(activity);
    }

    @Override
    public void location() {
        activity.location();
    }

    /**
     * 车站到终点的路径描述
     * @param distance 距离
     * @param time 时间
     */
    @Override
    public void setPathFromStartToEnd( String distance,   String time ){
        // Only stored here; these drive values are forwarded as distance and duration in
        // sendReturnShopInfo, and stay null if this is never called.
        this.driveDistance = distance;
        this.driveDuration = time;
    }

    /**
     * 显示车站到终点步行距离和所需时间
     * @param distance 里程
     * @param time 所需时间
     */
    @Override
    public void setWalkPathFromStartToEnd(  float distance,   long time  ){
        // Walk values are used only in the selection log call inside sendReturnShopInfo; they stay
        // 0 if never set.
        this.walkDistance = distance;
        this.walkDuration = time;
    }

    /**
     * 显示门店信息卡片
     * @param payloadBean
     */
    @Override
    public void showContent( RentalShopInfoData.PayloadBean payloadBean ){

        // A null bean leaves the card and shopDetail as they were.
        if( payloadBean == null)
            return;
        shopDetail = payloadBean;
        viewHolder.getCardView().setVisibility(View.VISIBLE);
        // Hidden first so the marker shows only when the operating and returnFlag checks below
        // turn it back on.
        viewHolder.getTypeMarker().setVisibility(View.GONE);
        // Order type comes from shared preferences and defaults to 1 when absent.
        int intType = (Integer) SharePreferencesUtil.get( activity, "orderType", 1 );
        // 是否显示同店还车标记
        boolean  free = 1 == intType ? 2 != AppContext.SWITCH_BIZ_TYPE : 4 != intType;
        viewHolder.getName().setText( payloadBean.getName());
        viewHolder.getAddress().setText(payloadBean.getAddress());
        // The status label shows by default and is hidden only for operating shops whose
        // onlineType is not 2.
        viewHolder.getShopStatus().setVisibility( View.VISIBLE);
        viewHolder.getTypeMarker().setClickable( true );
        if( payloadBean.getShopStatus() == BranchType.OPERATE.getValue()  && payloadBean.getOnlineType() != 2 ){
            viewHolder.getShopStatus().setVisibility( View.GONE);
            // returnFlag 1 shows the marker, and tapping it opens a non-cancelable image dialog.
            if( payloadBean.getReturnFlag() == 1 ){
                viewHolder.getTypeMarker().setVisibility( View.VISIBLE);
                viewHolder.getTypeMarker().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoticeImageDialog dialog = new NoticeImageDialog();
                        dialog.setImageId(R.mipmap.same_reback_prompt);
                        dialog.setConfirm( activity.getResources().getString( R.string.dialog_warn_yes ) );
                        dialog.setCancelable(false);
                        dialog.show(viewHolder.getFragmentManager(), "same reback");
                    }
                });
            }else if( payloadBean.getReturnFlag() == 0 ){
            }
            // Checked after returnFlag, so a disallowed order type hides the marker even when
            // returnFlag is 1.
            if( !free ){
                viewHolder.getTypeMarker().setVisibility( View.GONE );
            }
        }else {
            // Default label for shops that are not operating or have onlineType 2; the status
            // checks below can overwrite it.
            viewHolder.getShopStatusTxt().setText( "未联网" );
            viewHolder.getTypeMarker().setVisibility( View.GONE);
        }
        // These checks run after the branch above, so a shop in one of these three states shows
        // that state instead of the default label.
        if( payloadBean.getShopStatus() == BranchType.CREATE.getValue() ){
            viewHolder.getShopStatusTxt().setText( "兴建中" );
        }
        if( payloadBean.getShopStatus() == BranchType.MAINTENANCE.getValue() ){
            viewHolder.getShopStatusTxt().setText( "维护中" );
        }
        if( payloadBean.getShopStatus() == BranchType.DISABLE.getValue() ){
            viewHolder.getShopStatusTxt().setText( "禁用中" );
        }
        // Flag 1 shows the dispatch fee icon; a null or empty fee tag becomes empty text, not the
        // string "null".
        if( 1 == payloadBean.getDispatchSupportFlag() ){
            viewHolder.getDispatch_cost_icon().setVisibility( View.VISIBLE );
            String dispatch_fee = TextUtils.isEmpty( payloadBean.getDispatchFeeTag() ) ? "" : payloadBean.getDispatchFeeTag();
            viewHolder.getDispatch_cost_icon().setText( dispatch_fee );
        }else{
            viewHolder.getDispatch_cost_icon().setVisibility( View.GONE );
        }
        // Cleared before adding, so repeated showContent calls do not pile up tags from earlier
        // shops.
        viewHolder.getFlowView().removeAllViews();
        if( payloadBean.getRentalShopTagList() != null && payloadBean.getRentalShopTagList().size() > 0 ){
            viewHolder.getFlowView().setVisibility( View.VISIBLE );
            for (int i = 0; i < payloadBean.getRentalShopTagList().size(); i++) {
                View mView = LayoutInflater.from( activity ).inflate( R.layout.icon_marker , null );
                FontIcon iconFont = (FontIcon) mView.findViewById( R.id.fontIcon );
                TextView iconName = (TextView) mView.findViewById( R.id.iconName );
                RentalShopInfoData.RentalShopTagVo shopTag = payloadBean.getRentalShopTagList().get( i );
                // IconMatch maps the tag's icon code to a string resource that the FontIcon
                // renders as a glyph.
                iconFont.setText( activity.getResources().getString( IconMatch.get(shopTag.getIconCode()).getRes() ) );
                // The color string is trimmed before parsing so surrounding spaces in the data are
                // accepted.
                iconFont.setTextColor( Color.parseColor( shopTag.getColor().trim() ) );
                iconName.setText( shopTag.getContent() );
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT );
                // setMargins takes pixels, so this leaves a 5 px gap to the right of each tag.
                params.setMargins(0,0,5,0);
                mView.setLayoutParams( params );
                viewHolder.getFlowView().addView( mView   );
            }
        }else {
            viewHolder.getFlowView().setVisibility( View.GONE );
        }
        // Rebinds the click handlers and layout listeners for this shop every time content is
        // shown.
        initEvent( payloadBean );
    }

    /**
     * The parameter shadows the field, so the handlers capture the shop passed in at bind time.
     */
    private void initEvent( RentalShopInfoData.PayloadBean shopDetail ) {
        viewHolder.getToOverall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the fast-click window are dropped, so only one overview
                // request is sent.
                if( BtnUtil.isFastClick() ){
                    return;
                }
                showLoading();
                DataGrabHandler.getInstance().clickSelectReturnShopOverall(activity);
                // The listener gets the activity twice plus the shop name, and the request is
                // keyed by the shop id.
                overallModel.request(new BranchOverallDataListener(activity, activity, shopDetail.getName()), shopDetail.getRentalShopId());
            }
        });

        viewHolder.getDispatch_cost_icon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                branchDispatchCostModel.request(new OnGetDataListener<DispatchRuleBean>() {
                    @Override
                    public void success(DispatchRuleBean result) {
                        // The cover is removed on both success and failure; complete adds nothing.
                        hideLoading();
                        final ArrayList<String> list = new ArrayList<>();
                        // A null payload yields an empty list, and the rule dialog is still
                        // opened.
                        if( result.getPayload() != null ){
                            for (DispatchRuleBean.PayloadEntity payloadEntity : result.getPayload() ) {
                                list.add( payloadEntity.getContent() );
                            }
                        }
                        activity.showDiapachCostRuleDialog( list );
                    }

                    @Override
                    public void fail(DispatchRuleBean result, String message) {
                        hideLoading();
                    }

                    @Override
                    public void complete() {

                    }
                }, shopDetail.getRentalShopId());
            }
        });
        // Unregistering the previous pair first keeps only one pair of layout listeners registered
        // across repeated showContent calls.
        if( onControlPanelLayoutListener != null ){
            removeListener();
        }
        onControlPanelLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fires on every layout pass, posting the card's current height in pixels.
                EventBus.getDefault().post(new UpdateSelectReturnShopPanelHeightEvent()
                .setControlPanelHeight(viewHolder.getCardView().getHeight()));
            }
        };
        viewHolder.getCardView().getViewTreeObserver().addOnGlobalLayoutListener( onControlPanelLayoutListener );
        onTitleLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posts the title layout height on every layout pass of that view.
                EventBus.getDefault().post(new UpdateSelectReturnShopTopMenuHeightEvent().setTopMenuHeight(viewHolder.getTitleLayout().getHeight()));
            }
        };
        viewHolder.getTitleLayout().getViewTreeObserver().addOnGlobalLayoutListener( onTitleLayoutListener );
    }

    /**
     * 显示错误信息
     * @param errorMessage
     */
    @Override
    public void showError( String errorMessage ){

        // Nothing is shown once the activity is gone or finishing.
        if(activity == null || activity.isFinishing()){
            return;
        }
        // A null or empty message falls back to the net_error string.
        JMessageNotice jNotice = new JMessageNotice(activity, TextUtils.isEmpty(errorMessage)?
                activity.getString(R.string.net_error) : errorMessage);
        jNotice.show();
    }

    /**
     * 隐藏门店信息卡片
     */
    @Override
    public void hideShopInfoCard(){
        // Only the view is hidden; shopDetail keeps the last shop.
        viewHolder.getCardView().setVisibility( View.GONE );
    }

    /**
     * 返回门店信息到上个界面
     */
    @Override
    public void sendReturnShopInfo(){
        // Throws if showContent never received a shop, since shopDetail is still null then.
        DataGrabHandler.getInstance().clickSelectReturnShopBtn(activity,shopDetail.getRentalShopId(), walkDistance, walkDuration);
        // Unregistered before finishing so no more height events are posted while the screen is
        // torn down.
        removeListener();
        // Posted before the selection event and before finishing the activity.
        closeSearchActivity();
        SelectReturnBranchEvent selectReturnBranchEvent = new SelectReturnBranchEvent();
        selectReturnBranchEvent.setBranchName( shopDetail.getName() );
        selectReturnBranchEvent.setBranchNameId( shopDetail.getRentalShopId() );
        // Coordinates are sent as strings through String.valueOf.
        selectReturnBranchEvent.setLatitude( String.valueOf( shopDetail.getLatitude() ) );
        selectReturnBranchEvent.setLongitude( String.valueOf( shopDetail.getLongitude() ) );
        selectReturnBranchEvent.setDistance( driveDistance );
        selectReturnBranchEvent.setDuration( driveDuration );
        EventBus.getDefault().post( selectReturnBranchEvent );
        // Finishing last lets both events be posted while this screen still exists.
        activity.finish();
    }

    private void removeListener() {
        viewHolder.getCardView().getViewTreeObserver().removeOnGlobalLayoutListener( onControlPanelLayoutListener );
        viewHolder.getTitleLayout().getViewTreeObserver().removeOnGlobalLayoutListener( onTitleLayoutListener );
    }

    private void closeSearchActivity() {
        // Posted sticky with close set to true, so a subscriber that registers later still
        // receives it.
        CloseScanWindow closeScanWindow = new CloseScanWindow();
        closeScanWindow.close = true;
        EventBus.getDefault().postSticky(closeScanWindow);
    }
}
