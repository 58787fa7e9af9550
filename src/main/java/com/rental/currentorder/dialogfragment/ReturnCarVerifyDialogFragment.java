/*
 * Builds a confirm dialog that lists the return-car check items, and hands out one shared instance
 * through getInstance. Callers set returnMode, relationShip and hasLocal first, because those
 * values are read only when the content is built in onStart through initCustomView and
 * createHoler. showLoadingButton and updateView then turn status codes into an icon, a text and a
 * colour for each row. dismiss posts a ReturnCarButtonEvent on the default EventBus, and onDestroy
 * clears the shared reference.
 */
package com.rental.currentorder.dialogfragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.view.data.ReturnCarViewData;
import com.rental.currentorder.view.holder.ReturnCarCheckDialogHolder;
import com.rental.theme.component.TConfirmDialog;
import com.rental.theme.event.ReturnCarButtonEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirm dialog listing the return-car check items. A single instance is shared through
 * getInstance until it is destroyed, so values set through the setters stay in place between
 * showings.
 */
public class ReturnCarVerifyDialogFragment extends TConfirmDialog {
    /**
     * Created lazily by getInstance and reset to null in onDestroy, but only while it still points
     * at the instance being destroyed.
     */
    public static ReturnCarVerifyDialogFragment returnCarVerifyDialogFragment;
    /**
     * Rebuilt each time initCustomView runs. It is null before the first onStart, and after that
     * it holds the views of the latest inflation.
     */
    private ReturnCarCheckDialogHolder mReturnCarCheckDialogHolder;
    /**
     * Null means the content still has to be built. onDestroyView resets it, so a dialog that is
     * shown again inflates fresh views instead of reusing ones from a destroyed hierarchy.
     */
    private View mView;
    /**
     * returnMode and relationShip below are read only by createHoler. When hasLocal is false, they
     * are overwritten with 1 and 2 there.
     */
    private int returnMode;
    private int relationShip;
    private boolean hasLocal;

    /**
     * Synchronized on the class, the same lock that onDestroy takes, so creating and clearing the
     * shared instance cannot interleave.
     */
    public static synchronized ReturnCarVerifyDialogFragment getInstance() {
        if(returnCarVerifyDialogFragment == null) {
            returnCarVerifyDialogFragment = new ReturnCarVerifyDialogFragment();
        }
        return  returnCarVerifyDialogFragment;
    }

    @Override
    public void onStart() {
        // The content is built before the base class starts, once for each creation of the
        // dialog's view. Until this first runs, the holder is null, and
        // updateView or showLoadingButton would throw.
        if (mView == null) {
            initCustomView();
        }
        super.onStart();
    }

    /**
     * Dropping mView makes the next onStart inflate the layout again and bind a new holder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    /**
     * Uses viewContainer, inflater and container, which are not declared in this class. Only after
     * the view is inflated and bound does it show the middle button and hand the view to
     * replaceContent.
     */
    public void initCustomView() {
        //设置容器靠左
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.LEFT;
        viewContainer.setLayoutParams(containerLayoutParams);

        // attachToRoot is false, so the inflater does not attach the view; replaceContent places
        // it in the dialog.
        mView = inflater.inflate(R.layout.fragment_return_car_verify, container, false);
        // Must follow the inflate call, because createHoler looks up every row view through mView.
        createHoler();
        showMiddleBtn();
        super.replaceContent(mView);
    }

    /**
     * Binds six icon and text views plus the row-5 layout, then decides row 5's visibility from
     * the current mode fields.
     */
    public void createHoler() {
        mReturnCarCheckDialogHolder = new ReturnCarCheckDialogHolder();
        mReturnCarCheckDialogHolder.setCheckIcon1((ImageView) mView.findViewById(R.id.check_icon_1));
        mReturnCarCheckDialogHolder.setCheckIcon2((ImageView) mView.findViewById(R.id.check_icon_2));
        mReturnCarCheckDialogHolder.setCheckIcon3((ImageView) mView.findViewById(R.id.check_icon_3));
        mReturnCarCheckDialogHolder.setCheckIcon4((ImageView) mView.findViewById(R.id.check_icon_4));
        mReturnCarCheckDialogHolder.setCheckIcon5((ImageView) mView.findViewById(R.id.check_icon_5));
        mReturnCarCheckDialogHolder.setCheckIcon6((ImageView) mView.findViewById(R.id.check_icon_6));

        mReturnCarCheckDialogHolder.setCheckText1((TextView) mView.findViewById(R.id.check_text_1));
        mReturnCarCheckDialogHolder.setCheckText2((TextView) mView.findViewById(R.id.check_text_2));
        mReturnCarCheckDialogHolder.setCheckText3((TextView) mView.findViewById(R.id.check_text_3));
        mReturnCarCheckDialogHolder.setCheckText4((TextView) mView.findViewById(R.id.check_text_4));
        mReturnCarCheckDialogHolder.setCheckText5((TextView) mView.findViewById(R.id.check_text_5));
        mReturnCarCheckDialogHolder.setCheckText6((TextView) mView.findViewById(R.id.check_text_6));

        mReturnCarCheckDialogHolder.setItem5relativelayout((RelativeLayout) mView.findViewById(R.id.item_5_relativelayout));
        // The overwrite persists on the shared instance. A later showing with hasLocal set to true
        // but no new setReturnMode call still sees returnMode 1 and relationShip 2.
        if(!hasLocal) {
            returnMode = 1;
            relationShip = 2;
        }

        // Example: returnMode 4 with relationShip 1 hides row 5, and relationShip 2 shows it.
        // returnMode 2 hides it whatever the relationship is. Any other mode (say 3), or a
        // relationship other than 1 or 2, leaves the row as the layout inflated it.
        switch(returnMode)   {
            case 1:
            case 4:
            case 8:
                if(relationShip == 1) {
                    mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.GONE);
                    // Each setVisibility call is followed by the matching
                    // VdsAgent.onSetViewVisibility call, so the tracking SDK sees the same
                    // visibility.
                    VdsAgent.onSetViewVisibility(mReturnCarCheckDialogHolder.getItem5relativelayout(), View.GONE);
                }else if(relationShip == 2) {
                    mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mReturnCarCheckDialogHolder.getItem5relativelayout(), View.VISIBLE);
                }
                break;

