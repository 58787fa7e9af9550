/*
 * Shows car thumbnails from one URL list, capped at a maximum count, and opens a full-size preview
 * when one is tapped. Each tap builds preview beans from the second, large-image URL list and
 * routes to the photo preview screen with the tapped position. The two lists are paired by index:
 * a thumbnail's position is used as the position in the large images.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;
import com.rental.deeptrydrive.R;
import com.rental.theme.adapter.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarInfoAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<String> mSmallData;
    private List<String> mBigData;
    /**
     * Upper bound on rows. Extra thumbnails beyond it are not shown.
     */
    private int mMaxCount;
    private Context mContext;

    public CarInfoAdapter(Context context, List<String> smallData, List<String> bigData, int maxCount) {
        mContext = context;
        mSmallData = smallData;
        mBigData = bigData;
        mMaxCount = maxCount;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_info, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ImageView ivCar = (ImageView) holder.getView(R.id.ivCar);
        // The thumbnail is loaded with its source cached on disk. The same car placeholder
        // drawable appears while loading and on error.
        Glide.with(mContext)
                .load(mSmallData.get(position))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .centerCrop()
                .placeholder(ContextCompat.getDrawable(mContext, R.mipmap.holder_car))
                .error(ContextCompat.getDrawable(mContext, R.mipmap.holder_car))
                .into(ivCar);
        ivCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each tap wraps every entry of mBigData, not only the rows shown, so the preview
                // can reach images past the cap.
                List<GetEvaluationInfoData.PayloadBean.ImgsBean> imgsBeans = new ArrayList<>();
                for (int i = 0; i < mBigData.size(); i++) {
                    imgsBeans.add(new GetEvaluationInfoData.PayloadBean.ImgsBean(mBigData.get(i)));
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("previewImgs", (Serializable) imgsBeans);
                // The tapped row index is sent as a string and is read against the large-image
                // list, which is why the two lists must line up by index.
                bundle.putString("currentPosition", position + "");
                bundle.putBoolean("lookflag",true);
                // 打开大图预览
                Router.build("DeepAndDrivePhotoPreview").with(bundle).requestCode(111).go(mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with maxCount 3 and 5 thumbnail URLs, 3 rows are shown; with 2 URLs, 2 rows are
        // shown.
        if (mSmallData.size() > mMaxCount) {
            return mMaxCount;
        } else {
            return mSmallData.size();
        }
    }

}
