/*
 * Shows a confirm dialog that lists return-car checks as six icon-and-text rows, each set to a
 * normal or a warning state. getInstance hands out one shared instance, and callers set the return
 * mode, relationship and hasLocal before it starts. onStart reads those fields to inflate the
 * layout, bind the rows into a holder and decide whether row five shows. updateView then sets rows
 * one, two, three and six from a ReturnCarViewData and needs the holder that onStart built.
 * Closing through dismiss posts a ReturnCarButtonEvent on the default EventBus, and onDestroy
 * frees the shared slot.
 */
package com.brarolix.currentorder.dialogfragment;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanex.theme.component.TConfirmDialog;
import com.prilanex.theme.event.ReturnCarButtonEvent;
import com.brarolix.currentorder.R;
import com.brarolix.currentorder.enu.RelationShipType;
import com.brarolix.currentorder.enu.ReturnCarRentalShopCheckStatus;
import com.brarolix.currentorder.enu.ReturnModeType;
import com.brarolix.currentorder.view.data.ReturnCarViewData;
import com.brarolix.currentorder.view.holder.ReturnCarCheckDialogHolder;

import org.greenrobot.eventbus.EventBus;

public class ReturnCarVerifyDialogFragment extends TConfirmDialog {

    /**
     * Root of the inflated layout, rebuilt on every onStart, so views kept from an earlier start
     * are no longer the ones on screen.
     */
    private View mView;
    private ReturnCarCheckDialogHolder mReturnCarCheckDialogHolder;
    /**
     * Shared slot read and written under the class monitor, both by the static synchronized
     * getInstance and by the synchronized block in onDestroy.
     */
    public static ReturnCarVerifyDialogFragment returnCarVerifyDialogFragment;
    private int returnMode;
    private int relationShip;
    /**
     * When false at onStart, createHoler replaces returnMode and relationShip with fixed codes, so
     * values from the setters are lost for that instance.
     */
    private boolean hasLocal;

    /**
     * Lazily creates one shared instance. It is synchronized so that concurrent first calls get
     * the same object. Values set through the setters stay on it for every later show until it is
     * destroyed.
     */
    public synchronized static ReturnCarVerifyDialogFragment getInstance() {
        if (returnCarVerifyDialogFragment == null) {
            returnCarVerifyDialogFragment = new ReturnCarVerifyDialogFragment();
        }
        return returnCarVerifyDialogFragment;
    }

    /**
     * Builds the content before super.onStart so the dialog shows the custom layout instead of its
     * default body.
     */
    @Override
    public void onStart() {
        initCustomView();
        super.onStart();
    }

