/*
 * Presents the review-comparison screen: a top tip banner and a list of comment items. It can also
 * open a head-icon check dialog. The activity passes in the list and tip views directly rather
 * than through a holder. successData stores the payload, which getViewData then returns, and
 * attaches the reviews adapter to the list.
 */
package com.rental.deeptrydrive.view.impl;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.CompareCarDetailReviewsActivity;
import com.rental.deeptrydrive.adapter.CompareCarReviewsAdapter;
import com.rental.deeptrydrive.view.decoration.VerticalItemDecoration;
import com.rental.deeptrydrive.view.iview.ICompareCarDetail;
import com.rental.theme.component.CheckHeadIconDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;

public class CompareCarDetailReviewsImpl implements ICompareCarDetail {
    /**
     * Hosting activity; also the event receiver for the head-icon dialog and the source of its
     * fragment manager.
     */
    private CompareCarDetailReviewsActivity mContext;
    private RecyclerView mRecyclerViewEdit;

    /**
     * Last payload given to successData; null until the first success.
     */
    private CompareCarDetailData.PayloadBean mData;

    private TextView mTvTopTips;

    public CompareCarDetailReviewsImpl(CompareCarDetailReviewsActivity context, RecyclerView recyclerViewEdit, TextView tvTopTips) {
        this.mContext = context;
        this.mRecyclerViewEdit = recyclerViewEdit;
        this.mTvTopTips = tvTopTips;
    }


    /**
     * A caller gets null here before successData has run.
     */
    public CompareCarDetailData.PayloadBean getViewData() {
        return this.mData;
    }

    /**
     * view显示加载dialog 具体显示内容 在view层设置
     */
    @Override
    public void showLoading() {
        mContext.addCover();
    }

    /**
     * view隐藏加载dialog 具体显示内容 在view层设置
     */
    @Override
    public void hideLoading() {
        mContext.removeCover();
    }

    @Override
    public void successData(CompareCarDetailData.PayloadBean data) {
        // The banner shows only for a non-empty tips map that has a "top" entry; in every other
        // case it is GONE.
        if (EmptyUtils.isNotEmpty(data.getTips())) {
            if (data.getTips().containsKey("top")) {
                mTvTopTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) mTvTopTips, View.VISIBLE);
                mTvTopTips.setText(data.getTips().get("top").getMessageContent());
            } else {
                mTvTopTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) mTvTopTips, View.GONE);
            }
        } else {
            mTvTopTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) mTvTopTips, View.GONE);
        }
        mData = data;

        mRecyclerViewEdit.addItemDecoration(new VerticalItemDecoration(ScreenUtil.dip2px(mContext, 10.0F)));
        // The true flag is what this screen passes to the shared reviews adapter, where the detail
        // screen passes false.
        mRecyclerViewEdit.setAdapter(new CompareCarReviewsAdapter(mContext, mData.getCommentItems(), true));
    }

    @Override
    public void errorToast(String errorMsg) {
        // Falls back to the generic network-error string when errorMsg is null or empty.
        JMessageNotice notice = new JMessageNotice(mContext, TextUtils.isEmpty(errorMsg) ? mContext.getString(R.string.net_error) : errorMsg);
        notice.show();
    }

    @Override
    public void showHeadIconDialog() {
        // The dialog reports back to the activity through setEvent, and the same tag is used both
        // to show it and for the tracking call.
        CheckHeadIconDialog dialog = new CheckHeadIconDialog();
        dialog.setEvent(mContext);
        FragmentManager supportFragmentManager = mContext.getSupportFragmentManager();
        dialog.show(supportFragmentManager, "HeadIconDialog");
        VdsAgent.showDialogFragment(dialog, supportFragmentManager, "HeadIconDialog");
    }
}
