/*
 * Shows the handling-certificate photos for a violation as a grid of photos followed by one add
 * cell, with max (default 5) cells in all. getItemCount returns the smaller of photos + 1 and max.
 * getItemViewType marks position == photo count as the add cell. Taps on a photo, its delete
 * button or the add cell all go to one OnItemClickLitener along with the holder's adapter
 * position, so the listener must tell them apart by the view. deleteShow switches both the delete
 * buttons and the add cell together.
 */
package com.rental.userinfo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.brarolix.userinfo.R;
import com.rental.commonlib.picture.utils.AndroidLifecycleUtils;
import com.rental.theme.utils.CornersTransform;

import java.io.File;
import java.util.List;

public class PeccancyDetailPhotoAdapter extends RecyclerView.Adapter<PeccancyDetailPhotoAdapter.PhotoViewHolder> {
    public final static int TYPE_ADD = 1;
    public final static int TYPE_PHOTO = 2;

    private LayoutInflater inflater;
    private Context mContext;

    private List<PeccancyDetailData.PayloadBean.HandleCertificateBean> photoPaths;
    /**
     * When false, the grid has no delete buttons and no add cell.
     */
    private boolean deleteShow = true;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Public and changeable through setMAX; it caps the total number of cells, the add cell
     * included.
     */
    public int max = 5;
    public boolean isEdit;

    public PeccancyDetailPhotoAdapter(Context mContext, List<PeccancyDetailData.PayloadBean.HandleCertificateBean> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    public int getMAX() {
        return max;
    }

    public void setMAX(int max) {
        this.max = max;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // The view type selects the layout; the two layouts hold different views, so some holder
        // fields stay null.
        switch (viewType) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.item_add_custom, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.picker_item_photo, parent, false);
                break;
        }
        return new PhotoViewHolder(view);
    }

    public void setDeleteShow(boolean deleteShow) {
        this.deleteShow = deleteShow;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // The listener has no null check, so setOnItemClickLitener must be called before the user
        // can tap. It reads getAdapterPosition at tap time, so the position stays right after
        // items move.
        View.OnClickListener clickListener= new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mOnItemClickLitener.onItemClick(view, holder.getAdapterPosition());
            }
        };
        // Only views that exist in the inflated layout get the listener.
        if (holder.ivPhoto != null) {
            holder.ivPhoto.setOnClickListener(clickListener);
        }
        if (holder.deleteBtn != null) {
            holder.deleteBtn.setOnClickListener(clickListener);
        }
        if (holder.addPic != null) {
            holder.addPic.setOnClickListener(clickListener);
        }

        if (getItemViewType(position) == TYPE_PHOTO) {
            // Every path is turned into a file Uri, but that Uri is used only when the path does
            // not start with "https".
            Uri photoUri = Uri.fromFile(new File(photoPaths.get(position).getImageUrl()));
            // Glide is called only when AndroidLifecycleUtils.canLoadImage accepts the view's
            // context; otherwise the image is left as it is.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (deleteShow) {
                holder.deleteBtn.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.deleteBtn, View.VISIBLE);
            } else {
                holder.deleteBtn.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.deleteBtn, View.GONE);
            }
            if (canLoadImage) {
                // 网络图片直接加载地址，本地图片按文件 Uri 加载
                Glide.with(mContext)
                        .load(photoPaths.get(position).getImageUrl().startsWith("https")?photoPaths.get(position).getImageUrl():photoUri)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                        .error(R.mipmap.__picker_ic_broken_image_black_48dp)
                        .transform(new CenterCrop(mContext), new CornersTransform(mContext, 5))
                        .into(holder.ivPhoto);
            }
        }else if (getItemViewType(position) == TYPE_ADD) {
            // With deleteShow off the add cell still takes up its place but shows nothing.
            if (deleteShow) {
                holder.addPic.setVisibility(View.VISIBLE);
            } else {
                holder.addPic.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example with max 5: 3 photos give 4 cells with the add cell at position 3, 4 photos give
        // 5 cells with the add cell at position 4, and 5 or more photos give 5 photo cells and no
        // add cell.
        int count = photoPaths.size() + 1;
        if (count > max) {
            return max;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Only the position just after the last photo is the add cell; since getItemCount never
        // exceeds max, that cell is left out once the photos fill every cell.
        if (position == photoPaths.size() && position !=max) {
            return TYPE_ADD;
        } else {
            return TYPE_PHOTO;
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {


        private ImageView ivPhoto;
        private View vSelected;
        private Button deleteBtn;
        private ImageView addPic;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            deleteBtn = (Button) itemView.findViewById(R.id.deleteBtn);
            addPic = (ImageView) itemView.findViewById(R.id.add_pic);
            // The selection overlay from the picker layout is always hidden here.
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(vSelected, View.GONE);
            }
        }
    }
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
