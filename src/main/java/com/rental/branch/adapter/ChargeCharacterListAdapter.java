/*
 * Shows charging branches in a list built on BaseHeaderBottomAdapter, with one row per
 * CharacterListViewData. getContentNewInstance inflates the row and creates its holder.
 * fillViewPage writes the title and distance and then switches on the branch type. An operating
 * branch shows its free pile count, which setOnLineType may then override with an offline look; a
 * branch under construction, under maintenance or disabled shows a status tag with a grayed count
 * and icon. bindClick passes the tapped row's model, not its index, to the listener given in the
 * constructor, and rows read from mDataList, which setDataList replaces by reference.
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

public class ChargeCharacterListAdapter extends BaseHeaderBottomAdapter<CharacterListViewData> {
    private Context context;

    /**
     * Receives the tapped CharacterListViewData; when it is null, taps do nothing.
     */
    private OnRecycleViewItemClickListener listener;


    public ChargeCharacterListAdapter(Context context, OnRecycleViewItemClickListener listener) {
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
         * The lineType value that marks an operating branch as offline.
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
            // The model is looked up when the click arrives, so it comes from whatever list
            // mDataList holds at that moment.
            viewBinding.clicks(itemView, new Action1<Object>() {
                @Override
                public void call(Object obj) {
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
            // The distance text is the resource prefix followed directly by the raw distance
            // value.
            distance.setText(context.getResources().getString(R.string.distance) + model.distance);
            // A type with no case here leaves the row's views as they were from the previous bind.
            switch (model.type) {
                case OPERATE:
                    canUsePile(model.pile);
                    // This must run after canUsePile. It changes nothing unless lineType is
                    // OFF_LINE, and then it overwrites the tag, count text, color and icon with
                    // the offline form.
                    setOnLineType(model.lineType, model.pile);
                    break;
                case CREATE:
                    canUseNoPile(BranchType.CREATE, model.pile);
                    break;
                case DISABLE:
                    canUseNoPile(BranchType.DISABLE, model.pile);
                    break;
                case MAINTENANCE:
                    canUseNoPile(BranchType.MAINTENANCE, model.pile);
                    break;
            }
        }

        /**
         * 网点未运营（建设中、维护中或停用）
         */
        private void canUseNoPile(BranchType type, int pile) {
            // DISABLE gets its own label. Any other type reaching here gets the building label for
            // CREATE and the maintenance label otherwise.
            if (type == BranchType.DISABLE) {
                returnCar.setText(context.getResources().getString(R.string.disable));
            } else {
                returnCar.setText(type == BranchType.CREATE ?
                        context.getResources().getString(R.string.building) : context.getResources().getString(R.string.maintenance));
            }
            returnCar.setVisibility(View.VISIBLE);
            // Zero piles shows the no-car text; otherwise it shows the count followed by the
            // lot_can_use string, so 3 gives "3" and then that string.
            canUse.setText(pile == 0 ? context.getResources().getString(R.string.no_car) : pile + context.getString(R.string.lot_can_use));
            canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
            returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_charge_gray));
            returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));
        }

        /**
         * 有充电桩
         */
        private void canUsePile(int pile) {
            // A positive count hides the status tag and uses icon_list_charge_green. Zero or a
            // negative count goes to canUseCauseNoPile, which keeps the same color and icon but
            // shows the no-car text.
            if (pile > 0) {
                returnCar.setVisibility(View.GONE);
                canUse.setText(pile + context.getString(R.string.lot_can_use));
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_charge_green));
                canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_6));
            } else {
                canUseCauseNoPile();
            }
        }

        /**
         * 有充电桩 但没桩
         */
        private void canUseCauseNoPile() {
            returnCar.setVisibility(View.GONE);
            canUse.setText(context.getResources().getString(R.string.no_car));
            canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_6));
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_charge_green));
        }

        /**
         * 设置上下线类型
         */
        private void setOnLineType(int lineType, int pile) {
            // Any other lineType changes nothing, so the operating look set by canUsePile stays.
            if (lineType == OFF_LINE) {
                returnCar.setVisibility(View.VISIBLE);
                returnCar.setText(context.getResources().getString(R.string.off_line));
                returnCar.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_4));
                returnCar.setBackground(ContextCompat.getDrawable(context, R.drawable.branch_list_mantenance));
                canUse.setText(pile == 0 ? context.getResources().getString(R.string.no_car) : pile + context.getString(R.string.lot_can_use));
                canUse.setTextColor(ContextCompat.getColor(context, R.color.hkr_color_3));
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_list_charge_gray));
            }
        }
    }

    @Override
    protected ContentViewHolder getContentNewInstance(ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.character_list_item, parent, false);
        return new CharacterListHolder(itemView);
    }

    @Override
    public void setDataList(List mDataList) {
        // Stores the list by reference, replacing any earlier list. With the raw List type, its
        // elements are assumed to be CharacterListViewData when rows and clicks read them.
        this.mDataList = mDataList;
    }
}
