/*
 * Binds a list of branch vehicle records into cards in a RecyclerView, and every card uses one
 * fixed layout. onCreateViewHolder inflates the card. onBindViewHolder fills it from the record at
 * that position: the picture through Glide, the plate number, remaining mileage with a colored
 * value and a charge icon, an optional disinfection note, and the model name with its seat count
 * (an empty count after the separator when the seat count is null). It also shows current and
 * struck-through prices from the first valuation entry and a row of label tags gathered from all
 * valuation entries. Taps report the bound position to a listener that setItemOnClickListener may
 * set at any time.
 */
package com.rental.branch.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.branch.BranchVehicleListData;
import com.rental.branch.R;
import com.rental.currentorder.view.impl.ElectricQuantityViewImpl;
import com.rental.theme.adapter.BaseViewHolder;
import com.rental.theme.component.MileageCustomizedNoPaddingTextView;
import com.rental.theme.event.OnRecycleViewItemClickListener;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.FormatUtil;

import java.util.List;

public class BranchVehicleTestDriveListTopAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This is the caller's list, held by reference and not copied. Its size is the item count, so
     * changes to it show only after the usual RecyclerView notify calls.
     */
    private List<BranchVehicleListData.BranchVehicleDetail> mData;

    /**
     * This is optional; while it is null, taps on items do nothing.
     */
    private OnRecycleViewItemClickListener mListener;

    private Context mContext;

    public BranchVehicleTestDriveListTopAdapter(Context context, List<BranchVehicleListData.BranchVehicleDetail> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    public void setItemOnClickListener(OnRecycleViewItemClickListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is passed on, but itemLayoutId returns the same layout for any type.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutId(i), viewGroup, false);
        return new BaseViewHolder(itemView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, final int position) {
        BranchVehicleListData.BranchVehicleDetail bean = mData.get(position);
        ImageView ivTestDriveCar = (ImageView) viewHolder.getView(R.id.ivTestDriveCar);
        TextView tvTestDriveCarNo = (TextView) viewHolder.getView(R.id.tvTestDriveCarNo);
        MileageCustomizedNoPaddingTextView tvAvailableMileage = (MileageCustomizedNoPaddingTextView) viewHolder.getView(R.id.tvAvailableMileage);
        ElectricQuantityViewImpl tvAvailableElectric = (ElectricQuantityViewImpl) viewHolder.getView(R.id.tvAvailableElectric);
        TextView tvDisinfect = (TextView) viewHolder.getView(R.id.tvDisinfect);
        TextView tvCarModelName = (TextView) viewHolder.getView(R.id.tvCarModelName);
        TextView tvStandardPrice = (TextView) viewHolder.getView(R.id.tvStandardPrice);
        TextView tvDiscardPrice = (TextView) viewHolder.getView(R.id.tvDiscardPrice);
        FrameLayout flTagLayout = (FrameLayout) viewHolder.getView(R.id.flTagLayout);
        LinearLayout llTagLayout = (LinearLayout) viewHolder.getView(R.id.llTagLayout);
        // 图片
        Glide.with(mContext)
                .load(bean.getVehicleModelData().getPictureUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.xinte_vehicle_icon)
                .into(ivTestDriveCar);
        // 车牌号
        tvTestDriveCarNo.setText(bean.getVno());
        // 续航和电量
        float numMileage = bean.getVehicleMileage();
        // Mileage below the model's warning value switches both the text color and the icon to
        // their warning form.
        float numMileageWarning = bean.getVehicleModelData().getMileageWarning();
        // Remaining mileage as a whole percentage of the model's maximum, truncated toward zero;
        // for example, 150 of 300 gives 50.
        int numMileageQuantity = (int) (numMileage * 100 / bean.getVehicleModelData().getMaxMileage());
        // The first color string is used when mileage is under the warning value and the second
        // otherwise; Color.parseColor parses it below.
        String strMileageColor = numMileage < numMileageWarning ? "#F76160" : "#25BB82";
        // 赋值
        tvAvailableMileage.getTextView().setText(FormatUtil.formatInt(numMileage));
        tvAvailableMileage.getTextView().setTextColor(Color.parseColor(strMileageColor.trim()));
        tvAvailableMileage.getTextView().getPaint().setFakeBoldText(true);
        // The third argument rounds the percentage up to a multiple of ten and then halves it with
        // integer division. For example, 50 gives 59/10/2 = 2, 100 gives 109/10/2 = 5, 20 gives 1,
        // and any value from 0 to 10 gives 0.
        tvAvailableElectric.addElectricQuantityIcon(numMileage < numMileageWarning, numMileageQuantity,
                (numMileageQuantity + 9) / 10 / 2, 5, false);
        // 判断是否需要消毒
        if ((boolean) SharePreferencesUtil.get(mContext, "isShowDisinfectionSwitch", false)
                && bean.getDisinfectFlag() == 1
                && !TextUtils.isEmpty(bean.getDisinfectDesc())) {
            // Shown only when the stored preference switch is on, the record's flag is 1 and its
            // text is non-empty. Every other case hides the view, which also clears text left on a
            // recycled card.
            tvDisinfect.setVisibility(View.VISIBLE);
            tvDisinfect.setText(bean.getDisinfectDesc());
        } else {
            tvDisinfect.setVisibility(View.GONE);
        }
        // 车型和对应的座位数
        tvCarModelName.setText(bean.getVehicleModelData().getVehicleModelName() + " | " + (bean.getVehicleModelData().getSeatsNumber() != null ? bean.getVehicleModelData().getSeatsNumber() : ""));
        // 标准价格
        if (EmptyUtils.isNotEmpty(bean.getValuationData()) && EmptyUtils.isNotEmpty(bean.getValuationData().get(0).getCurrentPricePackage())) {
            // Prices come only from the first valuation entry. The view is hidden when the
            // valuation list or that entry's current price is empty.
            tvStandardPrice.setVisibility(View.VISIBLE);
            tvStandardPrice.setText(bean.getValuationData().get(0).getCurrentPricePackage());
        } else {
            tvStandardPrice.setVisibility(View.GONE);
        }
        // 无效价格
        if (EmptyUtils.isNotEmpty(bean.getValuationData()) && EmptyUtils.isNotEmpty(bean.getValuationData().get(0).getInvalidPricePackage())) {
            tvDiscardPrice.setVisibility(View.VISIBLE);
            tvDiscardPrice.setText(bean.getValuationData().get(0).getInvalidPricePackage());
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // old price is drawn crossed out.
            tvDiscardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvDiscardPrice.setVisibility(View.GONE);
        }
        // 标签
        if (EmptyUtils.isNotEmpty(bean.getValuationData()) && bean.getValuationData().size() > 0) {
            // Tags are cleared on every bind because the holder is reused; otherwise labels from
            // an earlier record would pile up.
            llTagLayout.removeAllViews();
            // Counts only entries with a non-empty label, so the tag frame is shown only if at
            // least one tag view was added.
            int TagNumber = 0;
            for (BranchVehicleListData.ValuationData data : bean.getValuationData()) {
                if (EmptyUtils.isNotEmpty(data.getLabel())) {
                    TagNumber = TagNumber + 1;
                    // Each label gets its own inflated view, attached to llTagLayout in list
                    // order.
                    View inflateView = LayoutInflater.from(mContext).inflate(R.layout.item_outlets_label, llTagLayout, false);
                    TextView outlets = (TextView) inflateView.findViewById(R.id.tvOutletsLabel);
                    outlets.setText(data.getLabel());
                    llTagLayout.addView(inflateView);
                }
            }
            if (TagNumber > 0) {
                flTagLayout.setVisibility(View.VISIBLE);
            } else {
                flTagLayout.setVisibility(View.GONE);
            }
        } else {
            // With no valuation data, older tag views stay in llTagLayout but are hidden along
            // with their frame.
            flTagLayout.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. It reports the position captured at bind time, and
        // only if a listener is set when the tap happens.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return mData.size();
    }

    /**
     * The type argument is unused, so every item shares the item_test_drive_top layout.
     */
    private int itemLayoutId(int type) {
        return R.layout.item_test_drive_top;
    }

}
