/*
 * Drives the self-payment page: it fetches the usable payment channels, lets the member pick a
 * payment type from a list read from resources, and checks the typed amount before handing the
 * payment to the view. The chosen type lives in selfPayType, and the picker is built once and
 * reused; resetPicker clears both, and isAlreadySelectType reports whether a type is held. Each
 * type choice re-runs the money watcher on the current input so its check sees the new type.
 */
package com.rental.userinfo.presenter;

import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brarolix.userinfo.R;
import com.rental.theme.model.PaymentChannelModel;
import com.rental.userinfo.activity.SelfPaymentActivity;
import com.rental.userinfo.event.InputMoneyWatcher;
import com.rental.userinfo.view.ISelfPayView;
import com.rental.userinfo.view.holder.SelfPaymentViewHolder;
import com.soltevio.netmodule.bean.pay.PaymentChannelUseableData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.Arrays;
import java.util.List;

/**
 * Self payment: the channels to pay through, the payment type chosen from a picker, the amount
 * typed (watched so that submit is possible only with an amount and a type), and submitting, which
 * sends the type ahead of the remark.
 */
public class SelfPaymentPresenter {
    private SelfPaymentActivity activity;
    private SelfPaymentViewHolder viewHolder;
    private ISelfPayView view;
    private PaymentChannelModel paymentChannelModel;
    private InputMoneyWatcher watcher;
    /**
     * The picker's only column, in the order of the self_pay_types resource array; a picked index
     * maps straight into it.
     */
    private List<String> types;
    private String selfPayType;
    private OptionsPickerView<String> picker;

    public SelfPaymentPresenter(SelfPaymentActivity activity, SelfPaymentViewHolder viewHolder, ISelfPayView view) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.view = view;
        paymentChannelModel = new PaymentChannelModel(activity);
        types = Arrays.asList(activity.getResources().getStringArray(R.array.self_pay_types));
        watcher = new InputMoneyWatcher(this, view);
        // The watcher is attached here, so every edit of the amount is checked from construction
        // on.
        viewHolder.getInputMoney().addTextChangedListener(watcher);
    }

    public void requestData() {
        view.showLoading();
        paymentChannelModel.getPaymentChannelUseable(new OnGetDataListener<PaymentChannelUseableData>() {
            @Override
            public void success(PaymentChannelUseableData data) {
                view.hideLoading();
                view.onPaymentChannelFinish(data.getPayload());
            }

            @Override
            public void fail(PaymentChannelUseableData data, String msg) {
                view.hideLoading();
                view.showNetError();
            }

            @Override
            public void complete() {
            }
        }, null);
    }

    public void toPaymentRecord() {
        view.toPaymentRecord();
    }

    public void showPicker() {
        // Built on the first show and kept for later shows until resetPicker drops it.
        if (picker == null) {
            picker = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Only the first column's index is used; for example index 1 picks the second
                    // entry of types.
                    selfPayType = types.get(options1);
                    view.setSelfPayType(selfPayType);
                    // Re-checks the button with the amount already typed, because choosing a type
                    // does not touch the text field the watcher listens to.
                    watcher.checkButtonSelect(view.getInputMoney());
                }
            }).setLayoutRes(R.layout.picker_self_pay_type, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    v.findViewById(R.id.btnPickerFinish).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View button) {
                            // The custom layout's finish button reports the current selection
                            // through returnData before dismiss closes the picker.
                            picker.returnData();
                            picker.dismiss();
                        }
                    });
                }
            }).build();
            picker.setPicker(types);
        }
        picker.show();
    }

    /** Forgets the chosen type, so the next payment chooses again. */
    public void resetPicker() {
        selfPayType = null;
        picker = null;
    }

    public boolean isAlreadySelectType() {
        return selfPayType != null;
    }

    /**
     * An amount that is not above zero is refused with the code's own prompt; otherwise the type
     * goes ahead of the remark.
     */
    public void submit() {
        double amount;
        try {
            // Text that is not a number, such as "abc", counts as 0 and is refused below; "-5" and
            // "0" are refused too, while "12.5" passes.
            amount = Double.parseDouble(view.getInputMoney());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            view.showPleaseIntPutRightMoney();
            return;
        }
        view.showLoading();
        // The type goes out followed by a semicolon, so a picked type T is sent as "T;".
        view.confirmPay(selfPayType + ";");
    }
}
