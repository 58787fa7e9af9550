/*
 * Shows rental branches in a list built on BaseHeaderBottomAdapter, with one row per
 * CharacterListViewData; it uses the same row layout and flow as the charging list but counts
 * cars. fillViewPage writes the title and distance. An operating branch then shows its car count
 * with a return-mode tag chosen by returnFlag, after which setOnLineType may switch it to an
 * offline look. A branch being built, under maintenance or disabled shows a status tag with a gray
 * count and icon. Taps pass the row's model to the listener given in the constructor.
 */
package com.rental.branch.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.rental.branch.R;
import com.rental.branch.type.BranchType;
import com.rental.branch.view.data.CharacterListViewData;
import com.rental.theme.adapter.BaseHeaderBottomAdapter;
import com.rental.theme.event.OnRecycleViewItemClickListener;

import java.util.List;

import rx.functions.Action1;

public class RentalCharacterListAdapter extends BaseHeaderBottomAdapter<CharacterListViewData> {
    private Context context;

    private OnRecycleViewItemClickListener listener;


    public RentalCharacterListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private class CharacterListHolder extends ContentViewHolder {
        private TextView title;
        private TextView canUse;
        private TextView distance;
        private ImageView icon;
        private TextView returnCar;

        /**
         * The returnFlag value for same-place return; every other value is shown as
         * return-anywhere.
         */
        private static final int SAME_WHERE = 1;
        /**
         * The lineType value marking an operating branch as offline.
         */
        private static final int OFF_LINE = 2;

        public CharacterListHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            canUse = (TextView) itemView.findViewById(R.id.canUse);
            distance = (TextView) itemView.findViewById(R.id.distance);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            returnCar = (TextView) itemView.findViewById(R.id.returnCar);
        }

        @Override
        public void bindClick(final int position) {
            ViewBinding viewBinding = new ViewBinding();
            viewBinding.clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object obj) {
                    // The model is read from the inherited mDataList at click time, not at bind
                    // time.
                    CharacterListViewData model = mDataList.get(position);
                    if (null != listener) {
                        listener.click(model);
                    }
                }
            });
        }


        @Override
        public void fillViewPage(int position) {
            CharacterListViewData model = mDataList.get(position);
            title.setText(model.title);
            distance.setText(context.getResources().getString(R.string.distance) + model.distance);
            // A type with no case here leaves the views as the previous bind set them.
            switch (model.type) {
                case OPERATE:
                    canUseCar(model.car, model.returnFlag);
                    // Order matters: this runs after canUseCar and, only for an offline branch,
                    // overwrites the tag, count, colors and icon.
                    setOnLineType(model.lineType, model.car);
                    break;
                case CREATE:
                    canUseNoCar(BranchType.CREATE, model.car);
                    break;
                case DISABLE:
                    canUseNoCar(BranchType.DISABLE, model.car);
                    break;
                case MAINTENANCE:
                    canUseNoCar(BranchType.MAINTENANCE, model.car);
                    break;
            }
        }

        /**
         * 有车
         */
        private void canUseCar(int car, int returnFlag) {
            // With cars, the tag shows the return mode. returnFlag 1 picks the samewhere text,
            // hkr_color_6, icon_list_car_green and branch_list_renturn_car; any other value picks
            // the anywhere text, hkr_color_19, icon_list_car_blue and branch_list_renturn_blue.
            // For example, car 2 with flag 1 shows "2" followed by can_use_number.
            if (car > 0) {
                canUse.setText(car + context.getString(R.string.can_use_number));
                returnCar.setVisibility(View.VISIBLE);
                returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
                canUse.setTextColor(ContextCompat.getColor(context, returnFlag == SAME_WHERE ? R.color.hkr_color_6 : R.color.hkr_color_19));
                returnCar.setText(returnFlag == SAME_WHERE ? context.getResources().getString(R.string.backcar_samewhere) : context.getResources().getString(R.string.backcar_anywhere));
                icon.setImageDrawable(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.mipmap.icon_list_car_green : R.mipmap.icon_list_car_blue));
                returnCar.setBackground(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.drawable.branch_list_renturn_car : R.drawable.branch_list_renturn_blue));
            } else {
                canUseCauseNoCar(returnFlag);
            }
        }

        /**
         * 有车但没车
         */
        private void canUseCauseNoCar(int returnFlag) {
            // Makes the same return-mode choices as canUseCar, but the count area shows the no-car
            // text instead of a number.
            returnCar.setText(returnFlag == SAME_WHERE ? context.getResources().getString(R.string.backcar_samewhere) : context.getResources().getString(R.string.backcar_anywhere));
            returnCar.setBackground(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.drawable.branch_list_renturn_car : R.drawable.branch_list_renturn_blue));
            canUse.setText(context.getResources().getString(R.string.no_car));
            canUse.setTextColor(ContextCompat.getColor(context, returnFlag == SAME_WHERE ? R.color.hkr_color_6 : R.color.hkr_color_19));
            icon.setImageDrawable(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.mipmap.icon_list_car_green : R.mipmap.icon_list_car_blue));
        }

        /**
         * 网点未运营（建设中、维护中或停用）
         */
        private void canUseNoCar(BranchType branchType, int car) {
            // DISABLE gets its own label; otherwise CREATE gets the building label and any other
            // type the maintenance label.
            if (branchType == BranchType.DISABLE) {
                returnCar.setText(context.getResources().getString(R.string.disable));
            } else {
                returnCar.setText(branchType == BranchType.CREATE ?
                        context.getResources().getString(R.string.building) : context.getResources().getString(R.string.maintenance));
            }
            returnCar.setVisibility(View.VISIBLE);
            // Zero cars shows the no-car text; otherwise it shows the count followed by
            // can_use_number, so 4 gives "4" and then that string. Every non-operating branch gets
            // the gray car icon and the maintenance background.
            canUse.setText(car == 0 ? context.getResources().getString(R.string.no_car) : car + context.getString(R.string.can_use_number));
            canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_2));
            returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_car_gray));
            returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));
        }

        /**
         * 设置上下线类型
         */
        private void setOnLineType(int lineType, int car) {
            // Any other lineType leaves the look that canUseCar set.
            if (lineType == OFF_LINE) {
                returnCar.setVisibility(View.VISIBLE);
                returnCar.setText(context.getResources().getString(R.string.off_line));
                returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
                returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));
                canUse.setText(car == 0 ? context.getResources().getString(R.string.no_car) : car + context.getString(R.string.can_use_number));
                canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_2));
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_car_gray));
            }
        }

    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.character_list_item, parent, false);
        return new CharacterListHolder(itemView);
    }

    @Override
    public void setDataList(List<CharacterListViewData> mDataList) {
        // Replaces the list by reference; later binds and click lookups read from the new list.
        this.mDataList = mDataList;
    }
}
