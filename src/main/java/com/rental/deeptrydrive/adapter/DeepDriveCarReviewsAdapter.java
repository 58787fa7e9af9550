/*
 * Renders a review form where each CommentModuleBean's commentType picks one of six row layouts.
 * The types are: a star rating with grading text; a star rating that opens a comment box and a
 * nested score list; a photo grid with drag reordering; a grid built from the bean's tags; a
 * free-text field; and a tag grid whose selected tag expands a text box. Edits go straight back
 * into the beans (score, inputContent, imgs, and a tag's inputContent), so the caller reads the
 * finished review from the list it passed in. Photo picking and preview are launched from
 * mContext. updateImageList must be called to redraw after the photo list changes.
 */
package com.rental.deeptrydrive.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.commonlib.picture.PhotoPicker;
import com.rental.commonlib.picture.adapter.PhotoAdapter;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.adapter.callback.ItemDragCallback;
import com.rental.deeptrydrive.view.ExpandLayout;
import com.rental.theme.utils.EmptyUtils;
import com.rental.theme.utils.ScreenUtil;
import com.rental.theme.view.RatingBar;
import com.rental.theme.view.decoration.GridDividerItemDecoration;
import com.rental.theme.view.listener.LocalTextWatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeepDriveCarReviewsAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<DeepDriveCarReviewsData.CommentModuleBean> mData;
    /**
     * These values are what getCommentType returns. Any other value inflates layout one in
     * onCreateViewHolder but is bound by nothing.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;
    private final int typeSix = 6;
    /**
     * Held at adapter level, so it serves whichever type-three row was bound last. imageList
     * points at that row's bean list, and the click listener and updateImageList work on that
     * pair.
     */
    private PhotoAdapter mImageAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private List<String> imageList;
    private Context mContext;

    public DeepDriveCarReviewsAdapter(Context context, List<DeepDriveCarReviewsData.CommentModuleBean> dataList) {
        mContext = context;
        mData = dataList;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case typeOne:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_one, parent, false));
                break;
            case typeTwo:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_two, parent, false));
                break;
            case typeThree:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_three, parent, false));
                break;
            case typeFour:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_four, parent, false));
                break;
            case typeFive:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_five, parent, false));
                break;
            case typeSix:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_six, parent, false));
                break;
            // An unknown type gets layout one, but onBindViewHolder's default case binds nothing,
            // so the row keeps its layout defaults.
            default:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reviews_one, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The type is read again from the bean, so it matches the layout chosen in
        // onCreateViewHolder for the same item.
        switch (getItemViewType(position)) {
            case typeOne:
                bindViewOne(holder, position);
                break;
            case typeTwo:
                bindViewTwo(holder, position);
                break;
            case typeThree:
                bindViewThree(holder, position);
                break;
            case typeFour:
                bindViewFour(holder, position);
                break;
            case typeFive:
                bindViewFive(holder, position);
                break;
            case typeSix:
                bindViewSix(holder, position);
                break;
            default:
                break;
        }
    }

    private void bindViewOne(BaseViewHolder holder, int position) {
        TextView tvTypeOneTitle = holder.getView(R.id.tvTypeOneTitle);
        RatingBar ratingBarTypeOne = holder.getView(R.id.ratingBarTypeOne);
        TextView tvTypeOneDesc = holder.getView(R.id.tvTypeOneDesc);

        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);
        tvTypeOneTitle.setText(itemData.getTitle());
        ratingBarTypeOne.setProgressBar(String.valueOf(itemData.getScore()));
        // The listener is replaced on each bind and captures this bind's bean, so a recycled
        // holder writes scores only into its current bean.
        ratingBarTypeOne.setmOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float starCount, int starIndex) {
                // Clearing all stars hides the grading text and stores 0, which is what
                // bindViewTwo-style checks treat as unrated.
                if (starCount <= 0f) {
                    tvTypeOneDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvTypeOneDesc, View.GONE);
                    itemData.setScore(0);
                    return;
                }

                // whole stars map to odd entries, half stars to even entries of the grading copy
                int index = 0;
                // Worked values: 1.0 star gives index 1, 3.0 gives 5, 0.5 gives 0, and 2.5 gives
                // (int)2.5 * 2 = 4.
                if (starCount == (int) starCount) {
                    index = (int) starCount * 2 - 1;
                } else {
                    index = (int) starCount * 2;
                }

                // The size check hides the text instead of throwing when the grading copy is
                // shorter than the computed index. For example, 5.0 stars needs index 9, so at
                // least 10 entries.
                if (EmptyUtils.isNotEmpty(itemData.getGradingCopy()) && itemData.getGradingCopy().size() > index) {
                    tvTypeOneDesc.setText(itemData.getGradingCopy().get(index));
                    tvTypeOneDesc.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvTypeOneDesc, View.VISIBLE);
                } else {
                    tvTypeOneDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvTypeOneDesc, View.GONE);
                }
                itemData.setScore(starCount);
            }
        });
    }

    private void bindViewTwo(BaseViewHolder holder, int position) {
        TextView tvTypeTwoTitle = holder.getView(R.id.tvTypeTwoTitle);
        RatingBar ratingBarTypeTwo = holder.getView(R.id.ratingBarTypeTwo);
        ExpandLayout llBottomTypeTwo = holder.getView(R.id.llBottomTypeTwo);
        EditText etTypeTwo = holder.getView(R.id.etTypeTwo);
        RecyclerView recyclerViewFraction = holder.getView(R.id.recyclerViewFraction);
        // Turning off nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        recyclerViewFraction.setNestedScrollingEnabled(false);

        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);
        tvTypeTwoTitle.setText(itemData.getTitle());
        ratingBarTypeTwo.setProgressBar(String.valueOf(itemData.getScore()));
        // A new score adapter is built on every bind, so the nested list always reflects this
        // bean.
        recyclerViewFraction.setAdapter(new DeepDriveCarReviewsTypeTwoAdapter(mContext, itemData.getCommentsScoreResults()));

        // The previous watcher is kept in the view's tag and removed before setText. Otherwise
        // setText would fire it and copy this bean's text into the previously bound bean, and
        // watchers would pile up across recycles.
        if (etTypeTwo.getTag() != null && etTypeTwo.getTag() instanceof TextWatcher) {
            etTypeTwo.removeTextChangedListener((TextWatcher) etTypeTwo.getTag());
        }
        etTypeTwo.setHint(itemData.getPlaceHolder());
        etTypeTwo.setText(itemData.getInputContent());
        MyTextWatcher watcher = new MyTextWatcher(itemData);
        etTypeTwo.addTextChangedListener(watcher);
        etTypeTwo.setTag(watcher);

        // The comment panel is shown only when the stored score is above 0, restoring the state
        // the star listener last set.
        if (itemData.getScore() > 0) {
            llBottomTypeTwo.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llBottomTypeTwo, View.VISIBLE);
        } else {
            llBottomTypeTwo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llBottomTypeTwo, View.GONE);
        }
        ratingBarTypeTwo.setmOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float starCount, int starIndex) {
                if (starCount <= 0f) {
                    itemData.setScore(0);
                    llBottomTypeTwo.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llBottomTypeTwo, View.GONE);
                } else {
                    itemData.setScore(starCount);
                    llBottomTypeTwo.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llBottomTypeTwo, View.VISIBLE);
                    // Moves focus to the comment box as soon as a positive rating opens it.
                    etTypeTwo.requestFocus();
                }
            }
        });
    }

    private void bindViewThree(BaseViewHolder holder, int position) {
        RecyclerView recyclerViewPic = holder.getView(R.id.recyclerViewPic);
        recyclerViewPic.setNestedScrollingEnabled(false);
        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);

        // EmptyUtils treats an empty list as empty too, so a bean with no photos gets a fresh list
        // on every bind. That makes oldList differ from imageList and rebuilds the photo adapter
        // each time.
        if (EmptyUtils.isEmpty(itemData.getImgs())) {
            itemData.setImgs(new ArrayList<String>());
        }
        List<String> oldList = imageList;
        imageList = itemData.getImgs();
        // The photo adapter and drag helper are built on the first type-three bind, and built again
        // when the row's RecyclerView or the bean's list changes. Other binds only reassign
        // imageList and the click listener.
        if (mImageAdapter == null || recyclerViewPic.getAdapter() != mImageAdapter || oldList != imageList) {
            // The adapter, the drag callback and the bean all share the same list object, so adds,
            // removals and reorders land in the bean.
            mImageAdapter = new PhotoAdapter(mContext, imageList);
            // The 15-photo cap is also passed to the picker as its photo count.
            mImageAdapter.setMAX(15);

            ItemDragCallback callback = new ItemDragCallback(mImageAdapter, true, imageList);
            // The old helper is detached first so it stops handling drags on a RecyclerView it no
            // longer serves.
            if (mItemTouchHelper != null) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            ItemTouchHelper helper = new ItemTouchHelper(callback);
            helper.attachToRecyclerView(recyclerViewPic);
            mItemTouchHelper = helper;
            recyclerViewPic.setAdapter(mImageAdapter);
        }

        // Reassigned on every bind. The handler reads the imageList field at click time, not a
        // captured copy.
        mImageAdapter.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The picker is seeded with the current paths. The casts need imageList to be an
                // ArrayList and mContext to be an Activity at runtime.
                if (R.id.add_pic == view.getId()) {
                    PhotoPicker.builder()
                            .setPhotoCount(mImageAdapter.getMAX())
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected((ArrayList<String>) imageList)
                            .start((Activity) mContext);
                }
                if (R.id.deleteBtn == view.getId()) {
                    // A negative position is ignored, so remove is never called with an index
                    // below 0.
                    if (position < 0) {
                        return;
                    }
                    imageList.remove(position);
                    mImageAdapter.notifyDataSetChanged();
                }
                // Wraps each path in an ImgsBean and passes the list plus the tapped index, sent
                // as a string, to the preview route with request code 111.
                if (R.id.iv_photo == view.getId()) {
                    Bundle bundle = new Bundle();
                    List<GetEvaluationInfoData.PayloadBean.ImgsBean> list = new ArrayList<>();
                    for (int i = 0; i < imageList.size(); i++) {
                        GetEvaluationInfoData.PayloadBean.ImgsBean bean = new GetEvaluationInfoData.PayloadBean.ImgsBean(imageList.get(i));
                        list.add(bean);
                    }
                    bundle.putSerializable("previewImgs", (Serializable) list);
                    bundle.putString("currentPosition", position + "");
                    Router.build("DeepAndDrivePhotoPreview").with(bundle).requestCode(111).go(mContext);
                }
            }
        });
    }

    private void bindViewFour(BaseViewHolder holder, int position) {
        TextView tvTypeFourTitle = holder.getView(R.id.tvTypeFourTitle);
        RecyclerView recyclerViewTypeFour = holder.getView(R.id.recyclerViewTypeFour);
        recyclerViewTypeFour.setNestedScrollingEnabled(false);

        // The divider is added only if none exists, so recycled rows do not stack a second 15dp
        // decoration.
        if (recyclerViewTypeFour.getItemDecorationCount() <= 0) {
            recyclerViewTypeFour.addItemDecoration(new GridDividerItemDecoration(ScreenUtil.dip2px(mContext, 15), mContext.getResources().getColor(R.color.hkr_color_4), true));
        }

        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);
        tvTypeFourTitle.setText(itemData.getTitle());
        // A new grid adapter is built on each bind from the bean's multipleFlag and tag list.
        recyclerViewTypeFour.setAdapter(new DeepDriveCarReviewsTypeFourAdapter(mContext, itemData.getMultipleFlag(), itemData.getTag()));
    }

    private void bindViewFive(BaseViewHolder holder, int position) {
        TextView tvTypeFiveTitle = holder.getView(R.id.tvTypeFiveTitle);
        EditText etTypeFive = holder.getView(R.id.etTypeFive);

        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);
        tvTypeFiveTitle.setText(itemData.getTitle());
        // Same watcher swap as the type-two row: the old watcher is removed before setText so it
        // cannot write into another bean.
        if (etTypeFive.getTag() != null && etTypeFive.getTag() instanceof TextWatcher) {
            etTypeFive.removeTextChangedListener((TextWatcher) etTypeFive.getTag());
        }

        // A title containing this text gets an email keyboard and a 100-character limit; every
        // other title gets plain multi-line text and 1000 characters.
        if (itemData.getTitle().contains("邮箱")) {
            etTypeFive.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            etTypeFive.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            etTypeFive.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
            etTypeFive.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        etTypeFive.setHint(itemData.getPlaceHolder());
        etTypeFive.setText(itemData.getInputContent());
        MyTextWatcher watcher = new MyTextWatcher(itemData);
        etTypeFive.addTextChangedListener(watcher);
        etTypeFive.setTag(watcher);

    }

    private void bindViewSix(BaseViewHolder holder, int position) {
        TextView tvTypeSixTitle = holder.getView(R.id.tvTypeSixTitle);
        RecyclerView recyclerViewTypeSix = holder.getView(R.id.recyclerViewTypeSix);
        ExpandLayout expandLayoutSix = holder.getView(R.id.expandLayoutSix);
        TextView tvTypeSixSmallTitle = holder.getView(R.id.tvTypeSixSmallTitle);
        EditText etTypeSix = holder.getView(R.id.etTypeSix);
        recyclerViewTypeSix.setNestedScrollingEnabled(false);

        // Same once-only divider guard as the type-four row.
        if (recyclerViewTypeSix.getItemDecorationCount() <= 0) {
            recyclerViewTypeSix.addItemDecoration(new GridDividerItemDecoration(ScreenUtil.dip2px(mContext, 15), mContext.getResources().getColor(R.color.hkr_color_4), true));
        }

        DeepDriveCarReviewsData.CommentModuleBean itemData = mData.get(position);
        tvTypeSixTitle.setText(itemData.getTitle());

        // The type-six row reuses the type-four grid adapter and adds a listener that drives the
        // expandable text box.
        DeepDriveCarReviewsTypeFourAdapter deepDriveCarReviewsTypeFourAdapter = new DeepDriveCarReviewsTypeFourAdapter(mContext, itemData.getMultipleFlag(), itemData.getTag());
        recyclerViewTypeSix.setAdapter(deepDriveCarReviewsTypeFourAdapter);

        deepDriveCarReviewsTypeFourAdapter.setOnClickItemListener(new DeepDriveCarReviewsTypeFourAdapter.OnClickItemListener() {
            @Override
            public void relatedLayout(DeepDriveCarReviewsData.CommentTagBean relatedData) {
                // A non-empty tag with selectFlag 1 expands the box and binds it to that tag. Any
                // other report, including a deselected tag, collapses it.
                if (EmptyUtils.isNotEmpty(relatedData) && relatedData.getSelectFlag() == 1) {
                    expandLayoutSix.expand();
                    tvTypeSixSmallTitle.setText(relatedData.getTitle());
                    // The previous tag's watcher is removed before setText, so switching tags does
                    // not copy one tag's text into another.
                    if (etTypeSix.getTag() != null && etTypeSix.getTag() instanceof TextWatcher) {
                        etTypeSix.removeTextChangedListener((TextWatcher) etTypeSix.getTag());
                    }
                    etTypeSix.setHint(relatedData.getPlaceHolder());
                    etTypeSix.setText(relatedData.getInputContent());
                    TagTextWatcher watcher = new TagTextWatcher(relatedData);
                    etTypeSix.addTextChangedListener(watcher);
                    etTypeSix.setTag(watcher);
                } else {
                    expandLayoutSix.collapse();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return EmptyUtils.isNotEmpty(mData) ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's commentType is used directly as the view type, so it must be 1 to 6 to bind
        // anything.
        return mData.get(position).getCommentType();
    }

    /**
     * Copies every text change into the selected tag's inputContent, so text survives collapsing
     * the box or switching tags.
     */
    private class TagTextWatcher extends LocalTextWatcher {
        private DeepDriveCarReviewsData.CommentTagBean relatedData;

        TagTextWatcher(DeepDriveCarReviewsData.CommentTagBean bean) {
            relatedData = bean;
        }

        @Override
        public void afterTextChange(String s) {
            relatedData.setInputContent(s);
        }
    }

    /**
     * Copies every text change into the module bean's inputContent, which the next bind reads back
     * with setText.
     */
    private class MyTextWatcher extends LocalTextWatcher {
        private DeepDriveCarReviewsData.CommentModuleBean itemData;

        MyTextWatcher(DeepDriveCarReviewsData.CommentModuleBean bean) {
            itemData = bean;
        }

        @Override
        public void afterTextChange(String s) {
            itemData.setInputContent(s);
        }
    }


    /**
     * Only valid after a type-three row has been bound, because mImageAdapter is created there. It
     * refreshes the photo grid first, then every form row.
     */
    public void updateImageList() {
        mImageAdapter.notifyDataSetChanged();
        notifyDataSetChanged();
    }
}
