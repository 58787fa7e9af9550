/*
 * Drives the screen where the user picks car series to compare. It implements the view interface
 * and the add and delete callbacks of two list adapters. successData fills the tip banner and
 * builds the selected-cars adapter. When series exist, it also builds the selectable-series
 * adapter, then wires the bottom link and the start button. Picks arrive in addCallBack, which
 * grows mTempChooseCar and pushes it to the selected adapter; deletions arrive in deleteCallBack
 * and go back to the selecting adapter. After either, changeStatus uses the size of mTempChooseCar
 * to set the count label and whether the start button works, and that button sends the joined
 * series ids to the comparison screen.
 */
package com.rental.deeptrydrive.view.impl;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.SeriesListBean;
import com.soltevio.netmodule.bean.deeptrydrive.TestDrovePageData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.ChooseToCompareCarActivity;
import com.rental.deeptrydrive.adapter.CompareCarSelectedAdapter;
import com.rental.deeptrydrive.adapter.CompareCarSelectingAdapter;
import com.rental.deeptrydrive.view.holder.ChooseToCompareCarHolder;
import com.rental.deeptrydrive.view.iview.IChooseToCompareCar;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseToCompareCarImpl implements IChooseToCompareCar, CompareCarSelectingAdapter.OnAddCarCallBack, CompareCarSelectedAdapter.OnDeleteCarCallBack {

    /**
     * Hosting activity; supplies the loading cover, resources and the context for routing,
     * adapters and notices.
     */
    private ChooseToCompareCarActivity mContext;
    /**
     * Gives access to every view this class updates.
     */
    private ChooseToCompareCarHolder mHolder;
    /**
     * Created in successData only when the series list is non-empty, and deleteCallBack calls it
     * directly.
     */
    private CompareCarSelectingAdapter mCompareCarSelectingAdapter;
    //我即将选的车
    private List<SeriesListBean> mTempChooseCar = new ArrayList<>();
    //我选好的车
    private CompareCarSelectedAdapter mCompareCarSelectedAdapter;

    public ChooseToCompareCarImpl(ChooseToCompareCarActivity context, ChooseToCompareCarHolder holder) {
        this.mContext = context;
        this.mHolder = holder;
    }

    @Override
    public void showLoading() {
        mContext.addCover();
    }

    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void successData(TestDrovePageData.PayloadBean data) {
        // The top banner shows only when the tips map is non-empty and has a "top" entry; both
        // other cases hide it with GONE so it takes no space.
        if (EmptyUtils.isNotEmpty(data.getTips())) {
            if (data.getTips().containsKey("top")) {
                TextView tvTopTips = mHolder.getTvTopTips();
                tvTopTips.setVisibility(View.VISIBLE);
                // Each visibility change is also passed to VdsAgent so the tracking agent records
                // it.
                VdsAgent.onSetViewVisibility((View) tvTopTips, View.VISIBLE);
                mHolder.getTvTopTips().setText(data.getTips().get("top").getMessageContent());
            } else {
                TextView tvTopTips = mHolder.getTvTopTips();
                tvTopTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) tvTopTips, View.GONE);
            }
        } else {
            TextView tvTopTips = mHolder.getTvTopTips();
            tvTopTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tvTopTips, View.GONE);
        }


        // Both lists have nested scrolling turned off, so they do not run nested scrolling with
        // their parent.
        mHolder.getRecyclerViewChooseCarEd().setNestedScrollingEnabled(false);
        mHolder.getRecyclerViewChooseCarIng().setNestedScrollingEnabled(false);

        // Built before any pick can happen, since addCallBack pushes into it; it receives this
        // class as its delete callback.
        mCompareCarSelectedAdapter = new CompareCarSelectedAdapter(mContext, this);
        mHolder.getRecyclerViewChooseCarEd().setAdapter(mCompareCarSelectedAdapter);

        // With series to pick from, the list and the no-more-data footer show and the empty view
        // hides; with none, the reverse happens.
        if (EmptyUtils.isNotEmpty(data.getSeriesList())) {
            RecyclerView recyclerViewChooseCarIng = mHolder.getRecyclerViewChooseCarIng();
            recyclerViewChooseCarIng.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) recyclerViewChooseCarIng, View.VISIBLE);
            TextView tvNoMoreData = mHolder.getTvNoMoreData();
            tvNoMoreData.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) tvNoMoreData, View.VISIBLE);
            LinearLayout llNoContent = mHolder.getLlNoContent();
            llNoContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) llNoContent, View.GONE);
            // Receives this class as its add callback, which is how picks reach addCallBack.
            mCompareCarSelectingAdapter = new CompareCarSelectingAdapter(mContext, data.getSeriesList(), this);
            mHolder.getRecyclerViewChooseCarIng().setAdapter(mCompareCarSelectingAdapter);
        } else {
            RecyclerView recyclerViewChooseCarIng = mHolder.getRecyclerViewChooseCarIng();
            recyclerViewChooseCarIng.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) recyclerViewChooseCarIng, View.GONE);
            TextView tvNoMoreData = mHolder.getTvNoMoreData();
            tvNoMoreData.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) tvNoMoreData, View.GONE);
            LinearLayout llNoContent = mHolder.getLlNoContent();
            llNoContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) llNoContent, View.VISIBLE);
        }

        // The text is bottomDes plus an eight-character link suffix. With a 10-character bottomDes
        // the string is 18 long. Indexes 10 to 18 are colored, and the last character, a space at
        // 17 to 18, is drawn as the arrow image.
        SpannableString spannableString = new SpannableString(data.getBottomDes() + "  立即前往  ");
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.hkr_color_56)), data.getBottomDes().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ImageSpan(mContext, R.mipmap.icon_evaluation_green_arrow, ImageSpan.ALIGN_BASELINE), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHolder.getTvBottomTips().setText(spannableString);
        mHolder.getTvBottomTips().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        //立即前往 跳转首页并打开附近
                        Bundle bundle = new Bundle();
                        bundle.putString("from_book_order_pay", "open_near");
                        Router.build("mainWindow")
                                .with(bundle)
                                .go(mContext);
                    }
                }
        );
        mHolder.getTvStartPK().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Bundle bundle = new Bundle();
                        // The chosen series ids travel as one comma-joined string under "ids".
                        bundle.putString("ids", getChooseCarIds());
                        // Opened with request code 101, so the result comes back to mContext under
                        // that code.
                        Router.build("compareCarDetailReviewsActivity")
                                .with(bundle)
                                .requestCode(101)
                                .go(mContext);
                    }
                }
        );
    }

    @Override
    public void errorToast(String errorMsg) {
        // Falls back to the generic network-error string when errorMsg is null or empty.
        JMessageNotice notice = new JMessageNotice(mContext, TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.net_error) : errorMsg);
        notice.show();
    }

    @Override
    public void addCallBack(SeriesListBean bean) {
        // The bean is appended without a duplicate check, and the whole list is handed to the
        // selected adapter each time.
        mTempChooseCar.add(bean);
        mCompareCarSelectedAdapter.updateChooseCarData(mTempChooseCar);
        changeStatus();
    }

    @Override
    public void deleteCallBack(SeriesListBean data) {
        // Hands the removed series back to the selecting adapter, then refreshes the label and
        // button from the size of mTempChooseCar.
        mCompareCarSelectingAdapter.updateUnChooseCarData(data);
        changeStatus();
    }

    /**
     * Example: with two picked series the label reads "2个车系" and the start button becomes enabled
     * with the black background. With one or none it is disabled and gray, so comparing needs at
     * least two picks.
     */
    private void changeStatus() {
        mHolder.getTvChooseCarNum().setText(mTempChooseCar.size() + "个车系");
        if (mTempChooseCar.size() > 1) {
            mHolder.getTvStartPK().setEnabled(true);
            mHolder.getTvStartPK().setBackgroundResource(R.drawable.btn_black_radius_25);
        } else {
            mHolder.getTvStartPK().setEnabled(false);
            mHolder.getTvStartPK().setBackgroundResource(R.drawable.btn_gray_radius_25);
        }
    }

    /**
     * Joins the ids in pick order, each followed by a comma, then cuts off the last character. Ids
     * 12 and 34 give "12,34,", which is returned as "12,34". Called only from the start button,
     * which changeStatus enables only when more than one series is picked.
     */
    private String getChooseCarIds() {
        StringBuilder ids = new StringBuilder();
        for (SeriesListBean car : mTempChooseCar) {
            ids.append(car.getVehicleSeriesId()).append(",");
        }
        return ids.substring(0, ids.length() - 1);
    }
}
