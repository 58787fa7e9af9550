/*
 * Copies the coin page's views into the holder: the refresh layout, list, coin amount and mall
 * button come from the passed view, while the right button and its text come from fields of the
 * activity. binding must run after that view and the activity's title bar exist; an id missing
 * from the layout leaves the matching holder field null.
 */
package com.rental.userinfo.view.binding;

import android.view.View;
import android.widget.TextView;

import com.brarolix.userinfo.R;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.component.PullToRefreshLayout;
import com.rental.userinfo.activity.HkrCoinActivity;
import com.rental.userinfo.view.holder.HkrCoinViewHolder;

/**
 * Fills the coin page's holder from the fragment's layout and the activity's title bar.
 */
public class HkrCoinBinding {
    private HkrCoinActivity activity;
    private HkrCoinViewHolder holder;
    private View view;

    public HkrCoinBinding(HkrCoinActivity activity, HkrCoinViewHolder holder, View view) {
        this.activity = activity;
        this.holder = holder;
        this.view = view;
    }

    public void binding() {
        holder.setRefreshLayout((PullToRefreshLayout) view.findViewById(R.id.refreshLayout));
        holder.setRecycleView((JRecycleView) view.findViewById(R.id.recycleView));
        holder.setHkrCoinAmount((TextView) view.findViewById(R.id.hkrCoinAmount));
        holder.setMallBtn((TextView) view.findViewById(R.id.mallBtn));
        holder.setRightBtn(activity.rightBtn);
        holder.setRightButtonText(activity.rightBtnText);
    }
}
