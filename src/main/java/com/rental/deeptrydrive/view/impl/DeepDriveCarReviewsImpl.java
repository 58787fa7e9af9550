/*
 * Drives the multi-tab test-drive review screen. requestSuccess stores the payload, fills the car
 * header, may show a tips dialog, and builds one pager fragment per comment tab. The page-change
 * listener keeps the indicator, the bottom button label and tips, and the payload's edit-tab index
 * in step with the visible tab. checkData validates only the visible tab's required modules.
 * submitSuccess either advances one tab or, on the last tab, leaves the screen. Every method that
 * reads mData or mFragmentList depends on requestSuccess having run first.
 */
package com.rental.deeptrydrive.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.DeepDriveCarReviewsActivity;
import com.rental.deeptrydrive.fragment.DeepDriveCarReviewsFragment;
import com.rental.deeptrydrive.view.holder.DeepDriveCarReviewHolder;
import com.rental.deeptrydrive.view.iview.IDeepDriveCarReviews;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.SubmitReviewsEvent;
import com.rental.theme.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeepDriveCarReviewsImpl implements IDeepDriveCarReviews {

    private DeepDriveCarReviewsActivity mActivity;
    private DeepDriveCarReviewHolder mViewHolder;
    /**
     * Gates the tips dialog in showTipsDialog; the dialog also needs non-empty tips text.
     */
    private boolean isShowInitDialog;
    /**
     * On the final submit, true routes to the payOrder screen with mVehicleModeId; false posts
     * SubmitReviewsEvent and sets result code 1002.
     */
    private boolean isRightBtnFlag;
    private String mVehicleModeId;

    private DeepDriveCarReviewsData.PayloadBean mData;
    private ViewPager mViewPager;
    /**
     * One fragment per comment tab. Position i here is both ViewPager page i and
     * mData.getCommentTabs() entry i, which getFragmentPage, checkDataFalse and isAtLastPage rely
     * on.
     */
    private List<DeepDriveCarReviewsFragment> mFragmentList;

    public DeepDriveCarReviewsImpl(DeepDriveCarReviewsActivity activity, DeepDriveCarReviewHolder viewHolder, boolean isShowInitDialog, boolean isRightBtnFlag, String mVehicleModeId) {
        this.mActivity = activity;
        this.mViewHolder = viewHolder;
        this.isShowInitDialog = isShowInitDialog;
        this.isRightBtnFlag = isRightBtnFlag;
        this.mVehicleModeId = mVehicleModeId;
        mFragmentList = new ArrayList<>();
        mViewPager = mViewHolder.getViewPageReviews();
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
    public void requestSuccess(DeepDriveCarReviewsData.PayloadBean data) {
        this.mData = data;
        Glide.with(mActivity).load(mData.getFirstImage()).into(mViewHolder.getIvCarImage());
        mViewHolder.getTvCarName().setText(mData.getVehicleName());
        // The discount tip row is hidden when the text is empty. Each VdsAgent call reports the
        // same visibility change that was just applied to the view.
        if (EmptyUtils.isEmpty(mData.getDiscountTip())) {
            TextView tvTopTips = mViewHolder.getTvTopTips();
            tvTopTips.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTopTips, View.GONE);
        } else {
            TextView tvTopTips = mViewHolder.getTvTopTips();
            tvTopTips.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTopTips, View.VISIBLE);
            mViewHolder.getTvTopTips().setText(mData.getDiscountTip());
        }
        showTipsDialog(mData.getTipsContent());
        setViewPageData();
    }

    /**
     * Appends to mFragmentList instead of replacing it, so the list holds exactly one fragment per
     * tab only when this runs once.
     */
    private void setViewPageData() {
        for (int i = 0; i < mData.getCommentTabs().size(); i++) {
            mFragmentList.add(DeepDriveCarReviewsFragment.newFragment(mData, i));
        }
        mViewPager.setAdapter(new ReViewsPageAdapter(mActivity.getSupportFragmentManager()));
        // The listener is registered before setCurrentItem, so the jump to the saved tab updates
        // the bottom bar and indicator. Example: with a fresh adapter the pager sits at 0, so an
        // edit index of 0 takes the manual call below, while an index of 2 fires onPageSelected(2)
        // through setCurrentItem.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        if (mViewPager.getCurrentItem() == mData.getEditCommentTabIndex() && !mFragmentList.isEmpty()) {
            // No page change fires for the tab already shown, so its state is applied here.
            onPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        }
        // Restores the tab stored in the payload, which onPageSelected overwrites on every page
        // change.
        mViewPager.setCurrentItem(mData.getEditCommentTabIndex());
    }

    @Override
    public void submitSuccess() {
        // Both routes end by finishing the activity and returning. On any earlier tab, the pager
        // moves one page forward instead, and that move runs onPageSelected.
        if (isAtLastPage()) {
            new JMessageNotice(mActivity, "感谢您参与本次试驾测评~").show();
            if (isRightBtnFlag) {
                Bundle bundle = new Bundle();
                bundle.putString("vehicleModeId", mVehicleModeId);
                Router.build("payOrder").with(bundle).go(mActivity);
            } else {
                EventBus.getDefault().post(new SubmitReviewsEvent());
                mActivity.setResult(1002);
            }
            mActivity.finish();
            return;
        }
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Returns the fragment at the visible position, which is valid only because list index and
     * page position match.
     */
    public DeepDriveCarReviewsFragment getFragmentPage() {
        return mFragmentList.get(mViewPager.getCurrentItem());
    }

    @Override
    public void errorToast(String msg) {
        String tips;
        // TextUtils.isEmpty is true for both null and "", and either one falls back to the
        // net_error string.
        if (TextUtils.isEmpty(msg)) {
            tips = mActivity.getString(R.string.net_error);
        } else {
            tips = msg;
        }
        new JMessageNotice(mActivity, tips).show();
    }

    private void showTipsDialog(String tips) {
        // The dialog is not cancelable, so it closes only through its confirm or cancel handler,
        // and both of these dismiss it. The middle action does nothing.
        if (EmptyUtils.isNotEmpty(tips) && isShowInitDialog) {
            ConfirmDialog tipsDialog = new ConfirmDialog();
            tipsDialog.setEvent(new JConfirmEvent() {
                @Override
                public void executeConfirm() {
                    tipsDialog.dismiss();
                }

                @Override
                public void executeMiddle() {
                }

                @Override
                public void executeCancel() {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setCancelable(false);
            tipsDialog.setTitle(tips);
            tipsDialog.setConfirm("我知道了");
            tipsDialog.show(mActivity.getSupportFragmentManager(), "tips_dialog");
        }
    }


    /**
     * 检测数据是否完整
     */
    public boolean checkData() {
        // Only the modules of the currently visible tab are checked, in list order. The first
        // required module that fails gets a notice, the list scrolls to it, and false is returned.
        // Modules whose requiredFlag is not 1, and comment types other than 1, 2, 4, 5 and 6,
        // always pass.
        List<DeepDriveCarReviewsData.CommentModuleBean> commentModules = mData.getCommentTabs().get(mViewPager.getCurrentItem()).getCommentModules();
        for (int i = 0; i < commentModules.size(); i++) {
            DeepDriveCarReviewsData.CommentModuleBean bean = commentModules.get(i);
            if (bean.getRequiredFlag() == 1) {

                //非除小满意度的星级评分未评,或各系统各模版的必填描述未填写
                if (bean.getCommentType() == 1 && bean.getScore() == 0) {
                    checkDataFalse(bean.getTitle(), i);
                    return false;
                } else if (bean.getCommentType() == 2) {
                    if (bean.getScore() == 0 || EmptyUtils.isEmpty(bean.getInputContent())) {
                        checkDataFalse(bean.getTitle(), i);
                        return false;
                    }
                    //小满意度各模版的必填评分未填写
                    if (EmptyUtils.isNotEmpty(bean.getCommentsScoreResults())) {
                        for (int j = 0; j < bean.getCommentsScoreResults().size(); j++) {
                            DeepDriveCarReviewsData.CommentsScoreBean scoreBean = bean.getCommentsScoreResults().get(j);
                            if (scoreBean.getRequiredFlag() == 1) {
                                if (scoreBean.getScore() <= 0) {
                                    checkDataFalse(bean.getTitle(), i);
                                    return false;
                                }
                            }
                        }
                    }
                    //其他系统的标签模版没有选择
                } else if (bean.getCommentType() == 4
                        || bean.getCommentType() == 6) {
                    // Counts tags with a non-zero selectFlag and keeps the last one found.
                    // Example: tags A (selected), B (not) and C (selected, contentFlag 1, empty
                    // text) give count 2 and selectBean C, so the check fails with C's title. A's
                    // text is never checked.
                    int count = 0;
                    // This placeholder is replaced whenever at least one tag is selected, and the
                    // count check below returns before it could be read otherwise.
                    DeepDriveCarReviewsData.CommentTagBean selectBean = new DeepDriveCarReviewsData.CommentTagBean();
                    List<DeepDriveCarReviewsData.CommentTagBean> tag = bean.getTag();
                    for (int j = 0; j < tag.size(); j++) {
                        DeepDriveCarReviewsData.CommentTagBean commentTagBean = tag.get(j);
                        if (commentTagBean.getSelectFlag() != 0) {
                            count++;
                            selectBean = commentTagBean;
                        }
                    }
                    if (count <= 0) {
                        checkDataFalse(bean.getTitle(), i);
                        return false;
                    }
                    //标签内容未填写
                    if (selectBean.getContentFlag() == 1
                            && EmptyUtils.isEmpty(selectBean.getInputContent())) {
                        checkDataFalse(selectBean.getTitle(), i);
                        return false;
                    }
                    //其他系统的文本描述没有填写
                } else if (bean.getCommentType() == 5) {
                    if (EmptyUtils.isEmpty(bean.getInputContent())) {
                        checkDataFalse(bean.getTitle(), i);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * postion is the module's index in the tab's module list. The visible fragment scrolls to that
     * index so the missing entry comes into view.
     */
    private void checkDataFalse(String item, int postion) {
        new JMessageNotice(mActivity, item + "未点评，请点评后提交").show();
        mFragmentList.get(mViewPager.getCurrentItem()).scrollToPosition(postion);
    }

    /**
     * Example: with 3 tabs, only index 2 is last. With an empty list, size - 1 is -1, which the
     * pager's current item never equals.
     */
    public boolean isAtLastPage() {
        return mViewPager.getCurrentItem() == mFragmentList.size() - 1;
    }

    public DeepDriveCarReviewsData.PayloadBean getData() {
        return mData;
    }

    /**
     * Serves fragments straight from mFragmentList, so the page count always equals the number of
     * fragments created in setViewPageData.
     */
    class ReViewsPageAdapter extends FragmentPagerAdapter {

        public ReViewsPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // On the last tab, the bottom button reads as a publish label and the bottom tips are
            // shown. On every other tab it reads as a next-step label and the tips are hidden.
            mViewHolder.getIndicatorView().setCurrentItem(position);
            mViewHolder.getTvBottom().setText(isAtLastPage() ? "发布" : "下一步");
            TextView tvBottomTips = mViewHolder.getTvBottomTips();
            int tipsVisibility = isAtLastPage() ? View.VISIBLE : View.GONE;
            tvBottomTips.setVisibility(tipsVisibility);
            VdsAgent.onSetViewVisibility(tvBottomTips, tipsVisibility);
            // Storing the position in the payload lets setViewPageData restore this tab, and it
            // keeps getEditCommentTabIndex matched to the visible page.
            mData.setEditCommentTabIndex(position);
        }
    };
}
