/*
 * Binds one vehicle entry of a branch's vehicle list to its row and wires the row's tap targets.
 * fillViewPage takes the item at the position from the shared list and stores it in vehicleDetail.
 * It then sets range and battery icon, model text and picture, the disinfect and deep-drive
 * badges, the list and struck-through prices, and the package tags. When a stored switch allows it
 * and the item carries an estimate, a trip-cost estimate replaces the prices. bindClick registers
 * three handlers, and the cost-estimate handler reads vehicleDetail when tapped, so it uses
 * whichever item was last filled.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.R;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;
import com.rental.theme.component.GuestExplainDialog;
import com.rental.theme.component.MileageCustomizedNoPaddingTextView;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 网点车辆列表 BranchVehicleListHolder
 */

public class BranchVehicleListHolder extends ContentViewHolder {

    private Context context;
    private List<BaseSlideListItemData> dataList;
    /**
     * Item from the most recent fillViewPage call; the cost-estimate click handler reads it at tap
     * time rather than at bind time.
     */
    private BranchVehicleListData.BranchVehicleDetail vehicleDetail;
    private MileageCustomizedNoPaddingTextView availableMileage;
    private TextView discardPrice;
    private TextView vehicleNo;
    private TextView vehicleType;
    private ElectricQuantityViewImpl electricQuantityView;
    private LinearLayout packageTagView;
    private FrameLayout hsvPackageTagView;
    private ImageView vehicleImg;
    private TextView standardPrice;
    private TextView tvDisinfect;
    private LinearLayout costEstimateLayout;
    private TextView costEstimate;
    private TextView discountedAmount;
    private ImageView mBranchVehicleDeepDriveLayout;

    /**
     * Receives the bound position when the whole row is tapped.
     */
    private OnRecycleViewItemClickListener listener;

    public BranchVehicleListHolder(View itemView, Context context, List<BaseSlideListItemData> dataList, OnRecycleViewItemClickListener listener) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;