    /**
     * Sets the container to full width, content height and left gravity, then inflates without
     * attaching to the parent, because replaceContent places the view itself.
     */
    public void initCustomView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        viewContainer.setLayoutParams(params);
        mView = inflater.inflate(R.layout.fragment_return_car_verify, container, false);
        createHoler();
        showMiddleBtn();
        super.replaceContent(mView);
    }

    /**
     * Binds the six icons, six texts and the row-five layout into a fresh holder, then picks row
     * five's visibility from returnMode and relationShip.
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
        // Rewrites both fields on the shared instance, so a later start with hasLocal now true
        // still needs the setters called again.
        if (!hasLocal) {
            returnMode = ReturnModeType.SELF_SUPPORT.getCode();
            relationShip = RelationShipType.UN_AUTHENTICATION.getCode();
        }
        // A mode of 2 always hides row five; for modes 1, 4 and 8 visibility follows relationShip;
        // any other mode or relationship leaves the visibility the layout gives.
        switch (returnMode) {
            case 2:
                mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.GONE);
                break;
            case 1:
            case 4:
            case 8://第三方背书和扫码在认证用户状态下不显示item5
                if (relationShip == RelationShipType.AUTHENTICATION.getCode()) {
                    mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.GONE);
                } else if (relationShip == RelationShipType.UN_AUTHENTICATION.getCode()) {
                    mReturnCarCheckDialogHolder.getItem5relativelayout().setVisibility(View.VISIBLE);
                }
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
     * Calls the base loading button, then fills every check field of a ReturnCarViewData with 1
     * and passes it to updateView, so light, engine and door-and-trunk take their normal branches.
     */
    @Override
    public void showLoadingButton() {
        super.showLoadingButton();//=====test=====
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
     * Throws a NullPointerException if called before the first onStart, since the holder is only
     * created there. Rows four and five are never changed here, and a value that matches no branch
     * leaves its row as it was.
     */
    public void updateView(ReturnCarViewData data) {
        // Row one needs charging equal to 1 before the rental-shop status is checked; any other
        // charging value gives the unidentified warning whatever the shop status is.
        if (data.getCharging() == 1) {
            if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.PASS.getCode()) {
                mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.normal_check_icon);
                mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_success));
                mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_1));
            } else if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.SOME_WHERE.getCode()) {
                mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
                mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_same_return));
                mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
            } else if (data.getReturnRentalShop() == ReturnCarRentalShopCheckStatus.ANY_WHERE.getCode()) {
                mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
                mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_diff_return));
                mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
            }
        } else {
            mReturnCarCheckDialogHolder.getCheckIcon1().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText1().setText(getResources().getString(R.string.check_item_1_fail_unidentification));
            mReturnCarCheckDialogHolder.getCheckText1().setTextColor(getResources().getColor(R.color.hkr_color_23));
        }
        if (data.getLight() == 1) {
            mReturnCarCheckDialogHolder.getCheckIcon2().setImageResource(R.drawable.normal_check_icon);
            mReturnCarCheckDialogHolder.getCheckText2().setText(getResources().getString(R.string.check_item_2_success));
            mReturnCarCheckDialogHolder.getCheckText2().setTextColor(getResources().getColor(R.color.hkr_color_1));
        } else {
            mReturnCarCheckDialogHolder.getCheckIcon2().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText2().setText(getResources().getString(R.string.check_item_2_fail));
            mReturnCarCheckDialogHolder.getCheckText2().setTextColor(getResources().getColor(R.color.hkr_color_23));
        }
        if (data.getEngine() == 1) {
            mReturnCarCheckDialogHolder.getCheckIcon3().setImageResource(R.drawable.normal_check_icon);
            mReturnCarCheckDialogHolder.getCheckText3().setText(getResources().getString(R.string.check_item_3_success));
            mReturnCarCheckDialogHolder.getCheckText3().setTextColor(getResources().getColor(R.color.hkr_color_1));
        } else {
            mReturnCarCheckDialogHolder.getCheckIcon3().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText3().setText(getResources().getString(R.string.check_item_3_fail));
            mReturnCarCheckDialogHolder.getCheckText3().setTextColor(getResources().getColor(R.color.hkr_color_23));
        }
        // Door and trunk share row six. For example, door 2 and trunk 1 gives the door-only
        // warning, door 2 and trunk 2 the combined warning, and door 1 and trunk 0 matches no
        // branch and keeps the previous text.
        if (data.getDoor() == 1
                && data.getTrunk() == 1) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.normal_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_success));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_1));
        } else if (data.getDoor() == 2
                && data.getTrunk() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_all));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        } else if (data.getDoor() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_door));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        } else if (data.getTrunk() == 2) {
            mReturnCarCheckDialogHolder.getCheckIcon6().setImageResource(R.drawable.warning_check_icon);
            mReturnCarCheckDialogHolder.getCheckText6().setText(getResources().getString(R.string.check_item_6_fail_trunk));
            mReturnCarCheckDialogHolder.getCheckText6().setTextColor(getResources().getColor(R.color.hkr_color_23));
        }
    }

    /**
     * Returns null until onStart has run once, and a new holder after each later start.
     */
    public ReturnCarCheckDialogHolder getmReturnCarCheckDialogHolder() {
        return mReturnCarCheckDialogHolder;
    }

    /**
     * Read only in createHoler, so a change takes effect at the next onStart.
     */
    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setRelationShip(int relationShip) {
        this.relationShip = relationShip;
    }

    /**
     * Must be set to true before onStart for the mode and relationship setters to count.
     */
    public void setHasLocal(boolean hasLocal) {
        this.hasLocal = hasLocal;
    }

    /**
     * Clears the slot only if it still holds this object, so a newer instance created after this
     * one stays in place.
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
     * The event is posted after the base dismiss and only through this method, so subscribers hear
     * of a close only when it goes through dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().post(new ReturnCarButtonEvent());
    }
}
