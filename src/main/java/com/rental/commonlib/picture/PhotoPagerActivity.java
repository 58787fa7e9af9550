/*
 * Keeps its own copy of the photo paths and shows them by building a fresh ImagePagerFragment at a
 * clamped index. When the screen is left, the remaining list goes back as the activity result.
 * After recreation the list comes from the saved instance state, while the start index and the
 * delete switch are read again from the intent. Deleting a photo rebuilds the pager at the removed
 * photo's index, and removing the last photo leaves the screen.
 */
package com.rental.commonlib.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.example.picture.R;
import com.example.picture.fragment.ImagePagerFragment;

import java.util.ArrayList;

/**
 * Full-size preview of photos, one page each. With the delete button the user can drop the photo
 * shown; leaving the screen then returns the photos left in SELECTED_PHOTOS.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";
    static final String EXTRA_SHOW_DELETE = "SHOW_DELETE";
    private static final int MENU_DELETE = 1;

    private ArrayList<String> photos;
    private boolean showDelete;
    private ImagePagerFragment pagerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.__picker_activity_photo_picker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the saved list is used instead of the intent's, so deletions made
        // before a rotation are kept.
        ArrayList<String> given = savedInstanceState != null ? savedInstanceState.getStringArrayList(EXTRA_PHOTOS)
                : getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // The list is copied, so deletes never change the list the caller passed in; a missing
        // extra gives an empty list.
        photos = given == null ? new ArrayList<String>() : new ArrayList<>(given);
        showDelete = getIntent().getBooleanExtra(EXTRA_SHOW_DELETE, true);
        showPage(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
    }

    private void showPage(int index) {
        // The title is 1-based and its index is capped at the last photo: index 5 with 3 photos
        // shows "3/3".
        setTitle(photos.isEmpty() ? "" : (Math.min(index, photos.size() - 1) + 1) + "/" + photos.size());
        // The index is clamped to 0..size-1. After the photo at index 2 of 3 is deleted, index 2
        // becomes 1, so the pager opens at the new last photo.
        pagerFragment = ImagePagerFragment.newInstance(photos, Math.max(0, Math.min(index, photos.size() - 1)));
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // but then that transaction is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, pagerFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(EXTRA_PHOTOS, photos);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showDelete) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.theme_photo_delete)
                    .setIcon(android.R.drawable.ic_menu_delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == MENU_DELETE) {
            // The first path the pager reports is looked up in photos to find which entry to
            // remove.
            ArrayList<String> current = pagerFragment.getCurrentPath();
            if (!current.isEmpty()) {
                int index = photos.indexOf(current.get(0));
                photos.remove(index);
                if (photos.isEmpty()) {
                    onBackPressed();
                } else {
                    // Reopens at the same index, which now holds the photo that followed the
                    // deleted one.
                    showPage(index);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        // The list is attached in both modes and only delete mode reports RESULT_OK, so callers
        // tell the modes apart by the result code.
        setResult(showDelete ? RESULT_OK : RESULT_CANCELED, intent);
        super.onBackPressed();
    }
}
