/*
 * Renders the test-drive car detail screen from one payload. It fills the header image, name,
 * price and two optional labels, then the average score with a per-category percentage breakdown.
 * It finishes with a two-page pager for single and multiple evaluations, linked to a clickable tab
 * indicator. The booking button either shows the payload's action tip or routes to the subscribe
 * screen with the jump id. showError falls back to the net_error string when the message is empty.
 */
package com.rental.deeptrydrive.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.DeepTryDriveCarDetailActivity;
import com.rental.deeptrydrive.enu.EvaluationType;
import com.rental.deeptrydrive.fragment.DeepTryDriveCarDetailFragment;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarDetailViewHolder;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveCarDetailView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class DeepTryDriveCarDetailViewImpl implements IDeepTryDriveCarDetailView {

    private DeepTryDriveCarDetailActivity mActivity;
    /**
     * Taken once in the constructor and used for the indicator's title and fill colors.
     */
    private Resources mResources;

    private DeepTryDriveCarDetailViewHolder mViewHolder;

    public DeepTryDriveCarDetailViewImpl(DeepTryDriveCarDetailActivity activity, DeepTryDriveCarDetailViewHolder viewHolder) {
        this.mActivity = activity;
        this.mViewHolder = viewHolder;
        this.mResources = mActivity.getResources();
    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void showInfo(final DeepTryDriveDetailData.PayloadBean data) {
        Glide.with(mActivity).load(data.getFirstImage()).into(mViewHolder.getmIvDetailCar());
        mViewHolder.getmTvDetailCarName().setText(data.getVehicleName());
        // The sale price is parsed as HTML markup. When it is empty, the price view keeps whatever
        // text it already had.
        if (EmptyUtils.isNotEmpty(data.getSalePrice())) {
            mViewHolder.getmTvDetailCarPrice().setText(Html.fromHtml(data.getSalePrice()));
        }
        mViewHolder.getmTvDetailCarLabel().setText(data.getLowestTestDrivePrice());
        // Each label is hidden when its text is null or empty. The VdsAgent calls report the same
        // visibility change to the analytics SDK.
        int labelVisibility = TextUtils.isEmpty(data.getLowestTestDrivePrice()) ? View.GONE : View.VISIBLE;
        mViewHolder.getmTvDetailCarLabel().setVisibility(labelVisibility);
        VdsAgent.onSetViewVisibility(mViewHolder.getmTvDetailCarLabel(), labelVisibility);
        mViewHolder.getmTvDetailCarLabel2().setText(data.getLowestSaleMonthlySupply());
        int label2Visibility = TextUtils.isEmpty(data.getLowestSaleMonthlySupply()) ? View.GONE : View.VISIBLE;
        mViewHolder.getmTvDetailCarLabel2().setVisibility(label2Visibility);
        VdsAgent.onSetViewVisibility(mViewHolder.getmTvDetailCarLabel2(), label2Visibility);


        // The decimal separator is forced to "." so the score always shows two decimals with a
        // dot. Example: an average of 4.5 shows as "4.50", never "4,50", even on a device locale
        // that uses a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        mViewHolder.getmTvDetailCarScore().setText(df.format(data.getAverage()));
        // The bar gets the unformatted average as a string, e.g. "4.5", not the two-decimal text
        // shown above it.
        mViewHolder.getmBarDetailScore().setProgressBar(String.valueOf(data.getAverage()));
        mViewHolder.getmTvDetailEvaluation().setText(data.getCommentDetailNum1());
        // Clearing first means a repeated showInfo call replaces the breakdown rows instead of
        // stacking new ones under the old.
        mViewHolder.getmLlDetailProgress().removeAllViews();
        for (int i = 0; i < data.getCommentStatistics().size(); i++) {
            // Inflated with attachToRoot false, so the row gets the container's layout params but
            // is added explicitly after its views are filled.
            View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_score_progress, mViewHolder.getmLlDetailProgress(), false);
            DeepTryDriveDetailData.PayloadBean.CommentStatisticsBean bean = data.getCommentStatistics().get(i);
            TextView tvTitle = (TextView) inflate.findViewById(R.id.tvProcessTitle);
            ProgressBar bar = (ProgressBar) inflate.findViewById(R.id.proBar);
            TextView tvScore = (TextView) inflate.findViewById(R.id.tvProcessPercent);
            tvTitle.setText(bean.getName());
            // The same percentage drives the bar progress and the label. Example: 80 gives
            // progress 80 and the text "80%".
            bar.setProgress(bean.getPercentage());
            tvScore.setText(bean.getPercentage() + "%");
            mViewHolder.getmLlDetailProgress().addView(inflate);
        }

        setViewPagerData(data);

        // setOnClickListener replaces any earlier listener, so the button always acts on the
        // latest payload.
        mViewHolder.getmTvBookingDrive().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A non-empty action tip blocks navigation and is only shown as a notice.
                if (EmptyUtils.isNotEmpty(data.getActionTip())) {
                    new JMessageNotice(mActivity, data.getActionTip()).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", data.getTestDriveJumpDetailId());
                    Router.build("deepDriveSubscribeActivity").with(bundle).go(mActivity);
                }

            }
        });
    }

    /**
     * Fragment order must match titleList in initMagicIndicator: page 0 is the single-evaluation
     * view under the first title, and page 1 is the multiple-evaluation view under the second.
     */
    private void setViewPagerData(DeepTryDriveDetailData.PayloadBean data) {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(DeepTryDriveCarDetailFragment.newInstance(data, EvaluationType.EVALUATION_SINGLE));
        fragmentList.add(DeepTryDriveCarDetailFragment.newInstance(data, EvaluationType.EVALUATION_MULTIPLE));

        initMagicIndicator();
        mViewHolder.getViewPager().setAdapter(new DetailPagerAdapter(mActivity.getSupportFragmentManager(), fragmentList));
    }

    private void initMagicIndicator() {
        final List<String> titleList = new ArrayList<>();
        titleList.add("车辆点评");
        titleList.add("车辆对比");

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextColor(mResources.getColor(R.color.hkr_color_1));
                simplePagerTitleView.setClipColor(mResources.getColor(R.color.hkr_color_4));
                // Tapping a title switches the pager to that index. ViewPagerHelper.bind carries
                // pager scrolls back to the indicator, so the two stay in sync in both directions.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        mViewHolder.getViewPager().setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // The 3dp vertical padding is converted to pixels for the current screen density.
                indicator.setVerticalPadding(UIUtil.dip2px(context, 3));
                indicator.setFillColor(mResources.getColor(R.color.hkr_color_56));
                return indicator;
            }
        });

        mViewHolder.getIndicator().setNavigator(commonNavigator);
        ViewPagerHelper.bind(mViewHolder.getIndicator(), mViewHolder.getViewPager());
    }

    @Override
    public void showError(String msg) {
        String tips;
        if (TextUtils.isEmpty(msg)) {
            tips = mActivity.getString(R.string.net_error);
        } else {
            tips = msg;
        }
        new JMessageNotice(mActivity, tips).show();
    }

    /**
     * Backed by the fixed two-fragment list built in setViewPagerData, so getCount is 2 for this
     * screen.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> pageList;

        DetailPagerAdapter(FragmentManager fg, List<Fragment> pageList) {
            super(fg);
            this.pageList = pageList;
        }

        @Override
        public Fragment getItem(int position) {
            return pageList.get(position);
        }

        @Override
        public int getCount() {
            return pageList.size();
        }
    }
}
