/*
 * Lists comment items for a car comparison, each drawn according to its commentType. Type 1 shows
 * a title, a text field and a nested list of compare items, and each compare item holds its own
 * list of vehicles. Type 2 shows a title colored by whether it is required, plus a text field. In
 * edit mode the text fields write what is typed back into their item, an extra type-3 row is added
 * at the end, and vehicles can be moved up or down, which reorders that item's vehicle list in
 * place. Outside edit mode the fields are disabled and only show the stored content.
 */
package com.rental.deeptrydrive.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.CompareCarDetailData;
import com.rental.deeptrydrive.R;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.view.listener.LocalTextWatcher;

import java.util.Collections;
import java.util.List;

/**
 * 对比车测评
 */
public class CompareCarReviewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Types 1 and 2 must match the commentType values in the data. Any other value, like the extra
     * row's type 3, gets the third layout and no binding.
     */
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    private final int TYPE_THREE = 3;
    /**
     * Held by reference, so text typed in edit mode is written into these same beans and the
     * caller sees it.
     */
    private List<CompareCarDetailData.CommentItemBean> mCommentItems;
    private Context mContext;
    /**
     * Set once in the constructor. It decides whether the extra last row exists, whether the
     * fields are enabled, and whether the move arrows are shown.
     */
    private boolean isEditStatus;

    public CompareCarReviewsAdapter(Context context, List<CompareCarDetailData.CommentItemBean> commentItems, boolean isEditStatus) {
        mContext = context;
        mCommentItems = commentItems;
        this.isEditStatus = isEditStatus;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_car_reviews_one, parent, false));
        } else if (viewType == TYPE_TWO) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_car_reviews_two, parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_car_reviews_three, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Rows of type 3, or of any other type, fall through both branches and are left as
        // inflated.
        if (getItemViewType(position) == TYPE_ONE) {
            CompareCarDetailData.CommentItemBean commentItemBean = mCommentItems.get(position);
            TextView tvTitleCompareCarReViewsOne = holder.getView(R.id.tvTitleCompareCarReViewsOne);
            EditText etCompareCarReViewsOne = holder.getView(R.id.etCompareCarReViewsOne);
            RecyclerView recyclerViewOne = holder.getView(R.id.recyclerViewOne);

            tvTitleCompareCarReViewsOne.setText(commentItemBean.getTitle());


            if (isEditStatus) {
                etCompareCarReViewsOne.setEnabled(true);
                // In edit mode the text is set inside dealWithEditText, so that the previous
                // watcher is detached before the field is filled.
                dealWithEditText(etCompareCarReViewsOne, commentItemBean);
            } else {
                etCompareCarReViewsOne.setEnabled(false);
                etCompareCarReViewsOne.setText(commentItemBean.getContent());
            }

            recyclerViewOne.setNestedScrollingEnabled(false);
            // A new nested adapter is created on each bind, over the item's compare-item list as
            // it stands now.
            recyclerViewOne.setAdapter(new CompareCarReviewsTypeAdapter(commentItemBean.getCompareItems()));
        } else if (getItemViewType(position) == TYPE_TWO) {
            CompareCarDetailData.CommentItemBean commentItemBean = mCommentItems.get(position);
            TextView tvTitleCompareCarReViewsTwo = holder.getView(R.id.tvTitleCompareCarReViewsTwo);
            EditText etCompareCarReViewsTwo = holder.getView(R.id.etCompareCarReViewsTwo);

            tvTitleCompareCarReViewsTwo.setText(commentItemBean.getTitle());
            // Required items get one title color and optional items another.
            if (commentItemBean.isRequired()) {
                tvTitleCompareCarReViewsTwo.setTextColor(mContext.getResources().getColor(R.color.hkr_color_23));
            } else {
                tvTitleCompareCarReViewsTwo.setTextColor(mContext.getResources().getColor(R.color.hkr_color_1));
            }

            if (isEditStatus) {
                etCompareCarReViewsTwo.setEnabled(true);
                dealWithEditText(etCompareCarReViewsTwo, commentItemBean);
            } else {
                etCompareCarReViewsTwo.setEnabled(false);
                etCompareCarReViewsTwo.setText(commentItemBean.getContent());
            }
        }

    }

    private void dealWithEditText(EditText etCompareCarReViewsOne, CompareCarDetailData.CommentItemBean commentItemBean) {
        // A recycled holder still carries the watcher of the item it showed before. Removing that
        // watcher stops the setText below, and later typing, from being written into the earlier
        // item.
        if (etCompareCarReViewsOne.getTag() != null && etCompareCarReViewsOne.getTag() instanceof TextWatcher) {
            etCompareCarReViewsOne.removeTextChangedListener((TextWatcher) etCompareCarReViewsOne.getTag());
        }
        etCompareCarReViewsOne.setHint(commentItemBean.getContentHolder());
        // The text is set before the new watcher is added, so filling the field does not call
        // setContent on the bean.
        etCompareCarReViewsOne.setText(commentItemBean.getContent());
        TagTextWatcher tagTextWatcher = new TagTextWatcher(commentItemBean);
        etCompareCarReViewsOne.addTextChangedListener(tagTextWatcher);
        // The tag keeps this watcher so the next bind of this field can find it and remove it.
        etCompareCarReViewsOne.setTag(tagTextWatcher);
    }

    /**
     * Each watcher is bound to one bean and copies the field's text into it after every change.
     */
    private class TagTextWatcher extends LocalTextWatcher {
        private CompareCarDetailData.CommentItemBean itemBean;

        public TagTextWatcher(CompareCarDetailData.CommentItemBean itemBean) {
            this.itemBean = itemBean;
        }

        @Override
        public void afterTextChange(String s) {
            super.afterTextChange(s);
            itemBean.setContent(s);
        }
    }

    @Override
    public int getItemCount() {
        if (EmptyUtils.isEmpty(mCommentItems)) {
            return 0;
        } else {
            // Example: 4 items in edit mode give 5 rows, the last of them type 3; 4 items
            // read-only give 4 rows. An empty list gives 0 rows and no extra row.
            return isEditStatus ? mCommentItems.size() + 1 : mCommentItems.size();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With n items, position n is the extra row; every earlier position takes its item's
        // commentType.
        if (isEditStatus && position == mCommentItems.size()) {
            return TYPE_THREE;
        } else {
            return mCommentItems.get(position).getCommentType();
        }
    }

    /**
     * Draws one row per compare item, each holding a nested list of that item's vehicles.
     */
    class CompareCarReviewsTypeAdapter extends RecyclerView.Adapter<BaseViewHolder>{
        private List<CompareCarDetailData.CompareItemBean> compareItems;

        public CompareCarReviewsTypeAdapter(List<CompareCarDetailData.CompareItemBean> compareItems) {
            this.compareItems = compareItems;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_car_type_one, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            TextView tvTypeOne = holder.getView(R.id.tvTypeOne);
            RecyclerView recyclerViewTypeOne = holder.getView(R.id.recyclerViewTypeOne);
            CompareCarDetailData.CompareItemBean compareItemBean = compareItems.get(position);
            tvTypeOne.setText(compareItemBean.getTitle());
            recyclerViewTypeOne.setNestedScrollingEnabled(false);
            // A new vehicle adapter is built on each bind over the compare item's own vehicle
            // list, so moving vehicles reorders that list.
            recyclerViewTypeOne.setAdapter(new CompareCarReviewsContentAdapter(compareItemBean.getVehicles()));
        }

        @Override
        public int getItemCount() {
            return compareItems.size();
        }
    }

    /**
     * An inner class, so it reads the outer adapter's isEditStatus to decide whether to show the
     * move arrows.
     */
    class CompareCarReviewsContentAdapter extends RecyclerView.Adapter<BaseViewHolder>{
        private List<CompareCarDetailData.Vehicle> vehicles;

        public CompareCarReviewsContentAdapter(List<CompareCarDetailData.Vehicle> vehicles) {
            this.vehicles = vehicles;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_car_reviews_content, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
            TextView tvCompareCarItemTitle = holder.getView(R.id.tvCompareCarItemTitle);
            ImageView ivCompareCarItemToTop = holder.getView(R.id.ivCompareCarItemToTop);
            ImageView ivCompareCarItemToBottom = holder.getView(R.id.ivCompareCarItemToBottom);
            // Numbering starts at 1: the vehicle at position 0 named "A" is shown as "1.A".
            tvCompareCarItemTitle.setText((position + 1) + "." + vehicles.get(position).getName());
            if (isEditStatus) {
                // Example with 3 vehicles: row 0 shows only the down arrow, row 1 shows both, row
                // 2 shows only the up arrow. A single vehicle is handled here and shows no arrows.
                if (position == 0) {
                    ivCompareCarItemToTop.setVisibility(View.GONE);
                    ivCompareCarItemToBottom.setVisibility(vehicles.size() > 1 ? View.VISIBLE : View.GONE);
                } else if (position == vehicles.size() - 1){
                    ivCompareCarItemToTop.setVisibility(View.VISIBLE);
                    ivCompareCarItemToBottom.setVisibility(View.GONE);
                } else {
                    ivCompareCarItemToTop.setVisibility(View.VISIBLE);
                    ivCompareCarItemToBottom.setVisibility(View.VISIBLE);
                }

                ivCompareCarItemToTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Swaps this vehicle with the one above in the shared list, then redraws
                        // every row so the numbers and arrows are worked out again. The captured
                        // position stays correct because the listeners are set again on each bind.
                        Collections.swap(vehicles, position, position - 1);
                        notifyDataSetChanged();
                    }
                });

                ivCompareCarItemToBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Swaps this vehicle with the one below; the down arrow is hidden on the
                        // last row, so position + 1 stays inside the list.
                        Collections.swap(vehicles, position, position + 1);
                        notifyDataSetChanged();
                    }
                });

            } else {
                // Read-only mode hides both arrows, so the order cannot be changed.
                ivCompareCarItemToTop.setVisibility(View.GONE);
                ivCompareCarItemToBottom.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return vehicles.size();
        }
    }


}
