/*
 * Pages through invoiceable orders of one business type with pull-to-refresh. Refresh resets the
 * page counter held by the InvoiceListView and load-more advances it. Both then call request,
 * which picks the presenter call for the current type and passes the current page. It also defines
 * the keys and the 1/2/3 type codes used to pass the invoice type and total price between screens.
 */
package com.rental.invoice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.invoice.R;
import com.rental.invoice.enu.InvoiceType;
import com.rental.invoice.presenter.InvoiceListPresenter;
import com.rental.invoice.view.InvoiceListView;
import com.rental.invoice.view.holder.InvoiceListViewHolder;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.theme.fragment.AbstractBaseFragment;

public class InvoiceListFragment extends AbstractBaseFragment
        implements PullToRefreshLayout.OnRefreshListener {

    private View content;
    private InvoiceListViewHolder viewHolder;
    private InvoiceListPresenter presenter;
    private InvoiceListView view;
    private InvoiceType type;
    /**
     * Same key that InvoiceFragment uses when it puts the type code into its params.
     */
    public static final String INVOICE_TYPE = "invoice_type";
    /**
     * These codes match InvoiceType: RENTAL is 1, CHARGE is 2 and BOOK is 3.
     */
    public static final int INVOICE_RENTAL = 1;
    public static final int INVOICE_CHARGE = 2;
    public static final int INVOICE_BOOK = 3;
    public static final String TOTAL_PRICE = "total_price";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_invoice_list, null);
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

    /**
     * Resets the page before requesting, so a pull-down reloads from the first page.
     */
    @Override
    public void onRefresh(PullToRefreshLayout view) {
        this.view.resetPage();
        request();
    }

    /**
     * Advances the page before requesting, so each pull-up fetches the next page.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        this.view.addPage();
        request();
    }

    /**
     * Needs presenter, view and type to be set; the page number is read from view when the call is
     * made.
     */
    private void request() {
        if (type == InvoiceType.RENTAL) {
            presenter.requestRental(view.getCurrentPage());
        } else if (type == InvoiceType.BOOK) {
            presenter.requestBookList(view.getCurrentPage());
        } else {
            // Any type other than RENTAL or BOOK, including null, is loaded as a charging list.
            presenter.requestCharge(view.getCurrentPage());
        }
    }
}
