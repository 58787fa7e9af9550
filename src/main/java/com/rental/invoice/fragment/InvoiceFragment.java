/*
 * Shows the invoice entry menu with four buttons, all wired up in onCreateView. The rental,
 * reservation and charging buttons open the same "weexPage" route with the page "book-invoice.js".
 * They differ only in the invoice_type code, the businessType string and the title, which travel
 * in a Bundle. The history button starts InvoiceHistoryActivity directly. The init hooks are empty
 * because all setup happens when the view is created.
 */
package com.rental.invoice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chenenyu.router.Router;
import com.soltevio.framework.view.ViewBinding;
import com.rental.invoice.R;
import com.rental.invoice.activity.InvoiceHistoryActivity;
import com.rental.invoice.enu.InvoiceType;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class InvoiceFragment extends AbstractBaseFragment {

    private View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice, null);
        FrameLayout btRentalList = (FrameLayout) content.findViewById(R.id.btRentalList);
        FrameLayout btChargeList = (FrameLayout) content.findViewById(R.id.btChargeList);
        FrameLayout btBookRentalInvoiceList = (FrameLayout) content.findViewById(R.id.btBookRentalInvoiceList);
        FrameLayout btHistory = (FrameLayout) content.findViewById(R.id.btHistory);
        // One ViewBinding instance registers click handlers for all four buttons.
        ViewBinding binding = new ViewBinding();
        binding.clicks(btRentalList, new Action1() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = new HashMap<>();
                // Puts the InvoiceType code under "invoice_type", the same key as
                // InvoiceListFragment.INVOICE_TYPE.
                map.put("invoice_type", InvoiceType.RENTAL.getCode());
                //租车记录
                map.put("businessType", "0");
                // HashMap implements Serializable, so this cast succeeds and the map travels
                // inside the Bundle under "params".
                bundle.putSerializable("params", (Serializable) map);
                // All three invoice buttons load this same page; only the params and title tell
                // them apart.
                bundle.putString("page", "book-invoice.js");
                bundle.putString("title", getResources().getString(R.string.invoice_rental_invoice));
                Router.build("weexPage").with(bundle).go(getActivity());
            }
        });
        // Reservation invoices send invoice_type 3 (BOOK) but businessType "1". The two values do
        // not follow the same order: rental sends 1 and "0", charging sends 2 and "2".
        binding.clicks(btBookRentalInvoiceList, new Action1() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = new HashMap<>();
                map.put("invoice_type", InvoiceType.BOOK.getCode());
                //预约记录开发票
                map.put("businessType", "1");
                bundle.putSerializable("params", (Serializable) map);
                bundle.putString("page", "book-invoice.js");
                bundle.putString("title", getResources().getString(R.string.invoice_book_rental_invoice));
                Router.build("weexPage").with(bundle).go(getActivity());
            }
        });
        // Charging invoices send invoice_type 2 with businessType "2".
        binding.clicks(btChargeList, new Action1() {
            @Override
            public void call(Object o) {
                Bundle bundle = new Bundle();
                Map<String, Object> map = new HashMap<>();
                map.put("invoice_type", InvoiceType.CHARGE.getCode());
                //充电开发票
                map.put("businessType", "2");
                bundle.putSerializable("params", (Serializable) map);
                bundle.putString("page", "book-invoice.js");
                bundle.putString("title", getResources().getString(R.string.invoice_charge_invoice));
                Router.build("weexPage").with(bundle).go(getActivity());
            }
        });
        // History uses a plain explicit Intent rather than the router.
        binding.clicks(btHistory, new Action1() {
            @Override
            public void call(Object o) {
                Intent intent = new Intent(getActivity(), InvoiceHistoryActivity.class);
                startActivity(intent);
            }
        });
        return content;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

}
