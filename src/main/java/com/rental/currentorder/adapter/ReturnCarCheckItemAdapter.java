/*
 * Shows the return-car check items in a RecyclerView, with a title, a rounded image loaded through
 * Glide, a one-based number, an optional mask and, on some rows, a failure text. The first row
 * also carries a header naming the nearby branch. The list is stored by setItemViewBean and
 * repainted through freshView or modifyCheckItemShowStatus, and the latter rewrites every bean's
 * mask flag first. Mask state lives in the beans, so binding only reads it.
 */
package com.rental.currentorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rental.currentorder.R;
import com.rental.currentorder.custom.ReturnCarCheckItemViewBean;
import com.rental.theme.component.GlideRoundTransform;

import java.util.List;

public class ReturnCarCheckItemAdapter extends RecyclerView.Adapter<ReturnCarCheckItemAdapter.ItemViewHolder> {

  private Context mContext;
  private LayoutInflater inflater;
  private List<ReturnCarCheckItemViewBean> itemViewBeans;
  /**
   * Fixed at construction and placed into the first row's header text.
   */
  private String mBranchName;

  public ReturnCarCheckItemAdapter(Context context, String branchName) {
    mContext = context;
    inflater = LayoutInflater.from(context);
    this.mBranchName = branchName;
  }

  public List<ReturnCarCheckItemViewBean> getItemViewBeans() {
    return itemViewBeans;
  }

  /**
   * Stores the list without notifying, so freshView or modifyCheckItemShowStatus has to follow for
   * the rows to repaint.
   */
  public void setItemViewBean(List<ReturnCarCheckItemViewBean> beans) {
    this.itemViewBeans = beans;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = inflater.inflate(R.layout.item_return_car_check_item_layout, viewGroup, false);
    return new ItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ItemViewHolder itemViewHolder, int position) {
    if (itemViewBeans != null && itemViewBeans.size() > 0) {
      if (position == 0) {
        itemViewHolder.branchNameArea.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(itemViewHolder.branchNameArea, View.VISIBLE);
        itemViewHolder.branchName.setText("您在" + mBranchName + "附近");
        // The line count is only known after layout, so a pre-draw listener reads it: one line
        // centres the header, and more lines align it left. The listener removes itself first, so
        // it runs once per bind of row 0, and returning true lets the pending draw go ahead.
        itemViewHolder.branchName.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {

              @Override
              public boolean onPreDraw() {
                itemViewHolder.branchName.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = itemViewHolder.branchName.getLineCount();
                if (lineCount <= 1) {
                  itemViewHolder.locationLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                } else {
                  itemViewHolder.locationLayout.setGravity(Gravity.LEFT);
                }
                return true;
              }
            });
      } else {
        itemViewHolder.branchNameArea.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(itemViewHolder.branchNameArea, View.GONE);
      }
      itemViewHolder.descriptTitle.setText(itemViewBeans.get(position).getDescriptTitle());
      // Shows a placeholder while loading, then cross-fades into the image rounded by
      // GlideRoundTransform, with the source data kept in the disk cache.
      Glide.with(mContext)
          .load(itemViewBeans.get(position).getImageId())
          .placeholder(R.mipmap.bg_index_active)
          .crossFade()
          .transform(new GlideRoundTransform(mContext))
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .into(itemViewHolder.image);
      itemViewHolder.mask.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(itemViewHolder.mask, View.GONE);
      if (itemViewBeans.get(position).isShowMask()) {
        itemViewHolder.mask.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(itemViewHolder.mask, View.VISIBLE);
      } else {
        itemViewHolder.mask.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(itemViewHolder.mask, View.GONE);
      }
      // The label is the bean's own position field plus one, so a bean with position 0 shows "1"
      // wherever it sits in the list.
      itemViewHolder.positonStr.setText((itemViewBeans.get(position).getPosition() + 1) + "");
      // The failure text is cleared, then set only on rows 0, 1, 2 and the last row.
      itemViewHolder.failureStr.setText("");
      if (position == 0) {
        itemViewHolder.failureStr.setText(itemViewBeans.get(position).getFailureStr());
      }
      if (position == 1) {
        itemViewHolder.failureStr.setText(itemViewBeans.get(position).getFailureStr());
      }
      if (position == 2) {
        itemViewHolder.failureStr.setText(itemViewBeans.get(position).getFailureStr());
      }
      // Example: with five rows, rows 0, 1, 2 and 4 get their failure text and row 3 stays blank.
      // With three rows, row 2 matches both this check and the one above.
      if (position == itemViewBeans.size() - 1) {
        itemViewHolder.failureStr.setText(itemViewBeans.get(position).getFailureStr());
      }
    }
  }

  @Override
  public int getItemCount() {
    return itemViewBeans == null ? 0 : itemViewBeans.size();
  }

  public void freshView() {
    notifyDataSetChanged();
  }

  /**
   * Clears every mask, then, unless isShowAll is true, masks each bean whose position field equals
   * a value in selectItems; values with no matching bean are ignored, and selectItems is not read
   * when isShowAll is true. Example: {0, 2} masks the beans labelled 1 and 3. A null or empty list
   * returns before any refresh.
   */
  public void modifyCheckItemShowStatus(boolean isShowAll, int[] selectItems) {
    if (dataIsEmpty()) {
      return;
    }
    for (ReturnCarCheckItemViewBean bean : itemViewBeans) {
      bean.setShowMask(false);
    }
    if (!isShowAll) {
      for (int selectPosition : selectItems) {
        for (ReturnCarCheckItemViewBean bean : itemViewBeans) {
          if (selectPosition == bean.getPosition()) {
            bean.setShowMask(true);
          }
        }
      }
    }
    notifyDataSetChanged();
  }

  private boolean dataIsEmpty() {
    return itemViewBeans == null || itemViewBeans.size() <= 0;
  }

  /**
   * Being static, the holder keeps no reference to the adapter, and it looks up each view once per
   * row view.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    private TextView descriptTitle;
    private ImageView image;
    private FrameLayout mask;
    private TextView positonStr;
    private TextView failureStr;
    private FrameLayout branchNameArea;
    private LinearLayout locationLayout;
    private TextView branchName;

    public ItemViewHolder(View itemView) {
      super(itemView);
      descriptTitle = itemView.findViewById(R.id.descriptTitle);
      image = itemView.findViewById(R.id.image);
      mask = itemView.findViewById(R.id.mask);
      positonStr = itemView.findViewById(R.id.positon_str);
      failureStr = itemView.findViewById(R.id.failure_str);
      branchNameArea = itemView.findViewById(R.id.branchNameArea);
      branchName = itemView.findViewById(R.id.branchName);
      locationLayout = itemView.findViewById(R.id.location_layout);
    }
  }
}