        availableMileage = (MileageCustomizedNoPaddingTextView) itemView.findViewById(R.id.tv_branch_vehicle_list_available_mileage);
        discardPrice = (TextView) itemView.findViewById(R.id.tv_branch_vehicle_list_discard_price);
        vehicleNo = (TextView) itemView.findViewById(R.id.tv_branch_vehicle_list_vehicle_no);
        electricQuantityView = (ElectricQuantityViewImpl) itemView.findViewById(R.id.eq_branch_vehicle_list_available_electric);
        packageTagView = (LinearLayout) itemView.findViewById(R.id.pt_branch_vehicle_list_package_tag);
        hsvPackageTagView = (FrameLayout) itemView.findViewById(R.id.hsv_branch_vehicle_list_package_tag);
        vehicleImg = (ImageView) itemView.findViewById(R.id.iv_branch_vehicle_list_vehicle_img);
        standardPrice = (TextView) itemView.findViewById(R.id.tv_branch_vehicle_list_standard_price);
        vehicleType = (TextView) itemView.findViewById(R.id.tv_branch_vehicle_list_vehicle_type);
        tvDisinfect = (TextView) itemView.findViewById(R.id.tv_disinfect);
        mBranchVehicleDeepDriveLayout = itemView.findViewById(R.id.branch_vehicle_deepDrive_layout);
        costEstimateLayout = (LinearLayout) itemView.findViewById(R.id.layout_cost_estimate);
        costEstimate = itemView.findViewById(R.id.tv_cost_estimate);
        discountedAmount = itemView.findViewById(R.id.tv_discounted_amount);
    }

    @Override
    public void fillViewPage(int position) {
        // The entry at this position must be a BranchVehicleDetail, or the cast throws
        // ClassCastException.
        vehicleDetail = (BranchVehicleListData.BranchVehicleDetail) dataList.get(position);
        float mileage = vehicleDetail.getVehicleMileage();
        // Range, icon, model text, image, disinfect tag and deep-drive badge all need model data;
        // when it is null these views are cleared or hidden on this bind.
        if (vehicleDetail.getVehicleModelData() != null) {
            float vehicleMaxMileage = vehicleDetail.getVehicleModelData().getMaxMileage();
            float mileageMalfunctionRemind = vehicleDetail.getVehicleModelData().getMileageWarning();
            // Range as a whole percent of the model's maximum, truncated: 150 of a 300 maximum
            // gives 50, and 149.9 of 300 gives 49.
            int mileagePercent = (int) (mileage * 100 / vehicleMaxMileage);
            electricQuantityView.setVisibility(View.VISIBLE);
            // The first argument flags low range. The third rounds the percent up to the next ten,
            // then halves it: 50 gives 59/10/2 = 2, and 51 gives 60/10/2 = 3.
            electricQuantityView.addElectricQuantityIcon(mileage < mileageMalfunctionRemind, mileagePercent, (mileagePercent + 9) / 10 / 2, 5, false);
            // Uses the same test as the icon's low-range flag, so the number turns red exactly
            // when the icon is flagged, and is green otherwise.
            String vehicleColor = mileage < mileageMalfunctionRemind ? "#F76160" : "#25BB82";

            availableMileage.getTextView().setText(FormatUtil.formatInt(mileage));
            availableMileage.getTextView().setTextColor(Color.parseColor(vehicleColor.trim()));
            availableMileage.getTextView().getPaint().setFakeBoldText(true);
            // A null seat count leaves the text ending in " | "; the model name is appended as is.
            vehicleType.setText(vehicleDetail.getVehicleModelData().getVehicleModelName()
                    + " | "
                    + (vehicleDetail.getVehicleModelData().getSeatsNumber() != null ? vehicleDetail.getVehicleModelData().getSeatsNumber() : ""));

            // With no picture URL nothing is loaded and the image view shows the placeholder.
            if (!TextUtils.isEmpty(vehicleDetail.getVehicleModelData().getPictureUrl())) {
                // SOURCE caches the originally downloaded data on disk; the placeholder shows
                // until the picture arrives.
                Glide.with(context)
                        .load(vehicleDetail.getVehicleModelData().getPictureUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.xinte_vehicle_icon)
                        .into(vehicleImg);
            } else {
                // Clearing cancels any pending load on this recycled view, so an earlier item's
                // picture cannot arrive after the placeholder is set.
                Glide.clear(vehicleImg);
                vehicleImg.setImageResource(R.mipmap.xinte_vehicle_icon);
            }

            // 是否显示消毒
            if ((Boolean) (SharePreferencesUtil.get(context, "isShowDisinfectionSwitch", false))
                    && vehicleDetail.getDisinfectFlag() == 1 && !TextUtils.isEmpty(vehicleDetail.getDisinfectDesc())) {
                // Needs all three: the stored switch (false when unset), a flag equal to 1, and a
                // non-empty description; otherwise the tag is hidden.
                tvDisinfect.setVisibility(View.VISIBLE);
                tvDisinfect.setText(vehicleDetail.getDisinfectDesc());
            } else {
                tvDisinfect.setVisibility(View.GONE);
            }

            // useType 为 2 时显示深度驾驶标识
            if (vehicleDetail.getUseType() != null && vehicleDetail.getUseType() == 2) {
                // A null useType hides the badge, as does any value other than 2.
                mBranchVehicleDeepDriveLayout.setVisibility(View.VISIBLE);
            } else {
                mBranchVehicleDeepDriveLayout.setVisibility(View.GONE);
            }
        } else {
            electricQuantityView.setVisibility(View.GONE);
            availableMileage.getTextView().setText("");
            vehicleType.setText("");
            Glide.clear(vehicleImg);
            vehicleImg.setImageResource(R.mipmap.xinte_vehicle_icon);
            tvDisinfect.setVisibility(View.GONE);
            mBranchVehicleDeepDriveLayout.setVisibility(View.GONE);
        }
        // The plate number is set whether or not model data is present.
        vehicleNo.setText(vehicleDetail.getVno());

        // A null or empty valuation list hides both prices and the tag strip; the estimate block
        // below may still show.
        if (vehicleDetail.getValuationData() == null || vehicleDetail.getValuationData().size() <= 0) {
            standardPrice.setVisibility(View.GONE);
            discardPrice.setVisibility(View.GONE);
            hsvPackageTagView.setVisibility(View.GONE);
        } else {
            // Both prices come from the first valuation entry only, while the tags below are
            // gathered from every entry.
            if (TextUtils.isEmpty(vehicleDetail.getValuationData().get(0).getListPricePackage())) {
                standardPrice.setVisibility(View.GONE);
            } else {
                standardPrice.setVisibility(View.VISIBLE);
                standardPrice.setText(vehicleDetail.getValuationData().get(0).getListPricePackage());
            }

            if (TextUtils.isEmpty(vehicleDetail.getValuationData().get(0).getInvalidPricePackage())) {
                discardPrice.setVisibility(View.GONE);
            } else {
                discardPrice.setVisibility(View.VISIBLE);
                discardPrice.setText(vehicleDetail.getValuationData().get(0).getInvalidPricePackage());
                // setFlags replaces all paint flags, leaving strike-through plus anti-aliasing as
                // the only ones set.
                discardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }

            if (vehicleDetail.getValuationData() == null || vehicleDetail.getValuationData().size() == 0) {
                hsvPackageTagView.setVisibility(View.GONE);
            } else {
                String vehicleName;
                List<String> packageTags = new ArrayList<>();
                // Recycled rows still hold the previous item's tag views; without this, tags would
                // pile up across binds.
                packageTagView.removeAllViews();
                for (BranchVehicleListData.ValuationData valuationData : vehicleDetail.getValuationData()) {
                    // Entries with an empty label add no tag. For example, labels "A", "" and "B"
                    // give two tag views and show the strip, while all-empty labels hide it.
                    if (!TextUtils.isEmpty(valuationData.getLabel())) {
                        packageTags.add(valuationData.getLabel());
                        vehicleName = valuationData.getLabel();
                        // Inflating with the parent but without attaching gives the view the
                        // parent's layout params; addView then attaches it.
                        View view = LayoutInflater.from(context).inflate(R.layout.item_outlets_label, packageTagView, false);
                        TextView mItemTvOutletsLabel = view.findViewById(R.id.tvOutletsLabel);
                        mItemTvOutletsLabel.setText(vehicleName);
                        packageTagView.addView(view);
                    }
                }
                if (packageTags.size() > 0) {
                    hsvPackageTagView.setVisibility(View.VISIBLE);
                } else {
                    hsvPackageTagView.setVisibility(View.GONE);
                }
            }
        }

        // The switch defaults to true when unset. When an estimate with a final cost exists, both
        // prices are hidden, which overrides the visibility set above.
        if ((Boolean)SharePreferencesUtil.get(context, "discountPreposeSwitch",true)
                && vehicleDetail.getEstimatedCost()!=null
                && !TextUtils.isEmpty(vehicleDetail.getEstimatedCost().getFinalCost())) {
            standardPrice.setVisibility(View.GONE);
            discardPrice.setVisibility(View.GONE);
            costEstimateLayout.setVisibility(View.VISIBLE);
            costEstimate.setText("行程预估¥"+ FormatUtil.formatInt(vehicleDetail.getEstimatedCost().getFinalCost()));
            if (!TextUtils.isEmpty(vehicleDetail.getEstimatedCost().getDiscountedAmount())
                    && Float.parseFloat(vehicleDetail.getEstimatedCost().getDiscountedAmount())>0) {
                discountedAmount.setVisibility(View.VISIBLE);
                // Builds grey opening text, the red amount, then a grey closing bracket, for
                // example "（已优惠¥5）" with only "¥5" in red.
                Spanned htmlContent = Html.fromHtml(String.format(
                        "<font color='#999999'>%s</font><font color='#FF404C'>%s</font><font color='#999999'>%s</font>"
                        , "（已优惠", "¥"+FormatUtil.formatInt(vehicleDetail.getEstimatedCost().getDiscountedAmount()), "）"));
                discountedAmount.setText(htmlContent);
            } else {
                discountedAmount.setVisibility(View.GONE);
            }
        } else {
            costEstimateLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void bindClick(int position) {
        // A fresh binding is made on each bind. The row tap reports the position captured here,
        // not a later adapter position.
        ViewBinding viewBinding = new ViewBinding();
        viewBinding.clicks(itemView, new Action1<Object>() {
            @Override
            public void call(Object o) {
                listener.click(position);
            }
        });

        viewBinding.clicks(mBranchVehicleDeepDriveLayout, new Action1<Object>() {
            @Override
            public void call(Object o) {
                GuestExplainDialog dialog = new GuestExplainDialog();
                // The context must be a FragmentActivity for the explanation dialog to be shown;
                // it is added with the tag "layer".
                dialog.show(((FragmentActivity)context).getSupportFragmentManager(),"layer");
            }
        });

        viewBinding.clicks(costEstimateLayout, new Action1<Object>() {
            @Override
            public void call(Object o) {
                Bundle params = new Bundle();
                // Uses model data on the current item when present, else empty picture and name.
                // The layout is only visible when an estimate exists.
                params.putString("CAR_PICTURE_NET_URL", vehicleDetail.getVehicleModelData() != null ? vehicleDetail.getVehicleModelData().getPictureUrl() : "");
                params.putString("CAR_NAME", vehicleDetail.getVehicleModelData() != null ? vehicleDetail.getVehicleModelData().getVehicleModelName() : "");
                // The estimate object travels as a Serializable under the key spelled exactly as
                // written; the receiving screen must use the same key.
                params.putSerializable("COST_VATLUATION_INFO", vehicleDetail.getEstimatedCost());
                // Opens the screen registered under the route name "rentalCostValuation" and
                // passes the bundle.
                Router.build("rentalCostValuation")
                        .with(params)
                        .go(context);
            }
        });
    }

    /**
     * The row holds no timers or subscriptions of its own, so there is nothing to release.
     */
    @Override
    public void finish() {
    }
}
