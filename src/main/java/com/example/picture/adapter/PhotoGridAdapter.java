/*
 * Binds a RecyclerView grid of photos, optionally led by a camera cell, and keeps the checked
 * paths in selectedPhotos. While the camera is shown every position is shifted by one, so position
 * p maps to photos index p minus one. Checking goes through toggle, which lets an
 * OnItemCheckListener veto a change before the list is updated and the cell redrawn. The photo and
 * check listeners are read at click time, while the camera listener is attached at bind time.
 */
package com.example.picture.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.picture.R;
import com.example.picture.entity.Photo;
import com.example.picture.event.OnItemCheckListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of photos, the camera cell first when shown. Each photo has a check mark; tapping the
 * photo itself opens the preview when one is set, else it toggles the check too.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPhotoClickListener {
        void onClick(int photoPosition);
    }

    private static final int TYPE_CAMERA = 100;
    private static final int TYPE_PHOTO = 101;

    /**
     * Kept by reference; if the caller changes this list, the grid shows the change only after the
     * adapter is notified.
     */
    private final List<Photo> photos;
    // Paths in the order they were checked.
    private final List<String> selectedPhotos = new ArrayList<>();
    /**
     * Height in pixels, applied to every inflated cell, camera cell included.
     */
    private final int cellSize;
    private boolean showCamera;
    private OnItemCheckListener onItemCheckListener;
    private OnPhotoClickListener onPhotoClickListener;
    private View.OnClickListener onCameraClickListener;

    /**
     * originalPhotos seeds the selection in its given order and is copied in; a null value starts
     * with an empty selection.
     */
    public PhotoGridAdapter(List<Photo> photos, List<String> originalPhotos, int cellSize, boolean showCamera) {
        this.photos = photos;
        this.cellSize = cellSize;
        this.showCamera = showCamera;
        if (originalPhotos != null) {
            selectedPhotos.addAll(originalPhotos);
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    /**
     * The live selection: changing it changes what the grid shows as checked.
     */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    /**
     * A copy, so later changes to it leave the grid's selection untouched.
     */
    public ArrayList<String> getSelectedPhotoPaths() {
        return new ArrayList<>(selectedPhotos);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with the camera shown, position 0 is the camera and position 3 shows
        // photos.get(2).
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        // The camera cell adds one item to the count.
        return photos.size() + (showCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_CAMERA ? R.layout.__picker_item_camera : R.layout.__picker_item_photo;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Only the height is set; inflating with the parent gives the view layout params to
        // change.
        view.getLayoutParams().height = cellSize;
        // Both view types share PhotoViewHolder; the camera cell never uses its two views.
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // The listener in place at bind time is attached, so setting a new one later takes
            // effect only when this cell is bound again.
            holder.itemView.setOnClickListener(onCameraClickListener);
            return;
        }
        final PhotoViewHolder h = (PhotoViewHolder) holder;
        // Subtracting one skips the camera cell, matching the mapping in getItemViewType.
        final Photo photo = photos.get(position - (showCamera ? 1 : 0));
        Glide.with(h.ivPhoto.getContext())
                .load(new File(photo.getPath()))
                .centerCrop()
                .into(h.ivPhoto);
        // Checks are matched by path with equals, so two Photo objects with the same path share
        // one check mark.
        h.vSelected.setSelected(selectedPhotos.contains(photo.getPath()));
        h.vSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The position is read at click time rather than captured at bind, because the
                // captured value goes stale when items move.
                toggle(h.getAdapterPosition(), photo);
            }
        });
        h.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int adapterPosition = h.getAdapterPosition();
                if (onPhotoClickListener != null) {
                    // The listener gets the photo index, not the adapter position: with the camera
                    // shown, adapter position 4 reports 3.
                    onPhotoClickListener.onClick(adapterPosition - (showCamera ? 1 : 0));
                } else {
                    toggle(adapterPosition, photo);
                }
            }
        });
    }

    private void toggle(int position, Photo photo) {
        boolean selected = selectedPhotos.contains(photo.getPath());
        // count is the selection size after the change: with 2 checked, tapping an unchecked photo
        // gives 3, and tapping a checked one gives 1.
        int count = selectedPhotos.size() + (selected ? -1 : 1);
        // A false return vetoes the change and leaves both the selection and the cell as they
        // were.
        if (onItemCheckListener != null && !onItemCheckListener.onItemCheck(position, photo, count)) {
            return;
        }
        // Looked up again: the listener may have cleared the selection (single choice).
        if (selectedPhotos.contains(photo.getPath())) {
            selectedPhotos.remove(photo.getPath());
        } else {
            selectedPhotos.add(photo.getPath());
        }
        // Only this cell is redrawn; any other cells the listener changed are not refreshed here.
        notifyItemChanged(position);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;
        final View vSelected;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
        }
    }
}
