/*
 * Renders a list of personal-center entries in a RecyclerView through BaseRecyclerAdapter, which
 * calls onCreate to build a holder and onBind with each item's data. Every row uses one layout
 * whatever the view type. PersonalHeadViewHolder looks up its five child views once, so onBind
 * only sets text, visibility and the highlight image. The context passed to the constructor is
 * kept for inflating rows and for Glide loads.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.PersonalCenterData;
import com.brarolix.userinfo.R;
import com.rental.theme.adapter.BaseRecyclerAdapter;
import com.rental.theme.component.FocusedTextView;

public class PersonalCenterAdapter extends BaseRecyclerAdapter<PersonalCenterData.ListDataBean> {

    private Context mContext;

    public PersonalCenterAdapter(Context context) {
        mContext = context;
    }

    /**
     * viewType is ignored, so every row gets the same layout and holder type; the cast in onBind
     * relies on this.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {

        PersonalHeadViewHolder personalHeadViewHolder = new PersonalHeadViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_personal_center_item, parent, false));

        return personalHeadViewHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, PersonalCenterData.ListDataBean itemData) {
        PersonalHeadViewHolder personalHeadViewHolder = (PersonalHeadViewHolder)holder;

        personalHeadViewHolder.itemName.setText(itemData.getTitle());
        // Null or empty text is replaced by "" rather than skipped, because RecyclerView reuses
        // holders and a reused row would otherwise keep the previous item's text.
        if (!TextUtils.isEmpty(itemData.getGuideContent())) {
            personalHeadViewHolder.hintDesc.setText(itemData.getGuideContent());
        } else {
            personalHeadViewHolder.hintDesc.setText("");
        }

        if (!TextUtils.isEmpty(itemData.getStatusContent())) {
            personalHeadViewHolder.result.setText(itemData.getStatusContent());
        } else {
            personalHeadViewHolder.result.setText("");
        }

        // The arrow shows only when the item has a target with a non-empty page code; INVISIBLE
        // rather than GONE keeps the row's layout the same either way.
        if (itemData.getTarget() != null && !TextUtils.isEmpty(itemData.getTarget().getPageCode())) {
            personalHeadViewHolder.arrowIcon.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(personalHeadViewHolder.arrowIcon, View.VISIBLE);
        } else {
            personalHeadViewHolder.arrowIcon.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(personalHeadViewHolder.arrowIcon, View.INVISIBLE);
        }

        // The highlight value is handed to Glide as the image source for the flag; without it the
        // flag is hidden but still takes its space.
        if (!TextUtils.isEmpty(itemData.getHighlight())) {
            personalHeadViewHolder.newFlag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(itemData.getHighlight()).into(personalHeadViewHolder.newFlag);
        } else {
            personalHeadViewHolder.newFlag.setVisibility(View.INVISIBLE);
        }
    }

    static class PersonalHeadViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;
        ImageView newFlag;
        FocusedTextView hintDesc;
        TextView result;
        View arrowIcon;

        public PersonalHeadViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.tv_item_name);
            newFlag = itemView.findViewById(R.id.iv_new_flag);
            hintDesc = itemView.findViewById(R.id.ftv_hint_desc);
            result = itemView.findViewById(R.id.tv_result);
            arrowIcon = itemView.findViewById(R.id.fi_arrow_icon);

        }
    }
}
