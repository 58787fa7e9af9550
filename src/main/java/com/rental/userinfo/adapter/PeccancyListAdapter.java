/*
 * Lists traffic-violation records on top of BaseHeaderBottomAdapter. Each row holder fills its
 * text views from a record, adding the score and currency unit strings. It picks the status label
 * background from the handle status. Its deal button opens PeccancyDetailActivity with the
 * record's violationId. Every bind resets the color, icon and background, because holders are
 * recycled between records.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.PeccancyRecordListData;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.component.FontIcon;
import com.rental.userinfo.activity.PeccancyDetailActivity;

import java.util.List;

/**
 * 违章记录列表适配器
 */
public class PeccancyListAdapter extends BaseHeaderBottomAdapter<PeccancyRecordListData.PayloadBean.ListBean> {
    private Context context;
    /**
     * The unit added after the deducted points.
     */
    private String fen;
    private String money;

    public PeccancyListAdapter(Context context) {
        this.context = context;
        fen=context.getResources().getString(R.string.unit_peccancy);
        money =context.getResources().getString(R.string.unit_money);
        emptyIcon = R.mipmap.icon_empty_no_peccancy_detail;
        noDataDesc = context.getResources().getString(R.string.no_peccancy_detail);
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_peccancy_record_list, parent, false);
        return new MessageListHolder(view);
    }

    @Override
    public void setDataList(List<PeccancyRecordListData.PayloadBean.ListBean> data) {
        // Replaces only the list reference; the caller must trigger a refresh.
        this.mDataList=data;
    }

    private class MessageListHolder extends ContentViewHolder {
        private TextView vno;//车牌
        private TextView date;//违章时间
        private TextView location;//违章地点
        private TextView behaviour;//违章行为
        private TextView penaltyPrice;//罚款
        private TextView penaltyScore;//扣分
        private TextView orderNo;//订单号
        private TextView orderStatus;//处理状态
        private TextView deal;//去处理
        private FontIcon fontIcon;
        private Drawable defaultStatusBackground;

        public MessageListHolder(View itemView) {
            super(itemView);
            vno=(TextView) itemView.findViewById(R.id.vno);
            orderStatus=(TextView) itemView.findViewById(R.id.status);
            // Read before any bind changes it, so each holder keeps the layout's own background to
            // go back to.
            defaultStatusBackground=orderStatus.getBackground();
            orderNo=(TextView) itemView.findViewById(R.id.orderNo);
            date=(TextView) itemView.findViewById(R.id.time);
            penaltyScore=(TextView) itemView.findViewById(R.id.score);
            penaltyPrice=(TextView) itemView.findViewById(R.id.money);
            location=(TextView) itemView.findViewById(R.id.address);
            behaviour=(TextView) itemView.findViewById(R.id.action);
            deal=(TextView) itemView.findViewById(R.id.deal);
            fontIcon=(FontIcon) itemView.findViewById(R.id.font_icon);
        }

        @Override
        public void fillViewPage(final int position) {
            date.setText(mDataList.get(position).getViolationTime());
            vno.setText(mDataList.get(position).getVno());
            location.setText(mDataList.get(position).getViolationLocation());
            behaviour.setText(mDataList.get(position).getViolationDescription());
            // The deduction is joined with the unit string, so a deduction of 3 shows as "3"
            // followed by that unit.
            penaltyScore.setText(mDataList.get(position).getViolationDeduction()+fen);
            penaltyPrice.setText(mDataList.get(position).getViolationFine()+money);
            orderNo.setText(mDataList.get(position).getOrderId());
            // Set again on every bind so that a recycled row never keeps another color.
            orderNo.setTextColor(Color.parseColor("#333333"));
            // The icon is hidden on every row.
            fontIcon.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fontIcon, View.GONE);
            orderStatus.setText(mDataList.get(position).getHandleStatusDescription());
            // Status 0 gets the pending background, 2 the check-pending one and 3 the reject one.
            // Any other value, including 1, gets the background the layout gave the status label.
            int status=mDataList.get(position).getHandleStatus();
            if(status==0){
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_peccancy_record_status_pending));
            }else if(status==2){
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_peccancy_record_status_check_pending));
            }else if(status==3){
                orderStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_peccancy_record_status_reject));
            }else{
                orderStatus.setBackground(defaultStatusBackground);
            }
            // A new listener is set on each bind, so the deal button of a recycled row opens the
            // record it is showing now.
            deal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent=new Intent();
                    intent.setClass(context, PeccancyDetailActivity.class);
                    // The detail screen receives the record under the key "violationId".
                    intent.putExtra("violationId", mDataList.get(position).getViolationId());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void bindClick(int position) {

        }

    }
}
