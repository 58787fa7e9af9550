/*
 * Binds a list of CityData into RecyclerView rows inflated from comp_city, through the
 * content-holder hooks of the header/footer base adapter. For every position before the last,
 * fillViewPage shows the city picture, name and remarks on the front layer; the last position
 * shows only the back layer. bindClick passes the tapped row's CityData to the item listener given
 * to the constructor. The holder reads the inherited mDataList, which setDataList replaces.
 */
package com.brarolix.hkr.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.view.ViewBinding;
import com.brarolix.hkr.R;
import com.rental.persistencelib.bean.CityData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

import rx.functions.Action1;

public class CityAdapter extends BaseHeaderBottomAdapter<CityData> {

    private Context context;

    private OnRecycleViewItemClickListener listener;

    public CityAdapter(Context context, OnRecycleViewItemClickListener listener) {

        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.comp_city, viewGroup, false);
        return new CityListHolder(view);
    }

    private class CityListHolder extends ContentViewHolder {

        private ImageView cityMarker;

        private TextView cityName;

        private TextView cityDeclare;

        private View frontLayer;

        private View backLayer;

        public CityListHolder(View view) {
            super(view);
            cityMarker = view.findViewById(R.id.cityMarker);
            cityName = view.findViewById(R.id.cityName);
            cityDeclare = view.findViewById(R.id.cityDeclare);
            frontLayer = view.findViewById(R.id.frontLayer);
            backLayer = view.findViewById(R.id.backLayer);
        }

        @Override
        public void fillViewPage(int position) {

            // Every position before the last is drawn as a city row. The picture uses the loading
            // bitmap as both placeholder and error image, with the front layer shown and the back
            // layer hidden. With three items, positions 0 and 1 take this branch.
            if (position < mDataList.size() - 1) {
                CityData cityData = mDataList.get(position);
                Glide.with(context)
                        .load(cityData.getPictureUrl())
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
                        .error(ContextCompat.getDrawable(context, R.mipmap.bg_nopicture_loading))
                        .fitCenter()
                        .dontAnimate()
                        .into(cityMarker);
                cityName.setText(cityData.getName());
                cityDeclare.setText(cityData.getRemarks());
                frontLayer.setVisibility(View.VISIBLE);
                // Each setVisibility call is followed by the same VdsAgent call with the same
                // value, so the two must change together.
                VdsAgent.onSetViewVisibility(frontLayer, View.VISIBLE);
                backLayer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(backLayer, View.GONE);
            } else if(position == mDataList.size() -1){
                // The last index shows only the back layer and its CityData is never drawn, so
                // with three items position 2 renders the back layer alone. Positions past the end
                // change nothing.
                frontLayer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(frontLayer, View.GONE);
                backLayer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(backLayer, View.VISIBLE);
            }
        }

        @Override
        public void bindClick(final int position) {
            // Only the front layer takes clicks, and the back-layer row has its front layer
            // hidden. The item is read from mDataList at tap time by the captured position, so the
            // listener gets whatever the list holds at that index then.
            new ViewBinding().clicks(frontLayer, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    CityData cityData = mDataList.get(position);
                    // With no listener, taps are ignored.
                    if(listener != null){
                        listener.click(cityData);
                    }
                }
            });

        }
    }

    @Override
    public void setDataList(List dataList) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list
        // appear on the next bind.
        mDataList = dataList;
    }
}
