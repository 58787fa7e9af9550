/*
 * Binds a list of charging-pile items into recycled card views, each showing a picture, power,
 * name, number, standard, a price line built from HTML templates, and a charge button. The adapter
 * holds the data list, two click listeners and two flags (online and partner pile). Each holder
 * reads those flags in fillViewPage, so set them before rows bind. bindClick attaches the
 * handlers, which look up the item by position only when the view is tapped.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.prilanex.theme.utils.JudgeNullUtil;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.event.OnBillRuleSymbolClickListener;
import com.brarolix.hkr.branchmodule.view.data.PileListViewData;

import java.util.List;

import rx.functions.Action1;

public class PilePictureListAdapter extends BaseHeaderBottomAdapter<PileListViewData> {
    private Context context;
    private OnRecycleViewItemClickListener listener;
    private OnBillRuleSymbolClickListener symbolListener;
    /**
     * Starts false until setOnline is called, so by default every row shows the placeholder price
     * and hides the rule symbol.
     */
    private boolean isOnline;
    /**
     * When true, fillViewPage hides the charge button for each row whatever the item's canUse
     * value is, unless the login rule re-shows it.
     */
    private boolean isParterPile;

    public PilePictureListAdapter(Context context, OnRecycleViewItemClickListener listener, OnBillRuleSymbolClickListener symbolListener) {
        this.context = context;
        this.listener = listener;
        this.symbolListener = symbolListener;
    }

    @Override
    public void setDataList(List<PileListViewData> list) {
        // Keeps the caller's list reference; holders index into it at bind and tap time, so later
        // changes to that list appear on the next bind.
        this.mDataList = list;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.pile_picture_item, parent, false);
        return new PictureListHolder(view);
    }

    public void setParterPile(boolean parterPile) {
        this.isParterPile = parterPile;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    private class PictureListHolder extends ContentViewHolder {
        /**
         * BILLTEMP takes min, max and serviceMoney in that order, BILLTEMP_NOSERVICE_PRICE takes
         * only min and max, and NOT_ONLINE has no slots.
         */
        public static final String BILLTEMP = "<font color='#333333'>￥%s<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度(含服务费</font><font color='#333333'>￥%s</font><font color='#999999'>/度)</font>";
        public static final String NOT_ONLINE = "<font color='#333333'>-  -</font><font color='#333333'> . -  -</font>";
        public static final String BILLTEMP_NOSERVICE_PRICE = "<font color='#333333'>￥%s<font color='#999999'>~</font>￥%s</font><font color='#999999'>/度";

        private TextView title;
        private TextView pileNo;
        private ImageView picture;
        private TextView pileType;
        private TextView pileStandard;
        private TextView billPrice;
        private TextView discountMark;
        private TextView charge;
        private View billRule;

        /**
         * Used when the item has no bill rule; its two slots take defaultMoney, then serviceMoney.
         */
        private static final String DEFAULT_TEMP = "<font color='#333333'>￥%s</font><font color='#999999'>电费/度</font><font color='#333333'> + ￥%s</font><font color='#999999'>服务费/度</font>";

        /**
         * Set by every branch of the button rules and returned by getShownStatus; the login rule
         * does not update it, so it can be false while the button is visible.
         */
        private boolean isshown = true;
        private static final int PILE_CAN_USE = 1;

        public PictureListHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            pileNo = itemView.findViewById(R.id.pileNo);
            picture = itemView.findViewById(R.id.picture);
            pileType = itemView.findViewById(R.id.pileType);
            pileStandard = itemView.findViewById(R.id.pileStandard);
            billPrice = itemView.findViewById(R.id.billPrice);
            discountMark = itemView.findViewById(R.id.discountMark);
            charge = itemView.findViewById(R.id.charge);
            billRule = itemView.findViewById(R.id.billRule);
        }

        @Override
        public void fillViewPage(int position) {
            final PileListViewData data = mDataList.get(position);

            // The first matching rule decides the button: the stored orderId passing the non-null
            // check, then partner pile, then canUse equal to 1. Every branch sets visibility, so a
            // recycled view never keeps the previous row's state.
            if(JudgeNullUtil.isObjectNotNull(SharePreferencesUtil.get(context,"orderId",""))){
                charge.setVisibility(View.INVISIBLE);
                isshown = false;
            }else if(setShowButton(isParterPile)){
                charge.setVisibility(View.INVISIBLE);
                isshown = false;
            }else if(PILE_CAN_USE == data.canUse){
                charge.setVisibility(View.VISIBLE);
                isshown = true;
            }else{
                charge.setVisibility(View.INVISIBLE);
                isshown = false;
            }

            // Runs after the rules above, so when the stored islogin value is not 1 the button is
            // shown even if a rule hid it.
            if (((Integer) SharePreferencesUtil.get(context, "islogin", 0)).intValue() != 1) {
                charge.setVisibility(View.VISIBLE);
            }

            // The same drawable serves as both the loading placeholder and the error image, and
            // dontAnimate skips the fade when swapping into a recycled view.
            Glide.with(context).load(data.picture).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(ContextCompat
                    .getDrawable(context, R.mipmap.bg_nopicture_loading)).error(ContextCompat.getDrawable(context, R.mipmap
                    .bg_nopicture_loading)).fitCenter().dontAnimate().into(picture);

            // For example, a pilePower of 7 shows as 7kW.
            pileType.setText(data.pilePower + "kW");
            title.setText(data.name);
            pileNo.setText(data.pileNumber);
            pileStandard.setText(data.pileStandard);

            if(data.hasBillRule){

                // Only an exactly empty serviceMoney picks the two-slot template; min 1.0, max 1.5
                // and serviceMoney 0.8 fill all three slots of BILLTEMP.
                if(!"".equals(data.serviceMoney)) {
                    billPrice.setText(Html.fromHtml(String.format(BILLTEMP,data.min, data.max, data.serviceMoney)));
                }else{
                    billPrice.setText(Html.fromHtml(String.format(BILLTEMP_NOSERVICE_PRICE,data.min, data.max)));
                }
                billRule.setVisibility(View.VISIBLE);
            }else{
                billPrice.setText(Html.fromHtml(String.format(DEFAULT_TEMP,data.defaultMoney,  data.serviceMoney)));
            }

            // Runs last, so offline replaces whatever price text was set above and hides the
            // symbol; online, the symbol follows hasBillRule. This makes this block the final
            // setting for billRule.
            if (!isOnline) {
                billPrice.setText(Html.fromHtml(NOT_ONLINE));
                billRule.setVisibility(View.INVISIBLE);
            }else {
                billRule.setVisibility(data.hasBillRule ? View.VISIBLE : View.INVISIBLE);
            }
            /**桩活动支付标志隐藏**/
            discountMark.setVisibility(View.INVISIBLE);
        }

        public boolean getShownStatus(){
            return isshown;
        }

        @Override
        public void bindClick(final int position) {
            ViewBinding viewBinding = new ViewBinding();

            viewBinding.clicks(charge, new Action1<Object>() { // 立刻充电按钮
                @Override
                public void call(Object o) {
                    // Uses the position captured at bind time to fetch the item on tap; a null
                    // listener ignores the tap.
                    PileListViewData data = mDataList.get(position);
                    if (listener != null) {
                        listener.click(data);
                    }
                }
            });

            viewBinding.clicks(billRule, new Action1<Object>() { // 计费规则小符号点击
                @Override
                public void call(Object o) {
                    PileListViewData data = mDataList.get(position);
                    if (symbolListener != null) {
                        symbolListener.onSymbolClicked(data);
                    }
                }
            });
        }

        /**
         * Returns its argument unchanged; fillViewPage passes the adapter's partner flag through
         * it.
         */
        public boolean setShowButton( boolean isParterPile){
            return isParterPile;
        }
    }
}