            case 2:
                mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mReturnCarCheckDialogHolder.getItem5relativelayout(), View.GONE);
                break;
        }

    }

    public void showLoading() {
        super.addLoadingView();
    }

    public void dismissLoading() {
        super.removeLoadingView();
    }

    /**
     * Needs onStart to have run, since updateView writes through the holder. Every status field is
     * set to 1, so rows 1, 2, 3 and 6 all show the normal icon and text in hkr_color_1.
     */
    @Override
    public void showLoadingButton() {
        super.showLoadingButton();

        //所有检测项默认显示为正常
        ReturnCarViewData returnCarViewData = new ReturnCarViewData();
        returnCarViewData.setCharging(1);
        returnCarViewData.setLight(1);
        returnCarViewData.setEngine(1);
        returnCarViewData.setReturnRentalShop(1);
        returnCarViewData.setDoor(1);
        returnCarViewData.setTrunk(1);
        updateView(returnCarViewData);
    }

    /**
     * Codes: 1 means normal and 2 means warning, with extra cases for row 1. Normal rows get
     * normal_check_icon and hkr_color_1; warnings get warning_check_icon and hkr_color_23. No
     * other rows are changed here.
     */
    public void updateView(ReturnCarViewData mReturnCarViewData) {
        //充电状态
        switch (mReturnCarViewData.getCharging()) {
            case 1:
                //还车点检测
                switch (mReturnCarViewData.getReturnRentalShop()) {
                    case 1:
                        mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.normal_check_icon);
                        mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_success));
                        mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_1));
                        break;

                    case 2:
                        mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
                        mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_same_return));
                        mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
                        break;

                    case 4:
                        mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
                        mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_diff_return));
                        mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
                        break;
                }
                break;

            // Any charging value other than 1 shows the unidentified warning on row 1, whatever
            // the shop code is.
            default:
                mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
                mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_unidentification));
                mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
                break;
        }

        //车灯状态
        switch (mReturnCarViewData.getLight()) {
            case 1:
                mReturnCarCheckDialogHolder.getCheckIcon2().setImageResource(R.drawable.normal_check_icon);
                mReturnCarCheckDialogHolder.getCheckText2().setText(getResources().getString(R.string.check_item_2_success));
                mReturnCarCheckDialogHolder.getCheckText2().setTextColor(getResources().getColor(R.color.hkr_color_1));
                break;

            default:
                mReturnCarCheckDialogHolder.getCheckIcon2().setImageResource(R.drawable.warning_check_icon);
                mReturnCarCheckDialogHolder.getCheckText2().setText(getResources().getString(R.string.check_item_2_fail));
                mReturnCarCheckDialogHolder.getCheckText2().setTextColor(getResources().getColor(R.color.hkr_color_23));
                break;
        }

        //发动机状态
        switch (mReturnCarViewData.getEngine()) {
            case 1:
                mReturnCarCheckDialogHolder.getCheckIcon3().setImageResource(R.drawable.normal_check_icon);
                mReturnCarCheckDialogHolder.getCheckText3().setText(getResources().getString(R.string.check_item_3_success));
                mReturnCarCheckDialogHolder.getCheckText3().setTextColor(getResources().getColor(R.color.hkr_color_1));
                break;

            default:
                mReturnCarCheckDialogHolder.getCheckIcon3().setImageResource(R.drawable.warning_check_icon);
                mReturnCarCheckDialogHolder.getCheckText3().setText(getResources().getString(R.string.check_item_3_fail));
                mReturnCarCheckDialogHolder.getCheckText3().setTextColor(getResources().getColor(R.color.hkr_color_23));
                break;
        }

        //车门车盖状态
        if (mReturnCarViewData.getDoor() == 1 && mReturnCarViewData.getTrunk() == 1) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.normal_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_success));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_1));
        } else if (mReturnCarViewData.getDoor() == 2 && mReturnCarViewData.getTrunk() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_all));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        } else if (mReturnCarViewData.getDoor() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_door));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        } else if (mReturnCarViewData.getTrunk() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_trunk));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        }
    }

    /**
     * Returns null before the first onStart, and a different holder after each rebuild, so callers
     * should not keep the result across showings.
     */
    public ReturnCarCheckDialogHolder getmReturnCarCheckDialogHolder() {
        return mReturnCarCheckDialogHolder;
    }

    /**
     * The three setters below only affect the view the next time createHoler runs; a dialog
     * already showing is not updated.
     */
    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    public void setHasLocal(boolean hasLocal) {
        this.hasLocal = hasLocal;
    }

    /**
     * The identity check keeps a newer instance, created by getInstance after this one, from being
     * cleared by a late destroy of the old one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (ReturnCarVerifyDialogFragment.class) {
            if (returnCarVerifyDialogFragment == this) {
                returnCarVerifyDialogFragment = null;
            }
        }
    }

    /**
     * The event is posted after the base dismiss, on every call to this method.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new ReturnCarButtonEvent());
    }
}
