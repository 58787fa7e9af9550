/*
 * Lists payment records on top of BaseHeaderBottomAdapter, which supplies the inherited mDataList,
 * emptyIcon and noDataDesc. The constructor reads the fixed strings and the empty icon from
 * resources. Each row holder shows the date and a paid line built from those strings. The refund
 * line and the remark appear only when the record has them. The top spacer shows only on the first
 * row.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.userinfo.view.data.PaymentRecordViewData;

import java.util.List;

/**
 * 缴费记录列表适配器
 */

public class PaymentRecordListAdapter extends BaseHeaderBottomAdapter<PaymentRecordViewData> {
    private Context context;
    /**
     * Read once in the constructor; the prefix of the paid line.
     */
    private String alreadyPay;
    /**
     * The currency unit added after both the paid amount and the refund amount.
     */
    private String money;



    public PaymentRecordListAdapter(Context context) {
        this.context = context;
        alreadyPay=context.getResources().getString(R.string.you_have_already_pay);
        money =context.getResources().getString(R.string.unit_money);
        emptyIcon = R.mipmap.icon_empty_no_payment_record_detail;
        noDataDesc = context.getResources().getString(R.string.no_payment_record_detail);
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_payment_record_list, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<PaymentRecordViewData> data) {
        // Replaces only the list reference; the caller must trigger a refresh.
        this.mDataList=data;
    }

    private class MessageListHolder extends ContentViewHolder {
        private TextView messageDate;//消息日期
        private TextView messageContent;//消息内容
        private TextView refoundMessage;
        private TextView remark;
        private View topView;

        public MessageListHolder(View itemView) {
            super(itemView);
            messageDate =(TextView) itemView.findViewById(R.id.messageDate);
            messageContent =(TextView) itemView.findViewById(R.id.messageContent);
            refoundMessage =(TextView) itemView.findViewById(R.id.refoundMessage);
            remark=(TextView) itemView.findViewById(R.id.remark);
            topView=itemView.findViewById(R.id.topView);
        }

        @Override
        public void fillViewPage(int position) {
            messageDate.setText(mDataList.get(position).getDate());
            // Built by plain concatenation: prefix, then the amount from getMoney, then the unit;
            // an amount of 100 reads as prefix + "100" + unit.
            messageContent.setText(alreadyPay+ mDataList.get(position).getMoney()+money);
            // Every optional view is set both visible and gone, because recycled holders keep the
            // state of the row they last showed.
            if(isHaveRefound(position)){
                refoundMessage.setText(context.getResources().getString(R.string.you_refound)+ mDataList.get(position).getRefound()+money);
                refoundMessage.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(refoundMessage, View.VISIBLE);
            }else{
                refoundMessage.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(refoundMessage, View.GONE);
            }
            if(isHaveRemark(position)){
                remark.setText(mDataList.get(position).getRemark());
                remark.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(remark, View.VISIBLE);
            }else{
                remark.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(remark, View.GONE);
            }
            // Only the first row shows the top spacer.
            if(position==0){
                topView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(topView, View.VISIBLE);
            }else{
                topView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(topView, View.GONE);
            }

        }

        /**
         * Rows have no click behavior.
         */
        @Override
        public void bindClick(int position) {

        }

        /**
         * A remark counts as present when JudgeNullUtil.isObjectNotNull accepts it.
         */
        private boolean isHaveRemark(int position){
            return JudgeNullUtil.isObjectNotNull(mDataList.get(position).getRemark());
        }

        private boolean isHaveRefound(int position){
            return JudgeNullUtil.isObjectNotNull(mDataList.get(position).getRefound());
        }

    }
}
