/*
 * Lists carpool match candidates in a RecyclerView and lets the user check rows to pick them.
 * Binding fills each row from its CarpoolMatchPayloadBean and installs a click handler that flips
 * the bean's check flag in place, so the selection lives in the list objects handed to the
 * constructor rather than in the adapter. The running passenger total, read through getCount,
 * changes only on clicks made while AppContext.SHARECARDRIVE_MATCHMODEL is 2.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.rentalandsale.OpenShareCarDriveData;
import com.rental.currentorder.R;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.setting.AppContext;
import com.rental.theme.utils.EmptyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MatchPassengerListAdapter extends RecyclerView.Adapter<MatchPassengerListAdapter.MatchPassengerListHolder> {
    private Context context;
    private List<OpenShareCarDriveData.CarpoolMatchPayloadBean> mList;
    /**
     * Sum of getPeopleNum over the rows checked by clicks in match mode 2; it starts at 0 whatever
     * check flags the beans already carry.
     */
    private int count = 0;
    public int getCount(){
        return count;
    }
    /**
     * The list reference is kept as given, and a null list gives zero rows through getItemCount.
     */
    public MatchPassengerListAdapter(Context context, List<OpenShareCarDriveData.CarpoolMatchPayloadBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public MatchPassengerListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row is created without layout params from a
        // parent.
        return new MatchPassengerListHolder(View.inflate(context, R.layout.match_passenger_list_item, null));
    }

    @Override
    public void onBindViewHolder(MatchPassengerListHolder holder, int i) {
        // The click handler below captures this bean, so a tap edits this object directly.
        OpenShareCarDriveData.CarpoolMatchPayloadBean mData = mList.get(i);
        holder.matchPassengerItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // In mode 2 several rows may be checked as long as their people total stays at
                // most 3; in any other mode a tap acts as a single choice.
                if (AppContext.SHARECARDRIVE_MATCHMODEL == 2){
                    if (mData.getCheck()){
                        count -= mData.getPeopleNum();
                        mData.setCheck(false);
                        notifyItemChanged(i);
                    }else {
                        // Example: with count at 2, a 1-person row brings the total to 3 and is
                        // checked, while a 2-person row would reach 4, so it stays unchecked and a
                        // limit notice is shown instead.
                        if (count + mData.getPeopleNum() <= 3){
                            count += mData.getPeopleNum();
                            mData.setCheck(true);
                            notifyItemChanged(i);
                        }else {
                            JMessageNotice jMessageNotice = new JMessageNotice(context, "最多只能3名共享用户");
                            jMessageNotice.show();
                        }
                    }
                }else {
                    // Toggles the tapped row and clears all others, so at most one row ends
                    // checked; count is not touched on this path.
                    for (int j = 0; j < mList.size(); j++) {
                        if (i == j)
                            mList.get(i).setCheck(!mList.get(i).getCheck());
                        else
                            mList.get(j).setCheck(false);
                    }
                    // A full refresh is needed because any other row may have just lost its check
                    // mark.
                    notifyDataSetChanged();
                }

            }
        });
        if (EmptyUtils.isNotEmpty(mData.getRealName())) {
            holder.matchPassengerItemName.setText(mData.getRealName());
        } else {
            holder.matchPassengerItemName.setText("");
        }
        if (EmptyUtils.isNotEmpty(mData.getByCarTime())) {
            // getByCarTime holds epoch milliseconds as a string and is shown down to the minute in
            // local time; a non-numeric value makes Long.parseLong throw.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            String startTime = simpleDateFormat.format(new Date(Long.parseLong(mData.getByCarTime())));
            holder.matchPassengerItemTime.setText(startTime);
        } else {
            holder.matchPassengerItemTime.setText("");
        }
        if (EmptyUtils.isNotEmpty(mData.getStartPosName())) {
            holder.matchPassengerItemFrom.setText(mData.getStartPosName());
        } else {
            holder.matchPassengerItemFrom.setText("");
        }
        if (EmptyUtils.isNotEmpty(mData.getEndPosName())) {
            holder.matchPassengerItemTo.setText(mData.getEndPosName());
        } else {
            holder.matchPassengerItemTo.setText("");
        }
        if (EmptyUtils.isNotEmpty(mData.getPeopleNum())) {
            // The passenger number gets the 人 suffix, so 2 is shown as "2人".
            holder.matchPassengerItemPerson.setText(mData.getPeopleNum() + "人");
        } else {
            holder.matchPassengerItemPerson.setText("");
        }
        if (EmptyUtils.isNotEmpty(mData.getDeduct())) {
            // The deduct value is shown in its plain string form, without currency formatting.
            holder.matchPassengerItemMoney.setText(mData.getDeduct()+"");
        } else {
            holder.matchPassengerItemMoney.setText("");
        }
        if(EmptyUtils.isNotEmpty(mData.getCheck())){
            if(mData.getCheck()){
                holder.matchPassengerItemCheck.setImageResource(R.mipmap.ic_select_agree);
            }else{
                holder.matchPassengerItemCheck.setImageResource(R.mipmap.ic_select_disagree);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }


    /**
     * Looks up each row view once so that binding only sets values on them.
     */
    class MatchPassengerListHolder extends RecyclerView.ViewHolder{

        private final TextView matchPassengerItemName;
        private final TextView matchPassengerItemTime;
        private final TextView matchPassengerItemPerson;
        private final TextView matchPassengerItemMoney;
        private final TextView matchPassengerItemFrom;
        private final TextView matchPassengerItemTo;
        private final ImageView matchPassengerItemCheck;
        private final ConstraintLayout matchPassengerItemRoot;

        public MatchPassengerListHolder(View itemView) {
            super(itemView);
            matchPassengerItemRoot = itemView.findViewById(R.id.matchPassengerItemRoot);
            matchPassengerItemName = itemView.findViewById(R.id.matchPassengerItemName);
            matchPassengerItemPerson = itemView.findViewById(R.id.matchPassengerItemPerson);
            matchPassengerItemTime = itemView.findViewById(R.id.matchPassengerItemTime);
            matchPassengerItemMoney = itemView.findViewById(R.id.matchPassengerItemMoney);
            matchPassengerItemFrom = itemView.findViewById(R.id.matchPassengerItemFrom);
            matchPassengerItemTo = itemView.findViewById(R.id.matchPassengerItemTo);
            matchPassengerItemCheck = itemView.findViewById(R.id.matchPassengerItemCheck);
        }
    }
}
