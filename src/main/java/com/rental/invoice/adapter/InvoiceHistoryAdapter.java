/*
 * Shows the invoice history list: each row shows a date, a content line, an amount prefixed with
 * ￥, and a coloured status badge. The badge is chosen by turning the row's type code into an
 * InvoiceStatus. The adapter holds the row list by reference through setDataList, and the inner
 * view holder reads it both when filling a row and when a click happens. Row clicks are forwarded
 * to the listener passed in at construction, which may be null.
 */
package com.rental.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.rental.invoice.R;
import com.rental.invoice.enu.InvoiceStatus;
import com.rental.invoice.view.data.InvoiceHistoryViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.FormatUtil;

import java.util.List;

import rx.functions.Action1;

/**
 * Rows come from getContentNewInstance; the empty-list text and icon are set in the constructor.
 */
public class InvoiceHistoryAdapter extends BaseHeaderBottomAdapter<InvoiceHistoryViewData> {

    private OnRecycleViewItemClickListener listener;
    private Context mContext;

    /**
     * Sets the inherited noDataDesc and emptyIcon fields from resources, so the empty state shows
     * the history-specific text and image.
     */
    public InvoiceHistoryAdapter(Context mContext, OnRecycleViewItemClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
        noDataDesc = mContext.getResources().getString(R.string.invoice_history_no_data);
        emptyIcon = R.mipmap.icon_empty_no_exchange_record;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // Inflates with the parent for layout params but attachToRoot false, since the recycler
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_history, parent, false);
        return new InvoiceListViewHolder(view);
    }

    @Override
    public void setDataList(List<InvoiceHistoryViewData> dataList) {
        // Keeps the caller's list object, not a copy, so later changes to that list show up in
        // fillViewPage and bindClick.
        mDataList = dataList;
    }

    private class InvoiceListViewHolder extends ContentViewHolder {
        private TextView date;
        private TextView content;
        private TextView disbursements;
        private TextView invoiceType;

        public InvoiceListViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            content = itemView.findViewById(R.id.content);
            disbursements = itemView.findViewById(R.id.disbursements);
            invoiceType = itemView.findViewById(R.id.invoiceType);
        }

        @Override
        public void fillViewPage(final int position) {
            // Each field is read from mDataList at the same position, so the position must be a
            // valid index into the current list.
            date.setText(FormatUtil.formateDate(mDataList.get(position).getDate()));
            content.setText(mDataList.get(position).getContent());
            // The amount is formatted with the pattern "0.00" and then prefixed with the yuan
            // sign.
            disbursements.setText("￥" + FormatUtil.formate(mDataList.get(position).getDisbursements(), "0.00"));
            // Unknown type codes come back as CANCEL, so they reach the default branch. For
            // example, type 8 (CANCEL) and type 16 (REJECT) both show a gray badge with the cancel
            // text.
            InvoiceStatus status = InvoiceStatus.get(mDataList.get(position).getType());
            switch (status) {
                case WAIT_PAY:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_yellow));
                    invoiceType.setText(mContext.getString(R.string.invoice_wait_pay));
                    break;
                case WAIT_INVOICE:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_yellow));
                    invoiceType.setText(mContext.getString(R.string.invoice_wait_invoice));
                    break;
                case FINISH:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_green));
                    invoiceType.setText(mContext.getString(R.string.invoice_finish));
                    break;
                // These three statuses take their text from the enum's built-in name, not from a
                // string resource like the cases above.
                case AUDITING:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_yellow));
                    invoiceType.setText(InvoiceStatus.AUDITING.getName());
                    break;
                case FAILURE:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_gray));
                    invoiceType.setText(InvoiceStatus.FAILURE.getName());
                    break;
                case ABANDON:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_gray));
                    invoiceType.setText(InvoiceStatus.ABANDON.getName());
                    break;
                // Covers CANCEL, REJECT and any unmatched code, since InvoiceStatus.get falls back
                // to CANCEL.
                default:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_gray));
                    invoiceType.setText(mContext.getString(R.string.invoice_cancel));
                    break;
            }

        }

        @Override
        public void bindClick(final int position) {
            // The position is captured when the row is bound; the item is looked up in mDataList
            // only when the click happens.
            ViewBinding binding = new ViewBinding();
            binding.clicks(itemView, new Action1() {
                @Override
                public void call(Object o) {
                    // A null listener makes clicks do nothing.
                    if (listener != null) {
                        listener.click(mDataList.get(position));
                    }
                }
            });
        }
    }
}
