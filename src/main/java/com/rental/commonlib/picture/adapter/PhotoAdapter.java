/*
 * Shows a list of photo paths in a RecyclerView with one add tile after them, capped at max items
 * in all. getItemCount and getItemViewType decide together whether the add tile appears. Each bind
 * puts the same click listener on whichever photo, delete and add views the layout has, and loads
 * photos with Glide only while the hosting activity is alive. The list is held by reference, so
 * callers change it and then notify the adapter.
 */
package com.rental.commonlib.picture.adapter;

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
import com.example.picture.R;
import com.rental.commonlib.picture.utils.AndroidLifecycleUtils;
import com.rental.theme.utils.CornersTransform;

import java.io.File;
import java.util.List;

/**
 * The chosen photos (paths or web addresses), each with a delete button, plus a trailing add tile
 * while fewer than MAX items show. Taps on a photo, its delete button or the add tile go to the
 * OnItemClickLitener with the tapped view (ids iv_photo, deleteBtn, add_pic) and the position.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public final static int TYPE_ADD = 1;
    public final static int TYPE_PHOTO = 2;

    private final LayoutInflater inflater;
    private final Context mContext;
    private final List<String> photoPaths;
    private OnItemClickLitener mOnItemClickLitener;
    /** Items shown at most, the add tile included. */
    private int max = 4;

    public PhotoAdapter(Context mContext, List<String> photoPaths) {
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
        // TYPE_ADD inflates the add tile layout and any other type inflates the photo layout; the
        // holder then looks up its views by id.
        View view = inflater.inflate(viewType == TYPE_ADD ? R.layout.item_add_custom : R.layout.picker_item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    // Reads the position at click time rather than at bind time, so it stays
                    // correct after items move; during a removal it can be NO_POSITION.
                    mOnItemClickLitener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        };
        if (holder.ivPhoto != null) {
            holder.ivPhoto.setOnClickListener(clickListener);
        }
        if (holder.deleteBtn != null) {
            holder.deleteBtn.setOnClickListener(clickListener);
        }
        if (holder.addPic != null) {
            holder.addPic.setOnClickListener(clickListener);
        }
        // Glide is skipped when the view's activity is finishing or destroyed, which would
        // otherwise make the load fail.
        if (getItemViewType(position) == TYPE_PHOTO && AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
            String path = photoPaths.get(position);
            // Paths starting with "http" load as web addresses; anything else is treated as a
            // local file and wrapped in a file Uri.
            Object source = path.startsWith("http") ? path : Uri.fromFile(new File(path));
            Glide.with(mContext)
                    .load(source)
                    .thumbnail(0.1f)
                    .placeholder(R.mipmap.__picker_ic_photo_black_48dp)
                    .error(R.mipmap.__picker_ic_broken_image_black_48dp)
                    .transform(new CenterCrop(mContext), new CornersTransform(mContext, 5))
                    .into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile, capped at max. With max 4: two photos show 3 items,
        // three photos show 4 with the add tile last, and five photos show 4 photos and no add
        // tile.
        return Math.min(photoPaths.size() + 1, max);
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits at index photoPaths.size(). With max 4 and three photos, position 3 is
        // the add tile; with four photos only positions 0 to 3 exist, so every item is a photo.
        return position == photoPaths.size() && position != max ? TYPE_ADD : TYPE_PHOTO;
    }

    /**
     * Each of the three views is null when the inflated layout lacks its id; onBindViewHolder
     * checks for that before wiring clicks.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPhoto;
        private final Button deleteBtn;
        private final ImageView addPic;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteBtn = (Button) itemView.findViewById(R.id.deleteBtn);
            addPic = (ImageView) itemView.findViewById(R.id.add_pic);
            // Hides the selection marker when the layout carries one.
            View vSelected = itemView.findViewById(R.id.v_selected);
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the tapped view and the adapter position at tap time; the view id tells apart the
     * photo, its delete button and the add tile.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
