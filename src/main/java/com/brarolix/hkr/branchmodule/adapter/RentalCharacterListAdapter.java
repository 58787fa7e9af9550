/*
 * Fills rental branch rows with a title, a distance and an availability status made of a count
 * text, a return label, colours and an icon. fillViewPage switches on the branch type. An
 * operating branch is styled by its return mode and then, if offline, restyled grey. Disabled,
 * maintenance and under-construction branches get the grey not-rentable style with a matching
 * label. Tapping a row passes its item to the listener.
 */
package com.brarolix.hkr.branchmodule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevio.framework.view.ViewBinding;
import com.prilanex.theme.adapter.BaseHeaderBottomAdapter;
import com.prilanex.theme.event.OnRecycleViewItemClickListener;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.type.BranchType;
import com.brarolix.hkr.branchmodule.view.data.CharacterListViewData;

import java.util.List;

import rx.functions.Action1;

public class RentalCharacterListAdapter extends BaseHeaderBottomAdapter<CharacterListViewData> {
    private Context context;
    private OnRecycleViewItemClickListener listener;

    public RentalCharacterListAdapter(Context context, OnRecycleViewItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setDataList(List<CharacterListViewData> list) {
        // Keeps the caller's list reference; holders index into it by position when binding and
        // when a row is tapped.
        this.mDataList = list;
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.character_list_item, parent, false);
        return new CharacterListHolder(view);
    }

    private class CharacterListHolder extends ContentViewHolder {
        private TextView title;
        private TextView canUse;
        private TextView distance;
        private ImageView icon;
        private TextView returnCar;

        /**
         * Compared with returnFlag; any value other than 1 is treated as a return at a different
         * point.
         */
        private static final int SAME_WHERE = 1;
        /**
         * Compared with lineType; only this value triggers the offline style in setOnLineType.
         */
        private static final int OFF_LINE = 2;

        public CharacterListHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            canUse = itemView.findViewById(R.id.canUse);
            distance = itemView.findViewById(R.id.distance);
            icon = itemView.findViewById(R.id.icon);
            returnCar = itemView.findViewById(R.id.returnCar);
        }

        @Override
        public void bindClick(final int position) {
            ViewBinding viewBinding = new ViewBinding();
            // The whole row is the click target; the item is fetched by the bound position at tap
            // time, and a null listener ignores the tap.
            viewBinding.clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    CharacterListViewData data = mDataList.get(position);
                    if (listener != null) {
                        listener.click(data);
                    }
                }
            });
        }

        @Override
        public void fillViewPage(int position) {
            CharacterListViewData data = mDataList.get(position);
            title.setText(data.title);
            // The label string is followed directly by data.distance as given; no unit or
            // formatting is added here.
            distance.setText(context.getResources().getString(R.string.distance) + data.distance);

            // Types not listed set no status views, so a recycled row keeps the status text,
            // colours and icon it showed for its previous item.
            switch (data.type) {
                case OPERATE:
                    // Order matters: setOnLineType runs after canUseCar so that an offline branch
                    // overwrites the count, colours, label and icon just set.
                    canUseCar(data.car,data.returnFlag);
                    setOnLineType(data.lineType,data.car);
                    break;
                case DISABLE:
                    canUseNoCar(BranchType.DISABLE, data.car);
                    break;
                case MAINTENANCE:
                    canUseNoCar(BranchType.MAINTENANCE, data.car);
                    break;
                case CREATE:
                    canUseNoCar(BranchType.CREATE, data.car);
                    break;
                default:
                    break;
            }
        }

        /**
         * 可租有车状态
         * @param car 车辆数
         * @param returnFlag 1同点 2异点
         */
        private void canUseCar(int car, int returnFlag) {
            // Only a positive count shows a number; for example, 3 gives 3 followed by the
            // can_use_number string. Zero or a negative count falls through to the no-car style.
            if(car >0) {
                String numCar = car + context.getString(R.string.can_use_number);
                canUse.setText(numCar);
                returnCar.setVisibility(View.VISIBLE);
                returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
                // returnFlag 1 picks the green colour, same-point label, green icon and
                // background; every other value picks the blue set.
                canUse.setTextColor(ContextCompat.getColor(context, returnFlag == SAME_WHERE ? R.color.hkr_color_6 : R.color.hkr_color_19));
                returnCar.setText(returnFlag == SAME_WHERE ? context.getResources().getString(R.string.backcar_samewhere) : context.getResources().getString(R.string.backcar_anywhere));
                icon.setImageDrawable(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.mipmap.icon_list_car_green : R.mipmap.icon_list_car_blue));
                returnCar.setBackground(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.drawable.branch_list_renturn_car : R.drawable.branch_list_renturn_blue));
            }else{
                canUseCauseNoCar(returnFlag );
            }
        }

        /**
         * 可租无车状态
         * @param returnFlag 1同点 2异点
         */
        private void canUseCauseNoCar(int returnFlag){
            // Sets the label, background, count text, colour and icon by return mode. It leaves
            // returnCar's visibility and text colour unchanged, so they keep their earlier values.
            returnCar.setText( returnFlag == SAME_WHERE ? context.getResources().getString(R.string.backcar_samewhere) : context.getResources().getString(R.string.backcar_anywhere ));
            returnCar.setBackground(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE ? R.drawable.branch_list_renturn_car : R.drawable.branch_list_renturn_blue));
            canUse.setText(context.getResources().getString(R.string.no_car));
            canUse.setTextColor(ContextCompat.getColor(context, returnFlag == SAME_WHERE ? R.color.hkr_color_6 : R.color.hkr_color_19));
            icon.setImageDrawable(ContextCompat.getDrawable(context, returnFlag == SAME_WHERE? R.mipmap.icon_list_car_green: R.mipmap.icon_list_car_blue));
        }
        /**
         * 不可租状态
         * @param branch Branch的类型
         * @param car  车辆数
         */
        private void canUseNoCar(BranchType branch, int car) {

            // DISABLE gets its own label; CREATE shows the building label, and any other type,
            // including MAINTENANCE, shows the maintenance label.
            if(branch == BranchType.DISABLE){
                //禁用
                returnCar.setText(context.getResources().getString(R.string.disable));
            }else {
                //施工、维护
                returnCar.setText(branch==BranchType.CREATE?context.getResources().getString(R.string.building) : context.getResources().getString(R.string.maintenance));
            }
            returnCar.setVisibility(View.VISIBLE);
            // Zero gives the no-car text; any other count, including a negative one, is shown as a
            // number with the can_use_number suffix.
            String numCar = car == 0 ? context.getResources().getString(R.string.no_car) : car + context.getString(R.string.can_use_number);
            canUse.setText(numCar);
            canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_2));
            returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_car_gray));
            returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));

        }
        /**
         * 离线状态
         * @param lineType 2离线
         * @param car 车辆数
         */
        private void setOnLineType(int lineType, int car){
            // Any lineType other than 2 leaves the row as canUseCar styled it.
            if(lineType == OFF_LINE){
                //离线
                returnCar.setVisibility(View.VISIBLE);
                returnCar.setText(context.getResources().getString(R.string.off_line));
                returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
                returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));
                String numCar = car == 0 ? context.getResources().getString(R.string.no_car) : car + context.getString(R.string.can_use_number);
                canUse.setText(numCar);
                canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_2));
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_car_gray));
            }
        }


    }
}
