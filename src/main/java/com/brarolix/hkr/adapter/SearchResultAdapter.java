/*
 * Shows search results of four kinds in one list: rental branches, charging branches, place
 * results and place history. getContentNewInstance picks a holder class from the view type, and
 * each holder binds one row from the shared mDataList and highlights the shared keyWord in the
 * row's name. setDataList and setSelectReturnBranchSearchHistoryList replace the list and also
 * reset the empty-state and footer settings inherited from BaseMultiItemAdapter. showSearchError
 * drops the list and installs a retry listener. That listener stays active until the next call to
 * either setter clears it. Row clicks are passed to the ItemClickListener with the item and its
 * item type.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.m7.imkfsdk.utils.DensityUtil;
import com.brarolix.hkr.R;
import com.rental.branch.type.BranchType;
import com.rental.currentorder.adapter.BaseMultiItemAdapter;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.map.view.data.MapBranchViewData;
import com.rental.theme.utils.SearchStyleSpan;
import com.rental.theme.view.data.PoiData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseMultiItemAdapter<BaseSlideListItemData> {
    private Context context;
    /**
     * Read by every holder's fillViewPage through indexOf or contains, so it must not be null.
     * Call setKeyWord before a list refresh so the highlight is applied when the rows rebind.
     */
    private String keyWord = "";
    /**
     * Compared with the result of indexOf, so a missing keyword (-1) skips the highlight span and
     * any match from index 0 onwards gets one.
     */
    private static final int MIN_LENGTH = 0;
    private ItemClickListener itemClickListener;

    private static final int OFF_LINE = 2;//车网点下线

    /**
     * Only configures inherited display fields: the footer is enabled with the "no more" text, and
     * the empty layout fills the list and uses the grey background and a 16-size dark text. The
     * data list starts unset until a setter fills it.
     */
    public SearchResultAdapter(Context context, ItemClickListener listener) {
        super(context);
        this.context = context;
        this.itemClickListener = listener;

        showBottomEnable = true;
        fullEnableWithEmptyLayout = true;
        emptyLayoutBackgroundResId = Color.parseColor("#F1F3F6");
        noDataDescTextViewSize = 16;
        noDataDescTextViewColor = Color.parseColor("#333333");
        mButtonText = "重新加载";
        setBottomLayoutDesc(context.getResources().getString(R.string.no_more_desc));
        bottomLayoutBackgroundResId = 0;
        isShowbottomLayoutLine = false;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The view type maps to holders as follows: 0 is rental branch, 1 is charging branch, 2 is
     * place result and 3 is place history. Types 0 and 1 share one layout. Any other view type
     * returns null.
     */
    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return new SearchRentalResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_branch, parent, false), context);
            case 1:
                return new SearchChargeResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_branch, parent, false), context);
            case 2:
                return new SearchPoiResultViewHolder(LayoutInflater.from(context).inflate(R.layout.search_result_position, parent, false), context);
            case 3:
                return new SearchPoiHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_poi_history, parent, false), context);
        }
        return null;
    }

    /**
     * Switches the adapter to plain search mode. It sets the "no results" empty text and icon and
     * the normal footer without a line. It also nulls the retry listener that showSearchError may
     * have left. The list is recreated if showSearchError nulled it. It is then filled in place
     * with a copy of the given items, and a null argument leaves it empty.
     */
    @Override
    public void setDataList(List<BaseSlideListItemData> dataList) {
        noDataDesc = "没有查询到结果";
        emptyIcon = R.mipmap.icon_empty_data;
        bottomLayoutBackgroundResId = 0;
        setBottomLayoutDesc(context.getResources().getString(R.string.no_more_desc));
        isShowbottomLayoutLine = false;
        mOnClickListener = null;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Same replace-in-place as setDataList, but for history mode. The empty text and icon say the
     * history is empty, the footer reads as a clear-history action, its background id is -1 and
     * its line is shown. Call this rather than setDataList whenever history is displayed, because
     * each setter overwrites the other's footer settings.
     */
    public void setSelectReturnBranchSearchHistoryList(List<BaseSlideListItemData> dataList) {
        noDataDesc = "历史记录为空";
        emptyIcon = R.mipmap.icon_empty_no_exchange_record;
        bottomLayoutBackgroundResId = -1;
        setBottomLayoutDesc("清空历史记录");
        isShowbottomLayoutLine = true;
        mOnClickListener = null;
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list without touching the empty or footer settings. It needs
     * mDataList to exist, so a setter must have run since the last showSearchError, and items must
     * be non-null.
     */
    public void addDataList(List<BaseSlideListItemData> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Sets mDataList to null and stores the given listener for the empty layout's reload button.
     * Both stay in place until setDataList or setSelectReturnBranchSearchHistoryList rebuilds the
     * list and clears the listener.
     */
    public void showSearchError(View.OnClickListener onClickListener) {
        noDataDesc = "网络不给力";
        mDataList = null;
        emptyIcon = R.mipmap.icon_network_anomaly;
        this.mOnClickListener = onClickListener;
        notifyDataSetChanged();
    }

    /**
     * Binds view type 0 rows from MapBranchViewData, showing the name, distance, available car
     * count and a status badge with an icon.
     */
    private class SearchRentalResultViewHolder extends ContentViewHolder {
        private TextView address;
        private TextView distance;
        private TextView usableTxt;
        private ImageView branchIcon;
        private TextView icon;
        private LinearLayout itemLayout;
        private View line;

        public SearchRentalResultViewHolder(View itemView, Context context) {
            super(itemView, context);

            address = itemView.findViewById(R.id.address);
            distance = itemView.findViewById(R.id.distance);
            usableTxt = itemView.findViewById(R.id.carCount);
            branchIcon = itemView.findViewById(R.id.branchIcon);
            icon = itemView.findViewById(R.id.branchStatus);
            itemLayout = itemView.findViewById(R.id.item_root);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void fillViewPage(final int position) {
            if(position==0){
                line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(line, View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(line, View.VISIBLE);
            }
            MapBranchViewData data = (MapBranchViewData) mDataList.get(position);
            SpannableString name = new SpannableString(data.name);
            int startIndex = data.name.indexOf(keyWord);
            int endIndex = startIndex + keyWord.length();
            if (startIndex >= MIN_LENGTH) {
                name.setSpan(new SearchStyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            address.setText(name);
            distance.setText(context.getResources()
                    .getString(R.string.branch_distance) + getDistance(data.distance));
            usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));

            usableTxt.setText(data.car + context.getResources()
                    .getString(R.string.can_use_number));

            // The car count colour is chosen by count alone: zero or negative uses colour 3, and
            // any positive count uses colour 66.
            if (data.car <= 0) {
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
            } else {
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_66));
            }

            // Only an operating branch that is not marked offline (onlineType 2) gets the
            // same-place return look. returnFlag 1 shows the badge with its text, and returnFlag 2
            // hides it. Every other branch falls to the offline badge and the unusable icon.
            if (data.type == BranchType.OPERATE.getValue() && data.onlineType != OFF_LINE) {
                //源点
                if (data.returnFlag == 1) {
                    icon.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(icon, View.VISIBLE);
                    icon.setBackgroundResource(R.drawable.state_identical_free_returen);
                    icon.setText(R.string.backcar_samewhere);
                    branchIcon.setImageResource(R.mipmap.samepot);
                } else if (data.returnFlag == 2) {
                    icon.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(icon, View.GONE);
                    branchIcon.setImageResource(R.mipmap.samepot);
                }

            } else {
                icon.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(icon, View.VISIBLE);
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.off_line);
                branchIcon.setImageResource(R.mipmap.unusepot);
            }

            // The three type checks below run after the branch above and only replace the badge
            // text, background and icon. They do not set visibility, so they rely on the else
            // branch above having made the badge visible for these non-operating types.
            if (data.type == BranchType.CREATE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.building);
                branchIcon.setImageResource(R.mipmap.unusepot);
            }

            if (data.type == BranchType.MAINTENANCE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.maintenance);
                branchIcon.setImageResource(R.mipmap.unusepot);
            }

            if (data.type == BranchType.DISABLE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.disable);
                branchIcon.setImageResource(R.mipmap.unusepot);
            }
        }

        @Override
        public void bindClick(final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(mDataList.get(position), mDataList.get(position).getItemType());
                    }
                }
            });
        }

        @Override
        public void finish() {
        }
    }

    /**
     * Binds view type 1 rows from MapBranchViewData in the branch layout. Here the count shows
     * free charging piles instead of cars.
     */
    private class SearchChargeResultViewHolder extends ContentViewHolder {
        private TextView address;
        private TextView distance;
        private TextView usableTxt;
        private ImageView branchIcon;
        private TextView icon;
        private LinearLayout itemLayout;
        private View line;

        public SearchChargeResultViewHolder(View itemView, Context context) {
            super(itemView, context);

            address = itemView.findViewById(R.id.address);
            distance = itemView.findViewById(R.id.distance);
            usableTxt = itemView.findViewById(R.id.carCount);
            branchIcon = itemView.findViewById(R.id.branchIcon);
            icon = itemView.findViewById(R.id.branchStatus);
            itemLayout = itemView.findViewById(R.id.item_root);
            line = itemView.findViewById(R.id.line);
        }


        @Override
        public void fillViewPage(final int position) {
            if(position==0){
                line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(line, View.GONE);
            }else{
                line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(line, View.VISIBLE);
            }
            MapBranchViewData data = (MapBranchViewData) mDataList.get(position);
            SpannableString name = new SpannableString(data.name);
            int startIndex = data.name.indexOf(keyWord);
            int endIndex = startIndex + keyWord.length();
            if (startIndex >= MIN_LENGTH) {
                name.setSpan(new SearchStyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            address.setText(name);
            distance.setText(context.getResources()
                    .getString(R.string.branch_distance) + getDistance(data.distance));

            usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));

            // An operating branch that is online hides the badge and uses the enabled charging
            // icon. Any other branch shows the offline badge and the disabled icon.
            if (data.type == BranchType.OPERATE.getValue() && data.onlineType != OFF_LINE) {
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_66));
                icon.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(icon, View.GONE);
                branchIcon.setImageResource(R.mipmap.icon_search_list_charge_enable);
            } else {
                icon.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(icon, View.VISIBLE);
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.off_line);
                branchIcon.setImageResource(R.mipmap.icon_search_list_charge_unenable);
            }


            // The pile-count colour rule runs last and overrides the colour set by the status
            // branch above, so the final colour depends only on whether pile is above zero.
            usableTxt.setText(data.pile + context.getResources()
                    .getString(R.string.lot_can_use));
            if (data.pile <= 0) {
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
            } else {
                usableTxt.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_66));
            }

            if (data.type == BranchType.CREATE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.building);
                branchIcon.setImageResource(R.mipmap.icon_search_list_charge_unenable);
            }

            if (data.type == BranchType.MAINTENANCE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.maintenance);
                branchIcon.setImageResource(R.mipmap.icon_search_list_charge_unenable);
            }

            if (data.type == BranchType.DISABLE.getValue()) {
                icon.setBackgroundResource(R.drawable.state_office_line);
                icon.setText(R.string.disable);
                branchIcon.setImageResource(R.mipmap.icon_search_list_charge_unenable);
            }
        }

        @Override
        public void bindClick(final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(mDataList.get(position), mDataList.get(position).getItemType());
                    }
                }
            });
        }

        @Override
        public void finish() {
        }
    }


    /**
     * Binds view type 2 place rows from PoiData, showing the name with the keyword highlighted and
     * the address.
     */
    private class SearchPoiResultViewHolder extends ContentViewHolder {
        private TextView name;
        private TextView address;
        private LinearLayout itemLayout;
        private View line;

        public SearchPoiResultViewHolder(View itemView, Context context) {
            super(itemView, context);

            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            itemLayout = itemView.findViewById(R.id.item_root);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void fillViewPage(int position) {
            // Fresh layout params are built on every bind, so recycled rows never keep an old
            // margin. A place result that follows a row of another type gets a 10dp top margin and
            // no divider, which starts a visual group. For example, a row at position 3 after a
            // type 1 row gets the margin, and one after a type 2 row gets margin 0 and a visible
            // divider. Position 0 never shows a divider.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position > 0 && mDataList.get(position - 1).getItemType() != 2) {
                layoutParams.topMargin = DensityUtil.dip2px(10);
                line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(line, View.GONE);
            } else {
                layoutParams.topMargin = 0;
                if(position==0){
                    line.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(line, View.GONE);

                }else{
                    line.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(line, View.VISIBLE);
                }
            }
            itemLayout.setLayoutParams(layoutParams);

            PoiData data = (PoiData) mDataList.get(position);
            SpannableString nameText = new SpannableString(data.getName());
            // The contains check guarantees that indexOf returns a real index, so setSpan never
            // receives -1.
            if (data.getName().contains(keyWord)) {
                int startIndex = data.getName().indexOf(keyWord);
                int endIndex = startIndex + keyWord.length();
                nameText.setSpan(new SearchStyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            name.setText(nameText);
            address.setText(data.getAddress());
        }

        @Override
        public void bindClick(final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(mDataList.get(position), mDataList.get(position).getItemType());
                    }
                }
            });
        }

        @Override
        public void finish() {
        }
    }

    /**
     * Binds view type 3 history rows from PoiData in their own layout. The fields match the place
     * result holder, but there is no group margin.
     */
    private class SearchPoiHistoryViewHolder extends ContentViewHolder {
        private TextView name;
        private TextView address;
        private LinearLayout itemLayout;
        private View line;


        public SearchPoiHistoryViewHolder(View itemView, Context context) {
            super(itemView, context);

            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            itemLayout = itemView.findViewById(R.id.item_root);
            line = itemView.findViewById(R.id.line);
        }

        @Override
        public void fillViewPage(int position) {
            // Replacing the params on each bind resets the top margin to zero.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                line.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(line, View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(line, View.VISIBLE);
            }
            itemLayout.setLayoutParams(layoutParams);

            PoiData data = (PoiData) mDataList.get(position);
            SpannableString nameText = new SpannableString(data.getName());

            if (data.getName().contains(keyWord)) {
                int startIndex = data.getName().indexOf(keyWord);
                int endIndex = startIndex + keyWord.length();
                nameText.setSpan(new SearchStyleSpan(Typeface.NORMAL), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            name.setText(nameText);

            address.setText(data.getAddress());
        }

        @Override
        public void bindClick(final int position) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(mDataList.get(position), mDataList.get(position).getItemType());
                    }
                }
            });
        }

        @Override
        public void finish() {
        }
    }

    /**
     * Converts a distance string in metres to display text. 0 gives "0" plus the metre unit.
     * Values under 1000 are rounded to whole metres, so "356.7" becomes "357". Larger values are
     * divided by 1000 and shown with two decimals, so "1534" becomes "1.53" plus the kilometre
     * unit. The '.' separator is fixed regardless of locale. Input that is not numeric makes
     * Double.parseDouble throw.
     */
    private String getDistance(String distance) {
        DecimalFormat df = new DecimalFormat("0");
        DecimalFormat dfKilometre = new DecimalFormat(".00");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        dfKilometre.setDecimalFormatSymbols(decimalFormatSymbols);
        if (Double.parseDouble(distance) == 0) {
            return "0" + context.getResources().getString(R.string.metres);
        }
        if (Double.parseDouble(distance) < 1000) {
            return df.format(Double.parseDouble(distance)) + context.getResources().getString(R.string.metres);
        } else {
            return dfKilometre.format(Double.parseDouble(distance) / 1000) + context.getResources().getString(R.string.kilometre);
        }
    }

    /**
     * Receives the clicked item together with its item type (0 to 3), so the caller can cast the
     * item to MapBranchViewData or PoiData.
     */
    public interface ItemClickListener {
        void itemClick(BaseSlideListItemData data, int itemType);
    }
}
