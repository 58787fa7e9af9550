/*
 * Lists invoices of one InvoiceType and pages them through a pull-to-refresh layout. Refresh
 * resets the page counter held by the InvoiceListView and load-more advances it. Both then call
 * request, which picks the presenter call by type and passes the current page.
 */
package com.brarolix.hkr.invoice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanex.theme.component.PullToRefreshLayout;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.enu.InvoiceType;
import com.brarolix.hkr.invoice.presenter.InvoiceListPresenter;
import com.brarolix.hkr.invoice.view.InvoiceListView;
import com.brarolix.hkr.invoice.view.holder.InvoiceListViewHolder;

public class InvoiceListFragment extends AbstractBaseFragment implements PullToRefreshLayout.OnRefreshListener{

    /**
     * Argument key names. INVOICE_RENTAL, INVOICE_CHARGE and INVOICE_BOOK match the InvoiceType
     * codes 1, 2 and 3.
     */
    public final static String INVOICE_TYPE = "invoice_type";
    public static final String TOTAL_PRICE = "total_price";
    public final static int INVOICE_RENTAL = 1;
    public final static int INVOICE_CHARGE = 2;
    public final static int INVOICE_BOOK = 3;

    private View content;
    private InvoiceListViewHolder viewHolder;
    private InvoiceListPresenter presenter;
    private InvoiceType type;
    private InvoiceListView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice_list,null);
        return content;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The reset must come before request so that the first page is fetched.
        view.resetPage();
        request();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced first, so request fetches the next page and not the current one
        // again.
        view.addPage();
        request();
    }

    private void request(){
        // Compares enum identity; any type other than RENTAL or BOOK, including null, falls
        // through to the charge request.
        if(type== InvoiceType.RENTAL){
            presenter.requestRental(view.getCurrentPage());
        }else if(type== InvoiceType.BOOK){
            presenter.requestBookList(view.getCurrentPage());
        }else{
            presenter.requestCharge(view.getCurrentPage());
        }
    }
}
