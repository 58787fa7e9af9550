/*
 * Binds comment cards, each showing the author's avatar, name and time, an optional rating, the
 * car name, an optional price, the HTML comment text and an optional grid of photos. The adapter
 * runs either on its own over the full comment list or wrapped by EvaluationAdapterWrapper, which
 * puts a header at position 0 and passes its positions through unchanged. The all-evaluation flag
 * says which case applies, and binding shifts the index and picks the card background to match. A
 * tap opens one of two detail screens, chosen by the evaluation type string.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CommentResultBean;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.enu.EvaluationType;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.RatingBar;
import com.rental.theme.view.decoration.GridDividerItemDecoration;

import java.util.List;

public class EvaluationAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    private List<CommentResultBean> mCommentData;
    /**
     * True when the adapter is used directly over every comment; false when it sits behind the
     * wrapper's header row.
     */
    private boolean isAllEvaluation;
    /**
     * Compared with EvaluationType names to choose the screen that a tapped card opens.
     */
    private String evaluationType;

    public EvaluationAdapter(Context context, List<CommentResultBean> data, boolean isAllEvaluation, String evaluationType) {
        this.mContext = context;
        this.mCommentData = data;
        this.isAllEvaluation = isAllEvaluation;
        this.evaluationType = evaluationType;
    }

    public void updateData(List<CommentResultBean> data) {
        mCommentData = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deep_try_drive_evaluation, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ConstraintLayout itemEvaluationLayout = holder.getView(R.id.itemEvaluationLayout);
        ImageView ivEvaluationIcon = holder.getView(R.id.ivEvaluationIcon);
        TextView tvEvaluationPhone = holder.getView(R.id.tvEvaluationPhone);
        TextView tvEvaluationTime = holder.getView(R.id.tvEvaluationTime);
        TextView tvLabelFen = holder.getView(R.id.tvLabelFen);
        RatingBar barEvaluation = holder.getView(R.id.barEvaluation);
        TextView tvEvaluationCarName = holder.getView(R.id.tvEvaluationCarName);
        TextView tvEvaluationCarPrice = holder.getView(R.id.tvEvaluationCarPrice);
        TextView tvEvaluationContent = holder.getView(R.id.tvEvaluationContent);
        RecyclerView recyclerViewCar = holder.getView(R.id.recyclerViewCar);
        LinearLayout llImageNumber = holder.getView(R.id.llImageNumber);
        TextView tvNum = holder.getView(R.id.tvNum);

        // 非全部评价时外层带有头部，位置需减一
        final CommentResultBean bean = mCommentData.get(isAllEvaluation ? position : (position - 1));

        // If the avatar fails to load, the default head portrait icon is shown instead.
        Glide.with(mContext).load(bean.getHeadPortrait()).error(R.mipmap.icon_head_portrait).into(ivEvaluationIcon);
        tvEvaluationPhone.setText(bean.getUserName());
        tvEvaluationTime.setText(bean.getCreateTime());

        // The rating label and bar are shown only when a fraction is present. Otherwise both are
        // hidden, so a recycled row never keeps a previous card's rating.
        if (EmptyUtils.isNotEmpty(bean.getFraction())) {
            tvLabelFen.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvLabelFen, View.VISIBLE);
            barEvaluation.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(barEvaluation, View.VISIBLE);
            barEvaluation.setProgressBar(bean.getFraction());
        } else {
            tvLabelFen.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvLabelFen, View.GONE);
            barEvaluation.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(barEvaluation, View.GONE);
        }

        tvEvaluationCarName.setText(bean.getVehicleName());

        // The price appears, parsed as HTML, only when sale price text exists. It is hidden
        // otherwise, for the same recycling reason.
        if (EmptyUtils.isNotEmpty(bean.getSalePrice())) {
            tvEvaluationCarPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvEvaluationCarPrice, View.VISIBLE);
            tvEvaluationCarPrice.setText(Html.fromHtml(bean.getSalePrice()));
        } else {
            tvEvaluationCarPrice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvEvaluationCarPrice, View.GONE);
        }

        tvEvaluationContent.setText(Html.fromHtml(bean.getCommentsResult()));

        // Standalone cards get the rounded white drawable; cards inside the wrapper get a flat
        // color fill.
        if (isAllEvaluation) {
            itemEvaluationLayout.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white_radius_10));
        } else {
            itemEvaluationLayout.setBackgroundColor(mContext.getResources().getColor(R.color.hkr_color_4));
        }

        // Photos show only when both the thumbnail list and the large image list are non-empty. If
        // either is empty, both the grid and the count badge are hidden.
        if (EmptyUtils.isNotEmpty(bean.getImgs()) && EmptyUtils.isNotEmpty(bean.getBigImgs())) {
            // The count badge appears only when there are more than three photos, since the grid
            // has three columns; with 5 thumbnails it reads 5张.
            if (bean.getImgs().size() > 3) {
                llImageNumber.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(llImageNumber, View.VISIBLE);
                tvNum.setText(bean.getImgs().size() + "张");
            } else {
                llImageNumber.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(llImageNumber, View.GONE);
            }
            recyclerViewCar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(recyclerViewCar, View.VISIBLE);
            recyclerViewCar.setNestedScrollingEnabled(false);
            recyclerViewCar.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Holders are recycled, so a divider is added only when the grid has none; adding one
            // on every bind would stack dividers.
            if (recyclerViewCar.getItemDecorationCount() <= 0) {
                recyclerViewCar.addItemDecoration(new GridDividerItemDecoration(mContext));
            }
            // A new photo adapter is made on each bind from this card's thumbnails and large
            // images.
            CarInfoAdapter adapter = new CarInfoAdapter(mContext, bean.getImgs(), bean.getBigImgs(), 3);
            recyclerViewCar.setAdapter(adapter);
        } else {
            recyclerViewCar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(recyclerViewCar, View.GONE);
            llImageNumber.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llImageNumber, View.GONE);
        }

        itemEvaluationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // When ButtonUtils reports a fast double click for this layout id, the tap is
                // ignored, so the screen is not opened twice.
                if (ButtonUtils.isFastDoubleClick(R.id.itemEvaluationLayout)) {
                    return;
                }

                // The single type opens the evaluation detail keyed by the order number. Any other
                // type opens the compare car detail keyed by the bean's id.
                if (evaluationType.equals(EvaluationType.EVALUATION_SINGLE.name())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", bean.getOrderNo());
                    Router.build("deepTryDriveEvaluationDetailActivity")
                            .with(bundle).go(mContext);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    Router.build("compareCarDetailActivity")
                            .with(bundle).go(mContext);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts comments only; the wrapper adds its header and footer on top of this.
        return mCommentData.size();
    }
}
