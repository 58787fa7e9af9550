/*
 * Builds the invoice entry screen and wires four buttons in onCreateView. Three of them open the
 * same "weexPage" route with page book-invoice.js; they differ only in the invoice_type code, the
 * businessType string and the title. The fourth opens InvoiceHistoryActivity. initEvent, initView
 * and initData are empty because all wiring happens at inflation.
 */
package com.brarolix.hkr.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.activity.InvoiceHistoryActivity;
import com.brarolix.hkr.invoice.enu.InvoiceType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class InvoiceFragment extends AbstractBaseFragment {

    private View content;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice,null);
        FrameLayout btRentalList = (FrameLayout)content.findViewById(R.id.btRentalList);
        FrameLayout btChargeList = (FrameLayout)content.findViewById(R.id.btChargeList);
        FrameLayout btBookRentalInvoiceList = (FrameLayout)content.findViewById(R.id.btBookRentalInvoiceList);
        FrameLayout btHistory = (FrameLayout)content.findViewById(R.id.btHistory);
        // One ViewBinding instance registers all four click handlers below.
        ViewBinding binding = new ViewBinding();

        binding.clicks(btRentalList, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map params  = new HashMap();
                // invoice_type carries the InvoiceType code (1 for rental), while businessType is
                // a separate string code, "0" here. The two schemes differ: booking, for example,
                // is invoice_type 3 but businessType "1".
                params.put("invoice_type",InvoiceType.RENTAL.getCode());
                params.put("businessType","0");
                // The cast works because HashMap is Serializable, which lets the map travel in the
                // Bundle under "params".
                bundle.putSerializable("params",(Serializable) params);
                bundle.putString("page","book-invoice.js");
                bundle.putString("title",getResources().getString(R.string.invoice_rental_invoice));
                // Router resolves the "weexPage" route and starts it from the host activity with
                // this bundle.
                Router.build("weexPage").with(bundle).go(getActivity());

            }
        });
        binding.clicks(btBookRentalInvoiceList, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map params  = new HashMap();
                // Booking sends invoice_type 3 and businessType "1".
                params.put("invoice_type",InvoiceType.BOOK.getCode());
                params.put("businessType","1");
                bundle.putSerializable("params",(Serializable) params);
                bundle.putString("page","book-invoice.js");
                bundle.putString("title",getResources().getString(R.string.invoice_book_rental_invoice));
                Router.build("weexPage").with(bundle).go(getActivity());
            }
        });

        binding.clicks(btChargeList, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map params  = new HashMap();
                // Charge sends invoice_type 2 and businessType "2".
                params.put("invoice_type",InvoiceType.CHARGE.getCode());
                params.put("businessType","2");
                bundle.putSerializable("params",(Serializable) params);
                bundle.putString("page","book-invoice.js");
                bundle.putString("title",getResources().getString(R.string.invoice_charge_invoice));
                Router.build("weexPage").with(bundle).go(getActivity());

            }
        });
        binding.clicks(btHistory, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // History uses a plain explicit Intent instead of the router.
                Intent intent = new Intent(getActivity(),InvoiceHistoryActivity.class);
                startActivity(intent);
            }
        });
        return content;
    }
}
