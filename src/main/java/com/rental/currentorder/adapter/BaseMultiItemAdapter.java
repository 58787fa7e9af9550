/*
 * Drives a RecyclerView list whose rows come from a list of BaseSlideListItemData subclasses, and
 * adds two built-in row kinds: a single empty-state row when the list is null or empty, and an
 * optional trailing "no more" footer. getItemCount and getItemViewType decide which of the three
 * row kinds sits at each position. onCreateViewHolder inflates the matching layout and hands data
 * rows to the subclass through getContentNewInstance, and onBindViewHolder fills each row. The
 * protected fields written by the setters are configuration shared by create and bind; no setter
 * refreshes the list, so a change shows only on the next create or bind.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.BaseSlideListItemData;
import com.m7.imkfsdk.utils.DensityUtil;
import com.rental.currentorder.holder.ContentViewHolder;
import com.rental.theme.R;

import java.util.List;

/**
 * item为不同的类型
 *
 * @param <T>
 */
public abstract class BaseMultiItemAdapter<T extends BaseSlideListItemData> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source rows, assigned by subclasses through setDataList. Null and empty are treated alike:
     * both give exactly one empty-state row.
     */
    protected List<T> mDataList = null;
    /**
     * Label for the empty-state button; used only when mOnClickListener is non-null, because
     * otherwise the button is hidden.
     */
    protected String mButtonText;
    protected View.OnClickListener mOnClickListener;
    /**
     * Empty-state message; null leaves the layout's own text in place.
     */
    protected String noDataDesc;
    protected int emptyIcon;
    /**
     * Applied with TextView.setTextSize, so it is read as sp; zero or negative keeps the layout's
     * size.
     */
    protected int noDataDescTextViewSize = 0;
    /**
     * Passed to setTextColor as a color int; zero keeps the layout's color.
     */
    protected int noDataDescTextViewColor = 0;
    /**
     * Passed straight to setBackgroundColor on the empty row's root layout; zero leaves the
     * background as inflated.
     */
    protected int emptyLayoutBackgroundResId = 0;
    /**
     * Read only when an empty-state holder is created, so changing it later affects only newly
     * created empty rows.
     */
    protected boolean fullEnableWithEmptyLayout = false;

    /**
     * When true, a non-empty list gets one extra trailing footer row; an empty list still shows
     * only the empty row.
     */
    protected boolean showBottomEnable = false;
    /**
     * Footer text; null or empty is replaced during bind by the no_more_desc string, and that
     * replacement is stored back into this field.
     */
    protected String bottomLayoutDesc = null;
    protected View.OnClickListener bottomLayoutClickListener = null;
    protected boolean bottomLayoutClickable = false;
    /**
     * Goes to setBackgroundColor as a color int; zero resets the footer to color 0, which is
     * transparent.
     */
    protected int bottomLayoutBackgroundResId = 0;
    /**
     * Decides whether the footer's top divider is VISIBLE or GONE on bind.
     */
    protected boolean isShowbottomLayoutLine = false;
    /**
     * Used only to resolve the default footer string in onBindViewHolder.
     */
    private Context context;

    /**
     * Built-in view types are negative to keep them apart from the getItemType values of data
     * rows; a data row returning -3 or -2 would be treated as a footer or an empty row.
     */
    private static final int ITEM_TYPE_NO_MORE = -3;
    private static final int ITEM_TYPE_EMPTY = -2;
    /**
     * Row count reported when there is no data, which leaves room for the single empty-state row.
     */
    private static final int EMPTY_ITEM_COUNT = 1;

    /**
     * Builds the holder for a data row; it is called for every view type other than the two
     * built-in ones.
     */
    protected abstract ContentViewHolder getContentNewInstance(ViewGroup parent, int viewType);

    public BaseMultiItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Checks run in order: no data gives the empty type; a position past the data gives the footer
     * type; otherwise the row's own getItemType is used. Example: with three items and the footer
     * on there are four rows, and position 3 is the footer because size 3 < 3 + 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDataList == null || mDataList.isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        if (mDataList.size() < position + 1) {
            return ITEM_TYPE_NO_MORE;
        }
        return mDataList.get(position).getItemType();
    }

    /**
     * Maps a view type to a layout: the footer uses no_more_layout, the empty state uses
     * network_retry, and every other type goes to getContentNewInstance.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_NO_MORE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more_layout, parent, false);
            return new NoMoreViewHolder(itemView);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_retry, parent, false);
            LinearLayout.LayoutParams params = null;
            // Full mode stretches the empty row to the parent's height, minus a 45dp bottom margin
            // that DensityUtil converts to pixels; otherwise the row is only as tall as its
            // content.
            if (fullEnableWithEmptyLayout) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.bottomMargin = DensityUtil.dip2px(45);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            itemView.setLayoutParams(params);
            return new EmptyViewHolder(itemView);
        } else {
            return getContentNewInstance(parent, viewType);
        }
    }

    /**
     * Dispatches on the holder's class, not the view type. Data holders fill themselves and bind
     * clicks for the position, while the footer and empty holders are set up from the adapter's
     * fields.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.fillViewPage(position);
            contentViewHolder.bindClick(position);
        } else if (holder instanceof NoMoreViewHolder) {
            // The default text is loaded here because it needs the Context's resources; after the
            // first bind the field is no longer empty.
            if (TextUtils.isEmpty(bottomLayoutDesc)) {
                bottomLayoutDesc = context.getResources().getString(R.string.no_more_desc);
            }
            ((NoMoreViewHolder) holder).desc.setText(bottomLayoutDesc);
            ((NoMoreViewHolder) holder).noMoreLayout.setOnClickListener(bottomLayoutClickListener);
            ((NoMoreViewHolder) holder).noMoreLayout.setClickable(bottomLayoutClickable);
            // Both branches set a color, so a reused footer never keeps an earlier background.
            if (bottomLayoutBackgroundResId != 0) {
                ((NoMoreViewHolder) holder).noMoreLayout.setBackgroundColor(bottomLayoutBackgroundResId);
            } else {
                ((NoMoreViewHolder) holder).noMoreLayout.setBackgroundColor(0);
            }
            if (isShowbottomLayoutLine) {
                ((NoMoreViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                // Each visibility change is also reported to VdsAgent with the same value.
                VdsAgent.onSetViewVisibility(((NoMoreViewHolder) holder).topLine, View.VISIBLE);
            } else {
                ((NoMoreViewHolder) holder).topLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(((NoMoreViewHolder) holder).topLine, View.GONE);
            }
        } else if (holder instanceof EmptyViewHolder) {
            // The retry button is shown only when a listener exists, so an empty state with no
            // action has no button.
            if (mOnClickListener != null) {
                ((EmptyViewHolder) holder).mButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(((EmptyViewHolder) holder).mButton, View.VISIBLE);
                ((EmptyViewHolder) holder).mButton.setText(mButtonText);
                ((EmptyViewHolder) holder).mButton.setOnClickListener(mOnClickListener);
            } else {
                ((EmptyViewHolder) holder).mButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(((EmptyViewHolder) holder).mButton, View.GONE);
            }

            // Each remaining setting is applied only when it differs from its default of null or
            // zero, so unset options keep what network_retry defines.
            if (noDataDesc != null) {
                ((EmptyViewHolder) holder).textView.setText(noDataDesc);
            }

            if (noDataDescTextViewSize > 0) {
                ((EmptyViewHolder) holder).textView.setTextSize(noDataDescTextViewSize);
            }

            if (noDataDescTextViewColor != 0) {
                ((EmptyViewHolder) holder).textView.setTextColor(noDataDescTextViewColor);
            }

            if (emptyIcon != 0) {
                ((EmptyViewHolder) holder).emptyIconId.setImageResource(emptyIcon);
            }

            if (emptyLayoutBackgroundResId != 0) {
                ((EmptyViewHolder) holder).rootLayout.setBackgroundColor(emptyLayoutBackgroundResId);
            }
        }
    }

    /**
     * Null and empty lists both report one row, for the empty state. With the footer on, five
     * items report six rows; with it off, five.
     */
    @Override
    public int getItemCount() {
        if (showBottomEnable) {
            return mDataList == null ? EMPTY_ITEM_COUNT : mDataList.size() > 0 ? mDataList.size() + 1 : EMPTY_ITEM_COUNT;
        } else {
            return mDataList == null ? EMPTY_ITEM_COUNT : mDataList.size() > 0 ? mDataList.size() : EMPTY_ITEM_COUNT;
        }
    }

    /**
     * Subclasses decide how the list is stored and whether the view is refreshed.
     */
    public abstract void setDataList(List<T> mDataList);

    public void setNoDataDesc(String desc) {
        this.noDataDesc = desc;
    }

    /**
     * Drawable resource id for the empty-state image; zero keeps the layout's image.
     */
    public void setEmptyIcon(int iconResid) {
        this.emptyIcon = iconResid;
    }

    public void setmButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    /**
     * A non-null listener is what makes the empty-state button visible on the next bind.
     */
    public void setmOnClickListener(View.OnClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }

    public void setEmptyLayoutBackgroundResId(int resId) {
        this.emptyLayoutBackgroundResId = resId;
    }

    public void setFullEnableWithEmptyLayout(boolean enable) {
        this.fullEnableWithEmptyLayout = enable;
    }

    /**
     * Changes the row count; callers have to notify the adapter themselves before the footer
     * appears or disappears.
     */
    public void setShowBottomEnable(boolean enable) {
        this.showBottomEnable = enable;
    }

    public void setBottomLayoutDesc(String desc) {
        this.bottomLayoutDesc = desc;
    }

    /**
     * Also makes the footer clickable; to keep the listener but disable clicks, call
     * setBottomLayoutClickable(false) after this.
     */
    public void setBottomLayoutClickListener(View.OnClickListener listener) {
        this.bottomLayoutClickListener = listener;
        this.bottomLayoutClickable = true;
    }

    public void setBottomLayoutClickable(boolean clickable) {
        this.bottomLayoutClickable = clickable;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it are not announced to
     * the RecyclerView.
     */
    public List<T> getmDataList() {
        return mDataList;
    }

    /**
     * Holds the footer's container, text and divider, each looked up once by id.
     */
    private static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout noMoreLayout;
        private TextView desc;
        private View topLine;

        private NoMoreViewHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.tv_desc);
            noMoreLayout = itemView.findViewById(R.id.no_more_layout);
            topLine = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Caches the empty row's root, message, icon and button so that binds don't repeat
     * findViewById.
     */
    private static class EmptyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private TextView textView;
        private Button mButton;
        private ImageView emptyIconId;

        private EmptyViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.root_layout);
            textView = (TextView) view.findViewById(R.id.nofindresult_tv);
            emptyIconId = view.findViewById(R.id.emptyIcon);
            mButton = (Button) view.findViewById(R.id.button);
        }
    }
}
