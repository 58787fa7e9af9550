/*
 * Drives a grid of avatar choices where position 0 is a custom slot and every other position is a
 * preset avatar. Selection lives in the items' checked flags. A tap on an avatar checks only that
 * item and rebinds everything, and binding a checked row calls the ItemClickListener with that
 * item. The custom slot shows an add icon while its url is empty; otherwise it shows the image
 * with a change link. Both controls open a bottom sheet that launches PhotoPicker, and updateData
 * then puts the chosen url into slot 0 and checks it.
 */
package com.brarolix.userinfomodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.picture.PhotoPicker;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.prilanex.theme.adapter.BaseViewHolder;
import com.prilanex.theme.component.CircleRectangleImageView;
import com.prilanex.theme.utils.EmptyUtils;
import com.brarolix.userinfomodule.R;

import java.util.List;

public class HeadIconAdapter extends RecyclerView.Adapter<BaseViewHolder> implements View.OnClickListener {
    /**
     * TYPE_ONE is returned only for position 0 and TYPE_TWO for every other position (see
     * getItemViewType).
     */
    private final int TYPE_ONE = 0;
    private final int TYPE_TWO = 1;
    private Context mContext;
    private List<UserAvatarInfoData.AvatarList> mData;
    /**
     * Created on the first showBottomDialog call and reused after that.
     */
    private BottomSheetDialog bottomSheetDialog;
    private ItemClickListener itemClickListener;
    /**
     * Shared by the add icon and the change text of the custom slot.
     */
    private View.OnClickListener choosePicOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBottomDialog();
        }
    };

    /**
     * Writes url into item 0, checks it and unchecks all others, then rebinds all rows. With 3
     * items, updateData("x") leaves item 0 with url x and checked, and items 1 and 2 unchecked. An
     * empty list makes the loop do nothing.
     */
    public void updateData(String url) {
        for (int i = 0; i < mData.size(); i++) {
            if (i == 0) {
                mData.get(i).setChecked(true);
                mData.get(i).setUrl(url);
            } else {
                mData.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * mData must be non-null, because getItemCount reads its size.
     */
    public HeadIconAdapter(Context context, List<UserAvatarInfoData.AvatarList> avatarList, ItemClickListener listener) {
        mContext = context;
        mData = avatarList;
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_icon_edit, parent, false));
        } else {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_head_icon_default, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ONE) {
            ImageView ivAddIcon = (ImageView) holder.getView(R.id.ivAddIcon);
            CircleRectangleImageView ivCustomerAvatar = (CircleRectangleImageView) holder.getView(R.id.ivCustomerAvatar);
            TextView tvCustomerChange = (TextView) holder.getView(R.id.tvCustomerChange);
            ImageView ivCustomerChoose = (ImageView) holder.getView(R.id.ivCustomerChoose);
            // An empty url (as judged by EmptyUtils) means no custom avatar yet, so only the add
            // icon is shown and the choose control is the add icon.
            if (EmptyUtils.isEmpty(mData.get(position).getUrl())) {
                ivAddIcon.setVisibility(View.VISIBLE);
                ivCustomerAvatar.setVisibility(View.GONE);
                tvCustomerChange.setVisibility(View.GONE);
                ivCustomerChoose.setVisibility(View.GONE);

                ivAddIcon.setOnClickListener(choosePicOnClick);
            } else {
                ivAddIcon.setVisibility(View.GONE);
                ivCustomerAvatar.setVisibility(View.VISIBLE);
                tvCustomerChange.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(mData.get(position).getUrl()).into(ivCustomerAvatar);

                tvCustomerChange.setOnClickListener(choosePicOnClick);

                // This check marker is set only in the filled state; in the empty state it is
                // hidden.
                setCheckStatus(position, ivCustomerChoose, ivCustomerAvatar);
                // Each bind makes a new listener that captures this position.
                ivCustomerAvatar.setOnClickListener(new HeadIconOnClick(position));
            }
        } else {
            CircleRectangleImageView ivDefaultAvatar = (CircleRectangleImageView) holder.getView(R.id.ivDefaultAvatar);
            ImageView ivDefaultChoose = (ImageView) holder.getView(R.id.ivDefaultChoose);
            Glide.with(mContext).load(mData.get(position).getUrl()).into(ivDefaultAvatar);
            setCheckStatus(position, ivDefaultChoose, ivDefaultAvatar);
            ivDefaultAvatar.setOnClickListener(new HeadIconOnClick(position));
        }
    }

    /**
     * Both states use a 2dp border; only the border colour and the marker visibility differ.
     * INVISIBLE keeps the marker's space so the layout does not shift. A checked row calls
     * itemClickListener on every bind, not only when tapped, so the listener can fire repeatedly
     * for the same item.
     */
    private void setCheckStatus(int position, ImageView ivDefaultChoose, CircleRectangleImageView ivDefaultAvatar) {
        if (mData.get(position).isChecked()) {
            ivDefaultChoose.setVisibility(View.VISIBLE);
            ivDefaultAvatar.setBorderWidth(DensityUtils.dp2px(mContext, 2));
            ivDefaultAvatar.setBorderColor(mContext.getResources().getColor(R.color.hkr_color_56));

            if (itemClickListener != null) {
                itemClickListener.onItemClick(mData.get(position));
            }
        } else {
            ivDefaultChoose.setVisibility(View.INVISIBLE);
            ivDefaultAvatar.setBorderWidth(DensityUtils.dp2px(mContext, 2));
            ivDefaultAvatar.setBorderColor(mContext.getResources().getColor(R.color.hkr_color_4));
        }
    }

    private void showBottomDialog() {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_choose, null, false);
            view.findViewById(R.id.tvCamera).setOnClickListener(this);
            view.findViewById(R.id.tvAlbum).setOnClickListener(this);
            view.findViewById(R.id.tvCancel).setOnClickListener(this);

            bottomSheetDialog.setContentView(view);
        }
        bottomSheetDialog.show();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        // Camera and album both dismiss and launch the same picker, which offers its own camera
        // option. Cancel only dismisses.
        if (v.getId() == R.id.tvCamera) {
            bottomSheetDialog.dismiss();
            goToChoosePic();
        }
        if (v.getId() == R.id.tvAlbum) {
            bottomSheetDialog.dismiss();
            goToChoosePic();
        }
        if (v.getId() == R.id.tvCancel) {
            bottomSheetDialog.dismiss();
        }
    }

    private void goToChoosePic() {
        // mContext is cast to Activity here, so the adapter must be built with an Activity context
        // or this throws ClassCastException.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start((Activity) mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ONE : TYPE_TWO;
    }

    /**
     * On a tap, it checks only the captured position and rebinds all rows. Binding then reports
     * the newly checked item through setCheckStatus.
     */
    class HeadIconOnClick implements View.OnClickListener {
        private int position;

        private HeadIconOnClick(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < mData.size(); i++) {
                if (position == i) {
                    mData.get(i).setChecked(true);
                } else {
                    mData.get(i).setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the checked avatar item whenever a checked row is bound.
     */
    public interface ItemClickListener {
        void onItemClick(UserAvatarInfoData.AvatarList data);
    }
}
