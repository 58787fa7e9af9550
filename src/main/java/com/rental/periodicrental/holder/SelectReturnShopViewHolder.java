/*
 * Groups, in one object, references to the widgets of a return-shop selection screen and to the
 * objects that screen works with: a FragmentActivity, a FragmentManager, a loading control, a
 * main-window interface and a BranchDispatchCostModel. The class holds no logic. Callers store
 * each reference through its setter and read it back through its getter. Every field starts as
 * null and stays null until its setter runs, so readers depend on the setters having been called
 * first. Getters return the reference last stored, with no copy or check.
 */
package com.rental.periodicrental.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.currentorder.model.BranchDispatchCostModel;
import com.rental.currentorder.view.IMainWindow;
import com.rental.currentorder.view.IOverallLoadingControl;
import com.rental.theme.component.FlowGroupView;

/**
 * Plain mutable holder with an implicit no-argument constructor. It does not override equals or
 * hashCode, so two holders are equal only when they are the same object.
 */
public class SelectReturnShopViewHolder {
    /**
     * Navigation and header views are typed as plain View, so callers that need a subclass API
     * must cast what the getter returns.
     */
    private View back;
    private View titleLayout;

    /**
     * These action views are typed as View rather than a concrete widget, so any view type can be
     * stored here.
     */
    private View btnService;
    private View btnLocation;
    private View typeMarker;
    /**
     * The two ImageView fields are independent references. Nothing in this class ties one to the
     * other.
     */
    private ImageView btn_hidden_more_shop_info;
    private ImageView btn_show_more_shop_info;
    /**
     * Typed as TextView, so only a TextView or a subclass can be stored.
     */
    private TextView dispatch_cost_icon;

    /**
     * LinearLayout containers. The holder stores them but never adds, removes or reads their
     * children.
     */
    private LinearLayout layoutShopInfo;
    private LinearLayout toOverall;
    private TextView address;
    private TextView name;
    private TextView destinationTitle;

    /**
     * Status is held as a TextView and a separate View. Each has its own setter, so code that uses
     * both must set both.
     */
    private TextView shopStatusTxt;
    private View shopStatus;

    private Button btnSelectReturnShop;
    private FlowGroupView flowView;


    /**
     * References to an activity and a fragment manager. Holding them keeps the activity reachable
     * for as long as this holder is reachable.
     */
    private FragmentActivity mainWindow;
    private FragmentManager fragmentManager;

    /**
     * Non-view objects are kept alongside the widgets, so code that receives only this holder can
     * still reach the loading control, the dispatch-cost model and the main-window interface.
     */
    private IOverallLoadingControl mLoadingControl;
    private BranchDispatchCostModel branchDispatchCostModel;
    private IMainWindow mainWindowImp;


    /**
     * CardView from the support library, stored like the other views with no extra handling.
     */
    private CardView cardView;

    /**
     * Each accessor below reads or writes exactly one field. Setters accept null and overwrite any
     * earlier value.
     */
    public View getBack() {
        return back;
    }

    public void setBack(View back) {
        this.back = back;
    }

    public View getTitleLayout() {
        return titleLayout;
    }

    public void setTitleLayout(View titleLayout) {
        this.titleLayout = titleLayout;
    }

    public TextView getDestinationTitle() {
        return destinationTitle;
    }

    public void setDestinationTitle(TextView destinationTitle) {
        this.destinationTitle = destinationTitle;
    }

    public View getBtnService() {
        return btnService;
    }

    public void setBtnService(View btnService) {
        this.btnService = btnService;
    }

    public View getBtnLocation() {
        return btnLocation;
    }

    public void setBtnLocation(View btnLocation) {
        this.btnLocation = btnLocation;
    }

    public ImageView getBtn_hidden_more_shop_info() {
        return btn_hidden_more_shop_info;
    }

    public void setBtn_hidden_more_shop_info(ImageView btn_hidden_more_shop_info) {
        this.btn_hidden_more_shop_info = btn_hidden_more_shop_info;
    }

    public ImageView getBtn_show_more_shop_info() {
        return btn_show_more_shop_info;
    }

    public void setBtn_show_more_shop_info(ImageView btn_show_more_shop_info) {
        this.btn_show_more_shop_info = btn_show_more_shop_info;
    }

    public TextView getAddress() {
        return address;
    }

    public void setAddress(TextView address) {
        this.address = address;
    }

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getShopStatusTxt() {
        return shopStatusTxt;
    }

    public void setShopStatusTxt(TextView shopStatusTxt) {
        this.shopStatusTxt = shopStatusTxt;
    }

    public FlowGroupView getFlowView() {
        return flowView;
    }

    public void setFlowView(FlowGroupView flowView) {
        this.flowView = flowView;
    }

    public LinearLayout getLayoutShopInfo() {
        return layoutShopInfo;
    }

    public void setLayoutShopInfo(LinearLayout layoutShopInfo) {
        this.layoutShopInfo = layoutShopInfo;
    }

    public BranchDispatchCostModel getBranchDispatchCostModel() {
        return branchDispatchCostModel;
    }

    public void setBranchDispatchCostModel(BranchDispatchCostModel branchDispatchCostModel) {
        this.branchDispatchCostModel = branchDispatchCostModel;
    }

    /**
     * These accessors keep the field's m prefix in their names, so callers use getmLoadingControl
     * and setmLoadingControl.
     */
    public IOverallLoadingControl getmLoadingControl() {
        return mLoadingControl;
    }

    public void setmLoadingControl(IOverallLoadingControl mLoadingControl) {
        this.mLoadingControl = mLoadingControl;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Returns the FragmentActivity passed to setMainWindow. It is separate from the IMainWindow in
     * mainWindowImp; the two are set separately and may refer to different objects.
     */
    public FragmentActivity getMainWindow() {
        return mainWindow;
    }

    public void setMainWindow(FragmentActivity mainWindow) {
        this.mainWindow = mainWindow;
    }

    public IMainWindow getMainWindowImp() {
        return mainWindowImp;
    }

    public void setMainWindowImp(IMainWindow mainWindowImp) {
        this.mainWindowImp = mainWindowImp;
    }

    public View getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(View shopStatus) {
        this.shopStatus = shopStatus;
    }

    public View getTypeMarker() {
        return typeMarker;
    }

    public void setTypeMarker(View typeMarker) {
        this.typeMarker = typeMarker;
    }

    public TextView getDispatch_cost_icon() {
        return dispatch_cost_icon;
    }

    public void setDispatch_cost_icon(TextView dispatch_cost_icon) {
        this.dispatch_cost_icon = dispatch_cost_icon;
    }

    public LinearLayout getToOverall() {
        return toOverall;
    }

    public void setToOverall(LinearLayout toOverall) {
        this.toOverall = toOverall;
    }

    public CardView getCardView() {
        return cardView;
    }

    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    public Button getBtnSelectReturnShop() {
        return btnSelectReturnShop;
    }

    public void setBtnSelectReturnShop(Button btnSelectReturnShop) {
        this.btnSelectReturnShop = btnSelectReturnShop;
    }
}
