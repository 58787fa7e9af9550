/*
 * Runs a recharge screen in which a grid of server-supplied recharge rules, an editable amount
 * field, an agreement checkbox and a recharge button are kept in step. showRechargeRule hands the
 * payment channels to the listener, fills the grid and preselects the first rule. The amount text
 * watcher cleans up the input, updates the total and enables the button only for a nonzero amount
 * with the agreement checked. It also marks as checked whichever rule's formatted amount equals
 * the input. A recharge click then reads those checked flags to confirm either by rule id or by a
 * custom amount through the payment fragment.
 */
package com.rental.personal.view.impl;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.order.RentalPayDetails;
import com.soltevio.netmodule.bean.personal.RechargeData;
import com.rental.log.handler.DataGrabHandler;
import com.rental.pay.fragment.SwitchPaymentFragment;
import com.rental.personal.R;
import com.rental.personal.activity.RechargeActivity;
import com.rental.personal.adapter.RecahrgeAdapter;
import com.rental.personal.utils.BtnUtil;
import com.rental.personal.view.IRechargeView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

public class RechargeViewImpl implements IRechargeView, View.OnClickListener, CompoundButton.OnCheckedChangeListener{


    private GridView gridView;
    private RecahrgeAdapter rechargeAdapter;
    /**
     * Starts as an empty list, so watcher callbacks that fire before showRechargeRule loop over
     * nothing. It is later replaced by the server's list, and its checked flags are the only
     * record of which rule is selected.
     */
    private List<RechargeData.RechargeRule> rechargeRuleList=new ArrayList<>();
    private Context mContext;
    private Button btnRecharge;
    /**
     * Receives the final confirmation call from onClick, either by rule id or by the raw text of
     * the amount field.
     */
    private SwitchPaymentFragment switchPaymentFragment;
    private TextView totalFeeTextView;
    private EditText etAmount;
    private FrameLayout clearAmount;
    private CheckBox ckbAgreement;
    /**
     * Set by casting the constructor's context, so that context must be a RechargeActivity or
     * construction throws ClassCastException.
     */
    private RechargeActivity activity;
    private  TextView activeAccountRechargeHintLayout;
    /**
     * Called from showRechargeRule with the payment channel group each time rule data arrives.
     */
    private OnPaymentChannelFinishListener listener;
    //输入法键盘
    private InputMethodManager inManager;
    /**
     * Looks up the amount field, clear button, checkbox and hint inside parentView. The recharge
     * button's click listener is not set here; it is only attached in showRechargeRule, so the
     * button does nothing until rule data has been shown.
     */
    public RechargeViewImpl(final Context context, GridView gridView, Button btnRecharge, TextView totalFeeTextView, SwitchPaymentFragment switchPaymentFragment,View parentView,OnPaymentChannelFinishListener listener) {
        this.gridView=gridView;
        this.mContext=context;
        this.btnRecharge=btnRecharge;
        this.switchPaymentFragment=switchPaymentFragment;
        this.activity = (RechargeActivity) context;
        this.totalFeeTextView = totalFeeTextView;
        this.listener=listener;
        //键盘管理器
        inManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        etAmount = parentView.findViewById(R.id.et_amount);
        clearAmount = parentView.findViewById(R.id.clear_amount);
        ckbAgreement = parentView.findViewById(R.id.ckb_agreement);
        activeAccountRechargeHintLayout=parentView.findViewById(R.id.active_account_recharge_hint_layout);

        // amountTextWatcher and amountFocusChangeListener are field initializers, which run before
        // the constructor body, so they are already non-null when registered here.
        etAmount.addTextChangedListener(amountTextWatcher);
        etAmount.setOnFocusChangeListener(amountFocusChangeListener);
        ckbAgreement.setOnCheckedChangeListener(this);
        clearAmount.setOnClickListener(this);
    }




