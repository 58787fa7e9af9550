/*
 * Binds a list of charging piles to cards, each showing the pile's name, number, standard, type,
 * power and picture, plus one action button. The button text and state come from a fixed decision
 * tree: the branch's type and line status first, then the pile's operation status, device status
 * and availability. The button is enabled only at the end of the fully available path. Clicks go
 * to a single listener supplied by the caller, which reads the bound pile from the button's tag.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rental.branch.R;
import com.rental.branch.type.BranchType;
import com.rental.branch.type.CanUseStatusType;
import com.rental.branch.type.LineStatusType;
import com.rental.branch.type.PileDeviceStatusType;
import com.rental.branch.type.PileOperationStatusType;
import com.rental.branch.view.data.PileListViewData;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.model.BranchInfo;

import java.util.List;

public class BranchChargeRecyclerAdapter extends RecyclerView.Adapter<BranchChargeRecyclerAdapter.ChargeViewHolder> {

    /**
     * Holds only the holder created most recently: each onCreateViewHolder call overwrites it, so
     * it does not identify the holder of any particular row.
     */
    private ChargeViewHolder mChargeViewHolder;

    public ChargeViewHolder getChargeViewHolder() {
        return mChargeViewHolder;
    }

    private Context mContext;
    private List<PileListViewData> mPileListViewData;
    private View.OnClickListener mBtnClickListener;

    /**
     * The list and the branch are kept as given. getItemCount and onBindViewHolder read the list
     * on every call, so later changes to it show up after the adapter is notified.
     */
    public BranchChargeRecyclerAdapter(Context context,BranchInfo currBranchInfo, List<PileListViewData> pileListViewData,View.OnClickListener btnClickListener) {
        mContext = context;
        mPileListViewData = pileListViewData;
        this.currBranchInfo = currBranchInfo;
        this.mBtnClickListener = btnClickListener;

    }

    /**
     * Branch-level status that applies to every row. onBindViewHolder checks it before any
     * per-pile status, so a non-operating or offline branch overrides the pile data.
     */
    private BranchInfo currBranchInfo;

    @Override
    public BranchChargeRecyclerAdapter.ChargeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.charge_info_item, parent, false);
        mChargeViewHolder = new ChargeViewHolder(view);

        return mChargeViewHolder;
    }

    @Override
    public void onBindViewHolder(ChargeViewHolder holder, int position) {

        PileListViewData data = mPileListViewData.get(position);

        // An empty name shows the double-hyphen placeholder, so recycled rows never keep an
        // earlier pile's name.
        if (CommonUtils.isEmpty(data.name)) {
            holder.pileName.setText(mContext.getString(R.string.double_hyphen));
        } else {
            holder.pileName.setText(data.name);
        }

        if (CommonUtils.isEmpty(data.pileNumber)) {
            holder.pileNo.setText(mContext.getString(R.string.title_no)+mContext.getString(R.string.double_hyphen));
        } else {
            holder.pileNo.setText(mContext.getString(R.string.title_no)+data.pileNumber);
        }

        holder.tvPileStandard.setText(data.pileStandard);

        // pilePower must contain at least one "/": the part before it is the type and the part
        // after it is the power. For example, "DC/60" shows type "DC" and power "60" followed by
        // the power unit string.
        String[] pilePower =data.pilePower.split("/");

        holder.tvPileType.setText(pilePower[0]);

        holder.tvPilePower.setText(pilePower[1]+mContext.getString(R.string.unit_pile_power));

        Glide.with(mContext)
                .load(data.picture)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存原始数据
                .dontAnimate()
                .centerCrop()
                .into(holder.ivChargePic);


        // Recycled holders may still show an enabled, opaque button from an earlier row, so every
        // bind first resets the button to blank, gray, alpha 100 of 255 and disabled. The branches
        // below only change what differs from this default.
        holder.chargeBtn.setText("");
        //设置按钮背景
        holder.chargeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sky_gray_btn_bg));
        //设置透明度
        holder.chargeBtn.getBackground().setAlpha(100);
        //设置不可点击
        holder.chargeBtn.setEnabled(false);



        // If a device status matches none of IDLE, IN_USE, BREAKDOWN or OFFLINE, no branch sets
        // any text, and the button stays blank and disabled.
        if(currBranchInfo.type== BranchType.CREATE.getValue()){
            holder.chargeBtn.setText(mContext.getString(R.string.btn_text_creating));
        }else if(currBranchInfo.type== BranchType.MAINTENANCE.getValue()|| currBranchInfo.type== BranchType.DISABLE.getValue()){
            holder.chargeBtn.setText(mContext.getString(R.string.btn_text_maintence));
        }else if(currBranchInfo.type== BranchType.OPERATE.getValue() && currBranchInfo.lineType== LineStatusType.ONLINE.getValue()){
            if(data.operationStatus== PileOperationStatusType.OPERATE.getValue()){
                if(data.deviceStatus== PileDeviceStatusType.IDLE.getValue()){
                    // This is the only path that enables the button. It requires an operating,
                    // online branch; an operating pile; an idle device; and an AVAILABLE flag. The
                    // alpha is restored to 255 so the button no longer looks faded.
                    if(data.canUse==CanUseStatusType.AVAILABLE.getValue()){
                        //设置按钮背景
                        holder.chargeBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sky_gray_btn_bg));
                        //设置透明度
                        holder.chargeBtn.getBackground().setAlpha(255);

                        holder.chargeBtn.setText(mContext.getString(R.string.btn_text_useable));

                        holder.chargeBtn.setEnabled(true);



                    }else {
                        holder.chargeBtn.setText(mContext.getString(R.string.btn_text_occupied));
                    }

                }else if(data.deviceStatus== PileDeviceStatusType.IN_USE.getValue()){
                    holder.chargeBtn.setText(mContext.getString(R.string.btn_text_occupied));

                }else if(data.deviceStatus== PileDeviceStatusType.BREAKDOWN.getValue()||data.deviceStatus== PileDeviceStatusType.OFFLINE.getValue()){
                    holder.chargeBtn.setText(mContext.getString(R.string.btn_text_maintence));

                }
            }else {
                holder.chargeBtn.setText(mContext.getString(R.string.btn_text_maintence));
            }

        }else {
            holder.chargeBtn.setText(mContext.getString(R.string.btn_text_offline));
        }



        // The tag carries the row's data, so the one shared listener can tell which pile was
        // tapped without knowing the position.
        holder.chargeBtn.setTag(mPileListViewData.get(position));
        holder.chargeBtn.setOnClickListener(mBtnClickListener);

    }

    @Override
    public int getItemCount() {
        return mPileListViewData.size();
    }

    /**
     * Looks each child view up once per inflated row, so binding only sets values and does no view
     * searches.
     */
    class ChargeViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivChargePic;//充电桩图片
        private TextView pileName;//充电桩名称
        private TextView pileNo;//充电桩编号

        private TextView tvPileStandard;//充电桩标准
        private TextView tvPileType;//充电桩种类
        private TextView tvPilePower;//充电桩功率
        private Button chargeBtn;

        public ChargeViewHolder(View view) {
            super(view);

            ivChargePic = view.findViewById(R.id.ivChargePic);
            pileName = view.findViewById(R.id.pileName);
            pileNo = view.findViewById(R.id.pileNo);

            ivChargePic = view.findViewById(R.id.ivChargePic);
            tvPileStandard = view.findViewById(R.id.tvPileStandard);
            tvPileType = view.findViewById(R.id.tvPileType);
            tvPilePower = view.findViewById(R.id.tvPilePower);
            chargeBtn = view.findViewById(R.id.chargeBtn);

        }

        /**
         * Gives callers outside the adapter the button, for example through the
         * getChargeViewHolder result.
         */
        public Button getChargeBtn() {
            return chargeBtn;
        }

    }

}
