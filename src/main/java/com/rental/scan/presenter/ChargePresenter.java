/*
 * Drives the scan-to-charge flow. It loads pile info into ChargeView and opens it, sends a charge
 * command when the stored login flag allows, and fetches billing rules. Every network callback
 * first hides the view's cover. The charge result is dispatched by the first set flag to a notice,
 * a dialog, a view call or navigation to the order. setOriActivity must be called before askCharge
 * can redirect to login, and setFragmentManager before the warning dialog can be shown.
 */
package com.rental.scan.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.log.SaveLogEvent;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.brarolix.scan.R;
import com.rental.chargeorder.model.GetChargRulesModel;
import com.rental.chargeorder.view.data.GetChargeRulesViewData;
import com.rental.log.enu.LogType;
import com.rental.scan.holder.ChargeView;
import com.rental.scan.model.ChargeModel;
import com.rental.scan.view.IChargeView;
import com.rental.scan.view.data.AskChargeResult;
import com.rental.scan.view.data.ChargeViewData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.NoticeDialog;
import com.rental.theme.enu.LandingJumpActionUtils;
import com.rental.theme.error.ServerCode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChargePresenter extends CommandPresenter {

    private ChargeModel model;

    private NoticeDialog warnDialog;

    private IChargeView view;

    private Activity oriActivity;

    private ChargeView chargeView;

    private GetChargRulesModel rulesModel;

    private FragmentManager fragmentManager;

    /**
     * Builds both models and the warning dialog with its confirm label. The activity and fragment
     * manager stay null until their setters run.
     */
    public ChargePresenter(Context context, ChargeView chargeView, IChargeView view) {
        super(context);
        this.chargeView = chargeView;
        this.view = view;
        model = new ChargeModel(context);
        warnDialog = new NoticeDialog();
        warnDialog.setConfirm(context.getResources().getString(R.string.dialog_warn_yes));
        rulesModel = new GetChargRulesModel(context);
    }

    public void requestPileInfo(String uuid) {
        model.requestPileInfo(new OnGetDataListener<ChargeViewData>() {
            @Override
            public void success(ChargeViewData data) {
                view.hideCover();
                // fillData runs before open, so the popup is complete when it becomes visible.
                chargeView.fillData(data);
                chargeView.open();
            }

            @Override
            public void fail(ChargeViewData data, String msg) {
                view.hideCover();
                // Both message cases end in chargeView.noData(), so any failure reports a failed
                // scan.
                if (null != msg && "error data".equals(msg)) {
                    chargeView.noData();
                } else {
                    chargeView.noData();
                }
            }

            @Override
            public void complete() {
                view.hideCover();
            }
        }, uuid);
    }

    public void setOriActivity(Activity oriActivity) {
        this.oriActivity = oriActivity;
    }

    /**
     * Posts the text as an UNKNOWN_ERROR SaveLogEvent on the default EventBus; subscribers there
     * handle storage.
     */
    private void logOrderId(String s) {
        SaveLogEvent logEvent = new SaveLogEvent();
        logEvent.setErrorType(LogType.UNKNOWN_ERROR.getErrorDes()).setErrorMessage(s);
        EventBus.getDefault().post(logEvent);
    }

    public void askCharge(String sedevId) {
        // The login flag is stored as an Integer under "islogin" with a default of 0. Only the
        // value 1 sends the command; anything else jumps to login with "scan".
        Integer isLogin = (Integer) SharePreferencesUtil.get(context, "islogin", 0);
        if (isLogin != null && isLogin == 1) {
            model.chargeCommand(new OnGetDataListener<AskChargeResult>() {
                @Override
                public void success(AskChargeResult data) {
                    view.hideCover();
                    // Flags are checked in a fixed order and the first set one wins. For example,
                    // accountForbib 1 together with wrong 1 only calls showDialog(1).
                    if (data.orderSuccess == 1) {
                        // Nothing is stored or opened when the order id is null or empty.
                        // Otherwise the id and orderType 2 are saved before the order screen is
                        // opened and the payment event is sent.
                        if (data.orderId != null && !"".equals(data.orderId)) {
                            SharePreferencesUtil.put(context, "orderId", data.orderId);

                            logOrderId("ChargePresenter==askCharge==success==orderId:" + data.orderId);

                            SharePreferencesUtil.put(context, "orderType", 2);
                            toMyOrder();

                            if (data != null) {
                                Map map = new HashMap<String, String>();
                                map.put("userid", SharePreferencesUtil.get(context, "phoneNo", ""));
                                map.put("orderid", data.orderId);
                                map.put("item", "\u667a\u80fd\u5145\u7535");
                                MobclickAgent.onEvent(context, "__submit_payment", map);
                            }
                        }
                    } else if (data.unableReserve == 1) {
                        new JMessageNotice(context, ServerCode.CODE_CHARGE_6.getMessage()).show();
                    } else if (data.accountForbib == 1) {
                        view.showDialog(1);
                    } else if (data.wrong == 1) {
                        new JMessageNotice(context, data.msg).show();
                        // Besides the notice, the view is asked to hide the charge button with a
                        // fixed label.
                        view.hideButton("\u5360\u7528\u4e2d");
                    } else if (data.branchForbib == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else if (data.otherError == 1) {
                        // The dialog is shown with fragmentManager, so setFragmentManager must
                        // have been called earlier.
                        warnDialog.setTitle(data.msg);
                        warnDialog.show(fragmentManager, "layer");
                    } else if (data.oneKeyPause == 1) {
                        new JMessageNotice(context, data.msg).show();
                    } else {
                        // Reached when no known flag is set; a generic inner-error notice is
                        // shown.
                        new JMessageNotice(context, ServerCode.CODE_INNER_ERROR.getMessage()).show();
                    }
                }

                @Override
                public void fail(AskChargeResult data, String msg) {
                    view.hideCover();
                    view.askChargeFailed();
                }

                @Override
                public void complete() {
                    view.hideCover();
                }
            }, sedevId);
        } else {
            LandingJumpActionUtils.jumpToLoginAction(oriActivity, "scan");
        }
    }

    @Override
    protected void toMyOrder() {
        view.toMyOrder();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * A null rule list opens nothing, while an empty list is still passed to showRuleWindow.
     */
    public void showBillingRuleWindow(String sedevId) {
        rulesModel.requestBySedevId(new OnGetDataListener<List<GetChargeRulesViewData>>() {
            @Override
            public void success(List<GetChargeRulesViewData> data) {
                view.hideCover();

                if (null != data)
                    view.showRuleWindow(data);
            }

            @Override
            public void fail(List<GetChargeRulesViewData> data, String msg) {
                view.hideCover();
            }

            @Override
            public void complete() {
                view.hideCover();
            }
        }, sedevId);
    }
}
