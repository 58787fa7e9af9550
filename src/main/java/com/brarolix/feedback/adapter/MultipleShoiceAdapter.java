/*
 * A RecyclerView adapter that shows each IssueUploadCheckBoxData as a checkbox. When a box is
 * toggled, it writes the checked flag back into the item, switches the text colour, and passes the
 * whole list to OnIssueCheckedListener. The list given to the constructor is kept as is, so the
 * caller sees the flag changes. setOnIssueCheckedListener must be called before the first toggle,
 * because the callback uses the listener directly.
 */
package com.brarolix.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brarolix.feedback.presenter.listener.OnIssueCheckedListener;
import com.brarolix.feedback.view.data.IssueUploadCheckBoxData;
import com.yhy.feedback.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleShoiceAdapter extends RecyclerView.Adapter<MultipleShoiceAdapter.MultipleShoiceHolder> {
	private Context mContext;
	/**
	 * The constructor always replaces this initial empty list.
	 */
	private List<IssueUploadCheckBoxData> itemTexts = new ArrayList<>();
	private LayoutInflater inflater;

	private OnIssueCheckedListener onIssueCheckedListener;

	public MultipleShoiceAdapter(Context context,List<IssueUploadCheckBoxData> texts) {
		mContext = context;
		itemTexts = texts;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public MultipleShoiceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view  = inflater.inflate(R.layout.item_multiple_choice,viewGroup,false);
		MultipleShoiceHolder holder  = new MultipleShoiceHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MultipleShoiceHolder holder, final int i) {
		// The holder's checkbox can be null if the item layout lacks the id; binding then does
		// nothing for that row.
		if(holder.check_box != null) {
			holder.check_box.setText(itemTexts.get(i).getTitle());
			// Each bind resets the text to the unchecked colour hkr_color_3.
			holder.check_box.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
			// Setting a new listener replaces the one from the holder's previous binding, and the
			// new one captures this row's position i.
			holder.check_box
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Instrumented
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						VdsAgent.onCheckedChanged(this, buttonView, isChecked);
						if(isChecked) {
							holder.check_box.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
						} else {
							holder.check_box.setTextColor(mContext.getResources().getColor(R.color.hkr_color_3));
						}
						// The flag is written into the shared item before the listener is called,
						// so the list it receives already holds the new state.
						itemTexts.get(i).setChecked(isChecked);
						onIssueCheckedListener.onCheckedChange(itemTexts);
                    }
                });
		}
	}

	@Override
	public int getItemCount() {
		return itemTexts.size();
	}

	public void setOnIssueCheckedListener(OnIssueCheckedListener listener){
		this.onIssueCheckedListener = listener;
	}

	//创建ViewHolder
	public static class MultipleShoiceHolder extends RecyclerView.ViewHolder {
		private CheckBox check_box;

		public MultipleShoiceHolder(View itemView) {
			super(itemView);
			check_box = (CheckBox) itemView.findViewById(R.id.check_box);
		}
	}
}
