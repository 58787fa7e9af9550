/*
 * Base RecyclerView adapter that shows a single empty-state row, the content rows, or the content
 * rows plus a trailing "no more" footer. getItemCount decides how many positions exist,
 * getItemViewType maps each position to one of three types, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills content rows through the subclass's ContentViewHolder
 * and fills the footer text. The empty-state fields (text, icon, button, listener, background) are
 * read only when the empty row is created, so set them before updateListView triggers a refresh.
 */
package com.rental.theme.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.theme.R;

import java.util.List;

public abstract class BaseHeaderBottomAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM_TYPE_CONTENT = 1;
    private static final int ITEM_TYPE_EMPTY = 2;
    private static final int ITEM_TYPE_NO_MORE = 3;

    /**
     * A null or empty list still yields one row, so the empty placeholder can be shown.
     */
    private static final int EMPTY_ITEM_COUNT = 1;

    protected List<T> mDataList = null;
    protected boolean isShowHalf = false;
    protected boolean isShowNoMore = false;
    protected String noMoreDesc = null;
    protected boolean hasNoData;
    protected String mButtonText;
    protected String noDataDesc;
    protected int emptyIcon;
    protected View.OnClickListener mOnClickListener;
    protected int emptyLayoutColorResId = -1;


    @Override
    public int getItemViewType(int position) {
        // With a non-empty list, any position at or past the list size is the footer. For example,
        // 5 items with the footer on give 6 rows, and position 5 gets ITEM_TYPE_NO_MORE. A null or
        // empty list makes every position the empty placeholder.
        if (mDataList != null && !mDataList.isEmpty()) {
            if (mDataList.size() < position + 1) {
                return ITEM_TYPE_NO_MORE;
            }
            return ITEM_TYPE_CONTENT;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_CONTENT) {
            return getContentNewInstance(parent);
        } else if (viewType == ITEM_TYPE_NO_MORE) {
            View popupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more_layout, parent, false);
            // The default text is stored back into the field so onBindViewHolder sets it on the
            // footer.
            if (TextUtils.isEmpty(noMoreDesc)) {
                noMoreDesc = parent.getContext().getResources().getString(R.string.no_more_desc);
            }
            return new NoMoreViewHolder(popupView);
        } else {
            View popupView;
            if (isShowHalf) {
                popupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_half, parent, false);
            } else {
                popupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent, false);
            }
            // -1 means keep the empty layout's own background.
            if (emptyLayoutColorResId != -1) {
                popupView.findViewById(R.id.root_layout).setBackgroundResource(emptyLayoutColorResId);
            }
            ImageView imageView = ((ImageView) popupView.findViewById(R.id.emptyIcon));
            TextView desc = (TextView) popupView.findViewById(R.id.nofindresult_tv);
            Button button = (Button) popupView.findViewById(R.id.button);
            // The action button is shown only when a click listener was supplied, and each
            // visibility change is also passed to VdsAgent.
            if (mOnClickListener != null) {
                button.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) button, View.VISIBLE);
                button.setText(mButtonText);
                button.setOnClickListener(mOnClickListener);
            } else {
                button.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) button, View.GONE);
            }
            if (noDataDesc != null) {
                desc.setText(noDataDesc);
            }
            // 0 keeps the icon defined in the empty layout.
            if (emptyIcon != 0) {
                imageView.setImageResource(emptyIcon);
            }
            return new EmptyViewHolder(popupView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Empty holders need no binding, because all their content was set when they were created.
        if (holder instanceof BaseHeaderBottomAdapter.ContentViewHolder) {
            ((BaseHeaderBottomAdapter.ContentViewHolder) holder).fillViewPage(position);
            ((BaseHeaderBottomAdapter.ContentViewHolder) holder).bindClick(position);
        } else if (holder instanceof BaseHeaderBottomAdapter.NoMoreViewHolder) {
            ((BaseHeaderBottomAdapter.NoMoreViewHolder) holder).desc.setText(noMoreDesc);
        }
    }

    public void updateListView(List<T> dataList) {
        mDataList = dataList;
        // Records whether the new list is null or empty, alongside the refresh.
        hasNoData = mDataList == null || mDataList.isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the footer on, 5 items give 6 rows, while a null or empty list gives 1 row. With it
        // off, 5 items give 5 rows, and an empty list still gives 1.
        int count = EMPTY_ITEM_COUNT;
        if (isShowNoMore) {
            if (mDataList != null && mDataList.size() > 0) {
                count = mDataList.size() + 1;
            }
            return count;
        }
        return mDataList == null || mDataList.size() == 0 ? EMPTY_ITEM_COUNT : mDataList.size();
    }

    /**
     * Only sets the flag; it does not call notifyDataSetChanged.
     */
    public void showNoMore() {
        isShowNoMore = true;
    }

    public void setShowNoMore(boolean isShowNoMore) {
        this.isShowNoMore = isShowNoMore;
    }

    public abstract void setDataList(List<T> dataList);

    /**
     * Supplies the content holder. onBindViewHolder calls fillViewPage and then bindClick on it
     * for each content position.
     */
    protected abstract ContentViewHolder getContentNewInstance(ViewGroup parent);

    public abstract class ContentViewHolder extends RecyclerView.ViewHolder {

        public ContentViewHolder(View view) {
            super(view);
        }

        public abstract void fillViewPage(int position);

        public abstract void bindClick(int position);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Footer holder; desc is filled from noMoreDesc on every bind.
     */
    public class NoMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView desc;
        private FrameLayout noMoreLayout;

        public NoMoreViewHolder(View view) {
            super(view);
            noMoreLayout = (FrameLayout) view.findViewById(R.id.no_more_layout);
            desc = (TextView) view.findViewById(R.id.tv_desc);
        }
    }
}