    @Override
    public void showRechargeRule(RechargeData rechargeData) {
        listener.onPaymentChannelFinish(rechargeData.getPayload().getPaymentChannelGroup());
        // Serializes the whole RechargeData with Gson and wraps it under the key ruleList for the
        // page-browse tracking event.
        String wrapInfo = activity.getArg(new String[]{"ruleList"}, new String[]{new Gson().toJson(rechargeData)});
        DataGrabHandler.getInstance().browseRechargePageDataGrab(activity,wrapInfo);
        rechargeRuleList.clear();
        // The clear above empties only the previous list object; the field then points at the
        // payload's own list.
        rechargeRuleList=rechargeData.getPayload().getRechargeRuleGroup();
        // Preselects the first rule, and its activitiesFlag (1 means the activity hint) chooses
        // which hint text is shown.
        rechargeRuleList.get(0).setChecked(true);
        if(rechargeRuleList.get(0).getActivitiesFlag()==1){
                activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.active_account_recharge_hint));
        }else{
                activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.common_account_recharge_hint));
        }
        // Setting the text fires amountTextWatcher, which recomputes the total and re-marks
        // checked rules by matching the "#0.00"-formatted amount. For example, a first rule of 100
        // gives the text "100.00", which matches that same rule.
        etAmount.setText(FormatUtil.formate(String.valueOf(rechargeRuleList.get(0).getAmount()),"#0.00"));
        etAmount.setSelection(String.valueOf(rechargeRuleList.get(0).getAmount()).length());
        rechargeAdapter=new RecahrgeAdapter(mContext,rechargeRuleList);
        gridView.setAdapter(rechargeAdapter);
        // A grid tap never sets a checked flag directly. It writes the rule's amount into the
        // field, and the watcher's amount match then checks that rule and unchecks the rest.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this,parent,view,position,id);
                RechargeData.RechargeRule rule=(RechargeData.RechargeRule)parent.getAdapter().getItem(position);
                // Hiding the keyboard and clearing focus makes the focus listener hide the clear
                // button and log the typed amount before the text is replaced.
                hideInput();
                etAmount.clearFocus();
                etAmount.setText(FormatUtil.formate(String.valueOf(rule.getAmount()),"#0.00"));
                etAmount.setSelection(String.valueOf(rule.getAmount()).length());
                if(rule.getActivitiesFlag()==1){
                    activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.active_account_recharge_hint));
                }else{
                    activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.common_account_recharge_hint));
                }
                // Logs the rule at the tapped position from rechargeRuleList, which is the same
                // list the adapter was built with.
                String wrapInfo = activity.getArg(new String[]{"ruleListItem"}, new String[]{new Gson().toJson(rechargeRuleList.get(position))});
                DataGrabHandler.getInstance().clickItemActionForRechargePageDataGrab(activity,wrapInfo);
            }
        });
        btnRecharge.setOnClickListener(this);
    }

    @Override
    public void showNetError() {
        new JMessageNotice(mContext,mContext.getResources().getString(R.string.net_error)).show();
  }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
       // The agreement check comes first, so an unchecked box shows a notice and returns before
       // any global flag or cover is set.
       if(view==btnRecharge){
           if (!ckbAgreement.isChecked()) {
               new JMessageNotice(mContext, "请阅读并同意协议").show();
               return;
           }
            // The global payment flag and the activity cover are set before the fast-click check,
            // so a rapid second click still sets them but returns before confirming.
            AppContext.rechargePayment=true;
           activity.addCover();
           if(BtnUtil.isFastClickOneSecend()) return;
           String ruleId=null;
           int activitiesFlag=0;
           // Scans every rule and keeps the last checked one. If none is checked, ruleId stays
           // null and the typed text is sent instead. For example, typing 150 with no 150 rule
           // leaves all rules unchecked, which calls confirmRechargeByCustomAmount("150", 0).
           for(RechargeData.RechargeRule rule:rechargeRuleList){
               if(rule.isChecked()){
                   ruleId=rule.getId();
                   activitiesFlag=rule.getActivitiesFlag();
               }
           }
           if(!TextUtils.isEmpty(ruleId)){
               switchPaymentFragment.confirmRechargeByRuleId(ruleId,activitiesFlag);
           }else {
               switchPaymentFragment.confirmRechargeByCustomAmount(etAmount.getText().toString(),activitiesFlag);
           }
       }else if(view == clearAmount){
           // Emptying the field sends the watcher down its empty branch, which resets the total to
           // 0.00, disables the button and unchecks every rule.
           etAmount.setText("");
       }

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        VdsAgent.onCheckedChanged(this, compoundButton, b);
        // Unchecking always disables the button. Checking enables it only when the text is
        // nonempty, has no "..", and parses to more than zero, so "0.00" parses to 0 and stays
        // disabled.
        if (!b) {
            btnRecharge.setClickable(false);
            btnRecharge.setBackgroundResource(R.drawable.bg_button_unclick);
        } else {
            if (!TextUtils.isEmpty(etAmount.getText()) && !String.valueOf(etAmount.getText()).contains("..") && Double.valueOf(String.valueOf(etAmount.getText()))  > 0){
                btnRecharge.setClickable(true);
                btnRecharge.setBackgroundResource(R.drawable.bg_button_default);
            } else {
                btnRecharge.setClickable(false);
                btnRecharge.setBackgroundResource(R.drawable.bg_button_unclick);
            }
        }
    }

    private View.OnFocusChangeListener amountFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            VdsAgent.onFocusChange(this, view, hasFocus);
            // On gaining focus, the clear button is shown only for nonblank text. Losing focus
            // always hides it and reports the current text to the tracking handler.
            if (hasFocus) {
                if (etAmount.getText().toString().trim().length() > 0) {
                    clearAmount.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(clearAmount, View.VISIBLE);
                }else{
                    clearAmount.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(clearAmount, View.GONE);
                }
            } else {
                clearAmount.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(clearAmount, View.GONE);
                String collectParams = activity.getArg(new String[]{"editInputInfo"}, new String[]{String.valueOf(etAmount.getText())});
                DataGrabHandler.getInstance().dissFoucusWithRechargeMoneyForRechargePageDataGrab(activity,collectParams);

            }
        }
    };
    /**
     * 价格输入变化监听
     */
    private TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            // Cuts the text to two decimal places. For "12.345", the dot is at index 2 and 6-1-2=3
            // is greater than 2, so the text becomes subSequence(0,5), which is "12.34".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etAmount.setText(s);
                    etAmount.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot at position 2.
            if (s.toString().trim().equals(".")) {
                s = "0" + s;
                etAmount.setText(s);
                etAmount.setSelection(2);
            }

            // A leading zero followed by anything but a dot is cut back to just "0": "05" becomes
            // "0", while "0.5" is kept.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etAmount.setText(s.subSequence(0, 1));
                    etAmount.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text resets everything to the zero state and, once the adapter exists,
            // unchecks all rules so a later click takes the custom-amount path.
            if (TextUtils.isEmpty(editable)) {
                totalFeeTextView.setText("￥" + "0.00");
                btnRecharge.setClickable(false);
                btnRecharge.setBackgroundResource(R.drawable.bg_button_unclick);
                clearAmount.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(clearAmount, View.GONE);
                activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.common_account_recharge_hint));
                if (rechargeRuleList != null && rechargeAdapter != null) {
                    for (RechargeData.RechargeRule data : rechargeRuleList) {
                        data.setChecked(false);
                    }
                    rechargeAdapter.updateData(rechargeRuleList);
                }
            } else {
                // The clear button shows only while the field both has focus and holds nonblank
                // text; programmatic text set after a grid tap, with focus cleared, leaves it
                // hidden.
                if (etAmount.isFocused() && editable.toString().trim().length() > 0) {
                    clearAmount.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(clearAmount, View.VISIBLE);
                }else{
                    clearAmount.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(clearAmount, View.GONE);
                }
                // Inputs like "0", "0.", "0.0", "0.00", "." or anything containing ".." count as zero.
                // They leave the button disabled and no rule checked.
                if (!editable.toString().contains("..") && !TextUtils.equals(editable.toString(), ".") &&
                        !TextUtils.equals(editable.toString(), "0.") && !TextUtils.equals(editable.toString(), "0")
                        && !TextUtils.equals(editable.toString(), "0.0") && !TextUtils.equals(editable.toString(), "0.00")) {
                    // The input is formatted the same way as each rule amount so that they can be
                    // compared as strings. For example, typing "50" gives "50.00", which equals a
                    // rule amount of 50 formatted as "50.00".
                    String formatPrice = FormatUtil.formate(editable.toString(), "#0.00");
                    totalFeeTextView.setText("￥" + formatPrice);
                    if (ckbAgreement.isChecked()){
                        btnRecharge.setClickable(true);
                        btnRecharge.setBackgroundResource(R.drawable.bg_button_default);
                    } else {
                        btnRecharge.setClickable(false);
                        btnRecharge.setBackgroundResource(R.drawable.bg_button_unclick);
                    }

                    if (rechargeRuleList != null && rechargeAdapter != null) {
                        boolean hasActivity=false;
                        // Every rule whose formatted amount equals the input is checked and the
                        // others are unchecked. The activity hint appears if any matched rule has
                        // activitiesFlag 1.
                        for (RechargeData.RechargeRule data : rechargeRuleList) {
                            String inputNum = FormatUtil.formate(String.valueOf(data.getAmount()), "#0.00");
                            if (TextUtils.equals(formatPrice, inputNum)) {
                                data.setChecked(true);
                                if(data.getActivitiesFlag()==1){
                                    hasActivity=true;
                                }
                            } else {
                                data.setChecked(false);
                            }
                        }
                        // Pushes the changed checked flags back to the adapter so the grid redraws
                        // its selection.
                        rechargeAdapter.updateData(rechargeRuleList);
                        if(hasActivity){
                            activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.active_account_recharge_hint));
                        }else{
                            activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.common_account_recharge_hint));
                        }
                    }
                } else {
                    /*含有".."或者等于"."、"0."、"0"、"0.0"、"0.00"*/
                    totalFeeTextView.setText("￥" + "0.00");
                    // Zero-like input keeps the button disabled whatever the agreement state,
                    // unlike the nonzero branch, which follows the checkbox.
                    btnRecharge.setClickable(false);
                    btnRecharge.setBackgroundResource(R.drawable.bg_button_unclick);
                    activeAccountRechargeHintLayout.setText(mContext.getResources().getString(R.string.common_account_recharge_hint));
                    //不选中gridview选项
                    if (rechargeRuleList != null && rechargeAdapter != null) {
                        for (RechargeData.RechargeRule data : rechargeRuleList) {
                            data.setChecked(false);
                        }
                        rechargeAdapter.updateData(rechargeRuleList);
                    }
                }
            }
        }
    };
    /**
     * 这里用于隐藏软键盘
     */
    private void hideInput() {
        //隐藏软键盘
        inManager.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
    }

    /**
     * Implemented by the caller to receive the payment channel group that showRechargeRule takes
     * from each rule response.
     */
    public interface OnPaymentChannelFinishListener {
        void onPaymentChannelFinish(List<RentalPayDetails.PaymentChannel> channel);
    }
}
