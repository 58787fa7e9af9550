/*
 * Shows one image card for a branch and opens the share-car screen when it is tapped. The image
 * comes from the bound ShareRentalCarData item.
 */
package com.rental.branch.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.soltevio.netmodule.bean.branch.ShareRentalCarData;
import com.rental.branch.R;
import com.rental.currentorder.holder.ContentViewHolder;

import java.util.List;

/**
 * 网点车辆列表 BranchVehicleShareRentalCarHolder
 */

public class BranchVehicleShareRentalCarHolder extends ContentViewHolder {
    private Context context;
    private List<BaseSlideListItemData> dataList;
    private ShareRentalCarData shareRentalCarData;
    private ImageView imageView;

    public BranchVehicleShareRentalCarHolder(View itemView, Context context, List<BaseSlideListItemData> dataList) {
        super(itemView, context);
        this.context = context;
        this.dataList = dataList;
        imageView = (ImageView) itemView.findViewById(R.id.share_rental_car_img);
        // The tap target does not depend on the item, so its listener is set once here and
        // bindClick does nothing.
        initEvent();
    }

    private void initEvent() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.build("shareCarActivity")
                        .go(context);
            }
        });
    }

    @Override
    public void bindClick(int position) {

    }

    @Override
    public void fillViewPage(int position) {
        shareRentalCarData = (ShareRentalCarData) dataList.get(position);
        // The maintenance image takes precedence over the no-vehicles image. If both are empty,
        // nothing is loaded and the view keeps whatever it last showed.
        if (!TextUtils.isEmpty(shareRentalCarData.getShopMaintainImg())) {
            Glide.with(context)
                    .load(shareRentalCarData.getShopMaintainImg())
                    .into(imageView);
        } else if (!TextUtils.isEmpty(shareRentalCarData.getShopNoVehiclesImg())) {
            Glide.with(context)
                    .load(shareRentalCarData.getShopNoVehiclesImg())
                    .into(imageView);
        }
    }

    // 获取屏幕宽度
    private int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Returns 0 when the window service is unavailable; otherwise it returns the default
        // display's width in pixels.
        if (wm == null) return 0;
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void finish() {

    }
}
