/*
 * Builds a photo grid from the device's media store and hands it to a PhotoGridAdapter, which
 * other code reaches through getPhotoGridAdapter. onCreate reads the options, fills the photos
 * list and creates the adapter with a cell size taken from the screen width. It also wires a photo
 * tap to open ImagePagerFragment in the host activity and the camera cell to an image-capture
 * intent. onCreateView only attaches that adapter to a grid with the same column count. A captured
 * picture comes back through onActivityResult, is inserted at the head of the same list the
 * adapter reads, and the adapter is fully refreshed; the host must be a PhotoPickerActivity, since
 * the tap handler and onResume cast to it.
 */
package com.example.picture.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.picture.PhotoPickerActivity;
import com.example.picture.R;
import com.example.picture.adapter.PhotoGridAdapter;
import com.example.picture.entity.Photo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid: the device's images, newest first, GIFs only when asked for. The camera cell
 * takes a picture, which joins the grid first.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Matched in onActivityResult to tell the camera's result from any other request.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    private PhotoGridAdapter photoGridAdapter;
    /**
     * The same list instance is handed to the adapter, so items added here appear after
     * notifyDataSetChanged.
     */
    private final List<Photo> photos = new ArrayList<>();

    /**
     * The keys written here are read back in onCreate and onCreateView; originalPhotos may be null
     * and is passed to the adapter as it is.
     */
    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnable,
                                                  int columnNumber, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CAMERA", showCamera);
        args.putBoolean("SHOW_GIF", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnable);
        args.putInt("column", columnNumber);
        args.putInt("MAX_COUNT", maxCount);
        args.putStringArrayList("ORIGINAL_PHOTOS", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The adapter exists from onCreate on, before the grid is laid out.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Clamped to at least 1 so the division below cannot be by zero; for example, a
        // 1080-pixel-wide screen with 3 columns gives 360-pixel cells, and 0 columns becomes 1.
        int column = Math.max(1, args.getInt("column", 3));
        int cellSize = getResources().getDisplayMetrics().widthPixels / column;
        // Runs before the adapter is built, so the adapter starts with the full list.
        loadPhotos(args.getBoolean("SHOW_GIF"));
        photoGridAdapter = new PhotoGridAdapter(photos, args.getStringArrayList("ORIGINAL_PHOTOS"),
                cellSize, args.getBoolean("SHOW_CAMERA", true));
        if (args.getBoolean("PREVIEW_ENABLED", true)) {
            photoGridAdapter.setOnPhotoClickListener(new PhotoGridAdapter.OnPhotoClickListener() {
                @Override
                public void onClick(int photoPosition) {
                    // The path list is built from photos at tap time, so a camera picture added at
                    // the front since onCreate is included.
                    ArrayList<String> paths = new ArrayList<>();
                    for (Photo photo : photos) {
                        paths.add(photo.getPath());
                    }
                    ((PhotoPickerActivity) getActivity())
                            .addImagePagerFragment(ImagePagerFragment.newInstance(paths, photoPosition));
                }
            });
        }
        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app handles the capture intent; in that
                // case the tap does nothing instead of throwing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // It is started from the fragment, so the result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.__picker_fragment_photo_picker, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_photos);
        // Uses the same clamp as onCreate, so the span count matches the cell size computed there.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(1, getArguments().getInt("column", 3))));
        recyclerView.setAdapter(photoGridAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the preview: the Done item follows the grid's selection again.
        ((PhotoPickerActivity) getActivity()).updateTitleDoneItem();
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    /**
     * An unreadable store (no permission, no provider) leaves the grid empty.
     */
    private void loadPhotos(boolean showGif) {
        // With showGif false, the selection excludes the GIF MIME type through a bound argument;
        // with true, a null selection returns every image.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = showGif ? null : new String[]{"image/gif"};
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so column 0 below is the file path, and rows come
            // newest first by DATE_ADDED.
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows without a path and files that are missing or empty, because
                // File.length returns 0 for both.
                if (path != null && new File(path).length() > 0) {
                    photos.add(new Photo(path));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when a row fails partway through;
            // photos read before the failure stay in the list.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The camera hands back a small picture, saved as JPEG in the app's cache and put first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early for other requests, a cancelled capture, or a result without a Bitmap
        // under "data"; the instanceof test also rejects a null extra.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK || data == null
                || data.getExtras() == null || !(data.getExtras().get("data") instanceof Bitmap)) {
            return;
        }
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // The millisecond timestamp gives each capture its own file name in the cache directory.
        File file = new File(getActivity().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether compress succeeds or throws; 90 is the JPEG
        // quality on a 0 to 100 scale.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            // When writing fails the picture is not added, so the grid gets no entry for it.
            return;
        }
        // Index 0 puts the new picture ahead of every media-store photo.
        photos.add(0, new Photo(file.getAbsolutePath()));
        photoGridAdapter.notifyDataSetChanged();
    }
}
