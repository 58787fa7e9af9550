/*
 * Shows a list of IssueUploadCheckBoxData items as checkboxes in a RecyclerView, one row per item.
 * The check state of each row is kept by adapter position in a SparseBooleanArray, so recycled
 * rows are redrawn with the right state. Each toggle is also written into the item itself, and the
 * whole list is then passed to the OnIssueCheckedListener. That listener has to be set through
 * setOnIssueCheckedListener before the user taps a box.
 */
package com.rental.popularize.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.popularize.R;
import com.rental.popularize.presenter.listener.OnIssueCheckedListener;
import com.rental.popularize.view.data.IssueUploadCheckBoxData;

import java.util.ArrayList;
import java.util.List;

public class MultipleShoiceAdapter extends RecyclerView.Adapter<MultipleShoiceAdapter.MultipleShoiceHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initial list with the caller's list, so the adapter works on
     * the caller's list object, and getItemCount reads its size.
     */
    private List<IssueUploadCheckBoxData> itemTexts = new ArrayList<>();
    private OnIssueCheckedListener onIssueCheckedListener;
    /**
     * Keyed by adapter position. A position never toggled reads as false, so rows start unchecked
     * whatever the item's own checked flag says.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    
    public MultipleShoiceAdapter(Context context, List<IssueUploadCheckBoxData> itemTexts){
        this.mContext = context;
        this.itemTexts = itemTexts;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MultipleShoiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_multiple_choice, viewGroup, false);
        return new MultipleShoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(final MultipleShoiceHolder holder, final int position) {

        if (holder.check_box != null){
            holder.check_box.setText(itemTexts.get(position).getTitle());
            // The old listener is removed before setChecked. Otherwise rebinding a recycled row
            // would fire the previous binding's listener and write this state under that row's old
            // position.
            holder.check_box.setOnCheckedChangeListener(null);
            boolean checked = checkedStates.get(position);
            holder.check_box.setChecked(checked);
            // Checked rows use hkr_color_1 and unchecked rows hkr_color_3, the same colours the
            // listener below applies on toggle.
            holder.check_box.setTextColor(mContext.getResources().getColor(checked ? R.color.hkr_color_1 : R.color.hkr_color_3));
            holder.check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if(isChecked){
                        holder.check_box.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
                    } else {
                        holder.check_box.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
                    }
                    // The position map is updated first, then the item, then the listener is
                    // called, so the listener sees the list with the new state already applied.
                    checkedStates.put(position, isChecked);
                    itemTexts.get(position).setChecked(isChecked);
                    // The whole list is sent on every change, not only the toggled item.
                    onIssueCheckedListener.onCheckedChange(itemTexts);
                }
            });
        }
    }

    public void setOnIssueCheckedListener(OnIssueCheckedListener onIssueCheckedListener) {
        this.onIssueCheckedListener = onIssueCheckedListener;
    }

    @Override
    public int getItemCount() {
        return itemTexts.size();
    }

    public static class MultipleShoiceHolder extends RecyclerView.ViewHolder{
        private CheckBox check_box;
        public MultipleShoiceHolder(View itemView) {
            super(itemView);
            // This stays null when the layout has no check_box view, and onBindViewHolder then
            // leaves the row unbound.
            check_box = itemView.findViewById(R.id.check_box);
        }
    }
}
