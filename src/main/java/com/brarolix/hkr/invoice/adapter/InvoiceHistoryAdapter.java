/*
 * Renders invoice history records as list rows on top of BaseHeaderBottomAdapter, which also gets
 * the empty-state text and icon from the constructor. The base adapter asks getContentNewInstance
 * for a row holder. Each InvoiceListViewHolder then fills the date, content, amount and a status
 * badge from mDataList at its position, and bindClick hands that row's record to the listener
 * given at construction. setDataList replaces the list reference that every holder reads, so rows
 * show whichever list was set last.
 */
package com.brarolix.hkr.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.FormatUtil;
import com.brarolix.hkr.invoice.R;
import com.brarolix.hkr.invoice.enu.InvoiceStatus;
import com.brarolix.hkr.invoice.view.data.InvoiceHistoryViewData;

import java.util.List;

import rx.functions.Action1;

public class InvoiceHistoryAdapter extends BaseHeaderBottomAdapter<InvoiceHistoryViewData> {

    private Context mContext;
    /**
     * Receives the clicked row's record; it may be null, and then clicks do nothing.
     */
    private OnRecycleViewItemClickListener listener;

    public InvoiceHistoryAdapter(Context context,OnRecycleViewItemClickListener listener){
        this.mContext = context;
        this.listener = listener;
        // noDataDesc and emptyIcon are inherited fields for the base adapter's empty state, so
        // they are set here before any data arrives.
        noDataDesc = mContext.getResources().getString(R.string.invoice_history_no_data);
        emptyIcon = R.mipmap.icon_empty_no_exchange_record;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_history, viewGroup,false);
        return new InvoiceListViewHolder(view);
    }

    @Override
    public void setDataList(List<InvoiceHistoryViewData> dataList) {
        // This override only swaps the reference: it neither copies the list nor notifies
        // observers, so the caller must trigger the redraw.
        this.mDataList = dataList;
    }


    private class InvoiceListViewHolder extends ContentViewHolder{

        private TextView date;
        private TextView content;
        private TextView disbursements;
        private TextView invoiceType;

        public InvoiceListViewHolder(View contentView) {
            super(contentView);
            date = (TextView) contentView.findViewById(R.id.date);
            content = (TextView) contentView.findViewById(R.id.content);
            disbursements = (TextView) contentView.findViewById(R.id.disbursements);
            invoiceType = (TextView) contentView.findViewById(R.id.invoiceType);
        }

        @Override
        public void fillViewPage(final int position) {
            date.setText(FormatUtil.formateDate(mDataList.get(position).getDate()));
            content.setText(mDataList.get(position).getContent());
            // The amount gets a ￥ prefix and is formatted with the two-decimal pattern "0.00".
            disbursements.setText("￥"+ FormatUtil.formate(mDataList.get(position).getDisbursements(),"0.00"));

            // The type code goes through InvoiceStatus.get, which returns CANCEL for unknown
            // codes, so an unrecognised code shows as the gray cancelled badge. Every enum
            // constant has a case, so a recycled holder always gets its badge reset.
            switch (InvoiceStatus.get(mDataList.get(position).getType())){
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
                // AUDITING, FAILURE and ABANDON take their label from the enum's built-in name,
                // not from a string resource, so resources do not localise them.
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
                // CANCEL and REJECT share the gray badge and the cancelled label.
                case CANCEL:
                case REJECT:
                    invoiceType.setBackground(mContext.getResources().getDrawable(R.drawable.bg_invoice_status_gray));
                    invoiceType.setText(mContext.getString(R.string.invoice_cancel));
                    break;
            }
        }

        @Override
        public void bindClick(final int position) {
            // position is captured when the click is bound; at click time the listener gets
            // whatever mDataList holds at that index.
            new ViewBinding().clicks(itemView,new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if(listener!=null){
                        listener.click(mDataList.get(position));
                    }
                }
            });
        }
    }
}
