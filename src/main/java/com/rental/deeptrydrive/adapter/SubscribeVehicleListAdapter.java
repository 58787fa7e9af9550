/*
 * Lists subscribable vehicle models with their description and price, and lets the user pick
 * exactly one by tapping its card. The checked flag lives on each list bean, so the caller can
 * read the choice straight from the list it passed in. Binding turns that flag into a check icon
 * and one of two card backgrounds, and a tap rewrites every flag and redraws all rows.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.SubscribeInitData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class SubscribeVehicleListAdapter extends RecyclerView.Adapter<SubscribeVehicleListAdapter.SubscribeVehicleListHolder>{
    /**
     * Used both to inflate rows and to load the checked and unchecked background drawables.
     */
    private Context context;
    /**
     * Shared with the caller; taps change the beans' checked flags in place.
     */
    private List<SubscribeInitData.PayloadBean.ListBean> mList;
    public SubscribeVehicleListAdapter(Context context,List<SubscribeInitData.PayloadBean.ListBean> mList){
        this.context = context;
        this.mList = mList;
    }

    @Override
    public SubscribeVehicleListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubscribeVehicleListHolder(LayoutInflater.from(context).inflate(R.layout.layout_subsribe_vehicle_item,null,false));
    }

    @Override
    public void onBindViewHolder(SubscribeVehicleListHolder holder, final int position) {
        // Each text field is set to its value when non-empty; otherwise the view is cleared.
        if(EmptyUtils.isNotEmpty(mList.get(position).getVehicleModel())){
            holder.subscribeVehicleListName.setText(mList.get(position).getVehicleModel());
        }else{
            holder.subscribeVehicleListName.setText("");
        }
        if(EmptyUtils.isNotEmpty(mList.get(position).getDes())){
            holder.subscribeVehicleListTip.setText(mList.get(position).getDes());
        }else{
            holder.subscribeVehicleListTip.setText("");
        }
        if(EmptyUtils.isNotEmpty(mList.get(position).getPrice())){
            holder.subscribeVehicleListPrice.setText(mList.get(position).getPrice());
        }else{
            holder.subscribeVehicleListPrice.setText("");
        }

        // Checked rows show the icon and the checked background; all others hide the icon
        // completely and use the plain background, so recycled views never keep an old highlight.
        if(mList.get(position).isChecked()){
            holder.subscribeVehicleListIv.setVisibility(View.VISIBLE);
            holder.subscribeVehicleListGroup.setBackground(context.getResources().getDrawable(R.drawable.bg_subscribe_vehicle_checked));

        }else{
            holder.subscribeVehicleListIv.setVisibility(View.GONE);
            holder.subscribeVehicleListGroup.setBackground(context.getResources().getDrawable(R.drawable.bg_subscribe_vehicle_nochecked));

        }

        // Only the card group reacts to taps, and the handler keeps the position this row was
        // bound with.
        holder.subscribeVehicleListGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every bean is cleared first, so after the tap only one is checked even if
                // several were checked before.
                for(int i = 0;i<mList.size();i++){
                    mList.get(i).setChecked(false);
                }
                mList.get(position).setChecked(true);
                // Example: with three vehicles and index 0 checked, tapping index 2 clears 0 and
                // 1, checks 2, and the full redraw removes the old highlight from row 0.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList!=null?mList.size():0;
    }

    /**
     * Looks up the five child views once per inflated row, so binding only sets text, visibility
     * and backgrounds.
     */
    class SubscribeVehicleListHolder extends RecyclerView.ViewHolder{
        private final RelativeLayout subscribeVehicleListGroup;
        private final TextView subscribeVehicleListName;
        private final ImageView subscribeVehicleListIv;
        private final TextView subscribeVehicleListPrice;
        private final TextView subscribeVehicleListTip;
        public SubscribeVehicleListHolder(View view){
            super(view);

            subscribeVehicleListGroup = view.findViewById(R.id.subscribe_vehicle_list_group);
            subscribeVehicleListName = view.findViewById(R.id.subscribe_vehicle_list_name);
            subscribeVehicleListIv = view.findViewById(R.id.subscribe_vehicle_list_iv);
            subscribeVehicleListPrice = view.findViewById(R.id.subscribe_vehicle_list_price);
            subscribeVehicleListTip = view.findViewById(R.id.subscribe_vehicle_list_tip);

        }
    }
}
