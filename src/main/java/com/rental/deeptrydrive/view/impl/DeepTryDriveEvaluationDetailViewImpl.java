/*
 * Renders one evaluation detail screen. The activity supplies the loading cover and the holder
 * supplies every target view, while successData copies a CommentResultBean into those views. Tag
 * rows, two result lists and an image grid are built by inflating item layouts into container
 * LinearLayouts, and each container is cleared first so repeated calls replace rows instead of
 * stacking them. errorData shows a notice with the message, or a default network-error string.
 */
package com.rental.deeptrydrive.view.impl;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.activity.DeepTryDriveEvaluationDetailActivity;
import com.rental.deeptrydrive.adapter.CarInfoAdapter;
import com.rental.deeptrydrive.view.holder.DeepTryDriveEvaluationViewHolder;
import com.rental.deeptrydrive.view.iview.IDeepTryDriveEvaluationDetailView;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.RatingBar;

import java.util.List;

public class DeepTryDriveEvaluationDetailViewImpl implements IDeepTryDriveEvaluationDetailView {
    private DeepTryDriveEvaluationDetailActivity mActivity;
    private DeepTryDriveEvaluationViewHolder mViewHolder;

    public DeepTryDriveEvaluationDetailViewImpl(DeepTryDriveEvaluationDetailActivity activity, DeepTryDriveEvaluationViewHolder holder) {
        mActivity = activity;
        mViewHolder = holder;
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
    public void successData(CommentResultBean data) {
        // Glide loads the avatar asynchronously; if the load fails, the bundled head-portrait icon
        // is shown instead.
        Glide.with(mActivity).load(data.getHeadPortrait()).error(R.mipmap.icon_head_portrait).into(mViewHolder.getIvEvaluationIcon());
        mViewHolder.getTvEvaluationPhone().setText(data.getUserName());
        mViewHolder.getTvEvaluationTime().setText(data.getCreateTime());
        mViewHolder.getBarEvaluation().setProgressBar(data.getFraction());
        mViewHolder.getTvEvaluationCarName().setText(data.getVehicleName());
        // The price is parsed as HTML and set only when non-empty, so an empty price leaves
        // whatever text the view already had.
        if (EmptyUtils.isNotEmpty(data.getSalePrice())) {
            mViewHolder.getTvEvaluationCarPrice().setText(Html.fromHtml((data.getSalePrice())));
        }

        // With no tags the whole tag block is hidden. VdsAgent is told of every visibility change,
        // alongside each setVisibility call.
        if (EmptyUtils.isEmpty(data.getTags())) {
            LinearLayout layout = mViewHolder.getLlEvaluationLayout();
            layout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout, View.GONE);
        } else {
            LinearLayout layout = mViewHolder.getLlEvaluationLayout();
            layout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
            // Clearing before the loop keeps a second successData call from duplicating tag rows.
            mViewHolder.getLlEvaluationLayout().removeAllViews();
            for (int i = 0; i < data.getTags().size(); i++) {
                // With attachToRoot false, the row gets the container's layout params but is
                // attached only by the addView at the end of the loop.
                View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.item_evaluation, mViewHolder.getLlEvaluationLayout(), false);
                TextView tvEvaluationTitle = (TextView) viewItem.findViewById(R.id.tvEvaluationTitle);
                TextView tvEvaluationContent = (TextView) viewItem.findViewById(R.id.tvEvaluationContent);
                tvEvaluationTitle.setText(data.getTags().get(i).getTitle());
                tvEvaluationContent.setText(data.getTags().get(i).getLabelNames());
                mViewHolder.getLlEvaluationLayout().addView(viewItem);
            }
        }

        // Both lists use the same row layout. The flag hides the rating bar for the top list and
        // shows each row's score for the bottom one.
        addResultItem(mViewHolder.getLlTopResult(), data.getCommentsResults(), false);
        addResultItem(mViewHolder.getLlBottomResult(), data.getCommentsScoreResults(), true);

        // The image section needs both the thumbnail list and the large-image list; if either is
        // empty, the section is left as it was.
        if (EmptyUtils.isNotEmpty(data.getImgs()) && EmptyUtils.isNotEmpty(data.getBigImgs())) {
            // The count badge appears only past nine images; for example, 12 images shows "12张",
            // while 9 or fewer hides it.
            if (data.getImgs().size() > 9) {
                LinearLayout linearLayout = mViewHolder.getLlImageNumber();
                linearLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(linearLayout, View.VISIBLE);
                mViewHolder.getTvNum().setText(data.getImgs().size() + "张");
            } else {
                LinearLayout linearLayout = mViewHolder.getLlImageNumber();
                linearLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(linearLayout, View.GONE);
            }

            // The adapter gets both lists and the limit 9, the same threshold the badge uses.
            mViewHolder.getRecyclerViewCar().setAdapter(new CarInfoAdapter(mActivity, data.getImgs(), data.getBigImgs(), 9));
        }
    }

    @Override
    public void errorData(String msg) {
        new JMessageNotice(mActivity, TextUtils.isEmpty(msg) ? mActivity.getString(R.string.net_error) : msg).show();
    }


    /**
     * Replaces the rows of layout with one row per bean, showing its title and content. show
     * decides whether each row's rating bar is visible and filled with the score.
     */
    private void addResultItem(LinearLayout layout, List<CommentResultBean.CommentsScoreResultsBean> data, boolean show) {

        // An empty or null list returns before removeAllViews, so rows from an earlier call stay
        // on screen.
        if (EmptyUtils.isEmpty(data)) {
            return;
        }

        layout.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            View viewItem = LayoutInflater.from(mActivity).inflate(R.layout.item_result, layout, false);
            TextView tvResultTitle = (TextView) viewItem.findViewById(R.id.tvResultTitle);
            TextView tvResultContent = (TextView) viewItem.findViewById(R.id.tvResultContent);
            RatingBar barResult = (RatingBar) viewItem.findViewById(R.id.barResult);

            CommentResultBean.CommentsScoreResultsBean bean = data.get(i);

            tvResultTitle.setText(bean.getTitle());
            tvResultContent.setText(bean.getContent());

            if (show) {
                barResult.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(barResult, View.VISIBLE);
                barResult.setProgressBar(bean.getScore());
            } else {
                barResult.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(barResult, View.GONE);
            }

            layout.addView(viewItem);
        }

    }
}
