/*
 * Runs a photo picker screen. onCreate reads options from the launching Intent, puts a
 * PhotoPickerFragment grid in R.id.container, and listens to its adapter's check events to enforce
 * maxCount and keep the Done item's state and title current. addImagePagerFragment swaps in an
 * ImagePagerFragment on the back stack, and back navigation pops it before the screen is left.
 * Done gathers the selected paths, from the grid or else from the pager, and returns them under
 * "SELECTED_PHOTOS" with RESULT_OK.
 */
package com.example.picture;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.picture.entity.Photo;
import com.example.picture.event.OnItemCheckListener;
import com.example.picture.fragment.ImagePagerFragment;
import com.example.picture.fragment.PhotoPickerFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择照片
 */

public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Grid fragment. After recreation it is found again by the tag "tag"; otherwise onCreate
     * creates it.
     */
    private PhotoPickerFragment pickerFragment;
    /**
     * Set only by addImagePagerFragment and kept after the pager is popped, so the other methods
     * also test isResumed or isVisible.
     */
    private ImagePagerFragment imagePagerFragment;

    private MenuItem menuDoneItem;

    /**
     * Upper bound on selections, replaced by the "MAX_COUNT" extra (default 9). At 1 or less the
     * grid acts as single-select.
     */
    private int maxCount = 9;
    private boolean showGif = false;


    private boolean menuIsInflated = false;

    /**
     * Paths the caller preselected through "ORIGINAL_PHOTOS". The field is null when that extra is
     * absent, which leaves Done disabled at first.
     */
    private ArrayList<String> originalPhotos = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every extra has a default, so a bare Intent gives camera on, GIF off, preview on, nine
        // photos and three columns.
        final boolean showCamera = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        final boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        final boolean previewEnable = getIntent().getBooleanExtra("PREVIEW_ENABLED", true);
        setShowGif(showGif);
        setContentView(R.layout.__picker_activity_photo_picker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.__picker_title);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar.setElevation(25.f);
        }
        maxCount = getIntent().getIntExtra("MAX_COUNT", 9);
        int columnNumber = getIntent().getIntExtra("column", 3);
        originalPhotos = getIntent().getStringArrayListExtra("ORIGINAL_PHOTOS");
        // After a configuration change the fragment manager restores the grid under the tag "tag".
        // Reusing that fragment keeps its state instead of building a new one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag("tag");
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment.newInstance(showCamera,showGif,previewEnable,columnNumber, maxCount, originalPhotos);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction replaced = transaction.replace(R.id.container, pickerFragment, "tag");//替换fragment
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, pickerFragment, "tag", replaced);
            replaced.commit();
            // Runs the commit at once, so the fragment is added before its adapter is requested
            // just below.
            getSupportFragmentManager().executePendingTransactions();
        }
        //点击图片时选择或取消选择
        pickerFragment.getPhotoGridAdapter().setOnItemCheckListener(new OnItemCheckListener() {
            // Returns false only when selectedItemCount exceeds maxCount. For example, with
            // maxCount 9 a count of 10 shows the over-limit toast and returns false, while 9 sets
            // the title to the 9-of-9 form.
            @Override public boolean onItemCheck( int position, Photo photo, final int selectedItemCount) {
                menuDoneItem.setEnabled(selectedItemCount > 0);
                // Single-select: if the tapped photo is not already selected, the old selection is
                // cleared and the grid redrawn, so tapping B while A is selected drops A.
                if (maxCount <= 1) {
                    List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                    if (!photos.contains(photo.getPath())) {
                        photos.clear();
                        pickerFragment.getPhotoGridAdapter().notifyDataSetChanged();
                    }
                    return true;
                }

                if(selectedItemCount > maxCount){
                    Toast toast = Toast.makeText(getActivity(), getString(R.string.__picker_over_max_count_tips, maxCount), Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return false;
                }
                if (maxCount > 1) {
                    menuDoneItem.setTitle(getString(R.string.__picker_done_with_count,selectedItemCount, maxCount));
                } else {
                    menuDoneItem.setTitle(getString(R.string.__picker_done));
                }
                return true;
            }
        });
    }


    /**
     * Recomputes Done from whichever fragment is resumed and does nothing before the menu exists.
     * On the grid, a null or empty selection disables Done; on the pager, Done is enabled.
     */
    public void updateTitleDoneItem() {
        if(menuIsInflated){
            if (pickerFragment != null && pickerFragment.isResumed()) {
                List<String> photos = pickerFragment.getPhotoGridAdapter().getSelectedPhotos();
                final int selectedItemCount = photos == null ? 0 : photos.size();
                menuDoneItem.setEnabled(selectedItemCount > 0);
                if (maxCount > 1) {
                    menuDoneItem.setTitle(getString(R.string.__picker_done_with_count,selectedItemCount, maxCount));
                } else {
                    menuDoneItem.setTitle(getString(R.string.__picker_done));
                }
            }else if(imagePagerFragment != null && imagePagerFragment.isResumed()) {
                menuDoneItem.setEnabled(true);
            }

        }
    }

    /**
     * While the pager is visible, back pops the entry added by addImagePagerFragment and returns
     * to the grid instead of leaving.
     */
    @Override public void onBackPressed() {
        if (imagePagerFragment != null && imagePagerFragment.isVisible()) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the grid with the given pager and records the swap on the back stack, so popping
     * the stack restores the grid.
     */
    public void addImagePagerFragment(ImagePagerFragment imagePagerFragment) {
        this.imagePagerFragment = imagePagerFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.container, this.imagePagerFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.container, this.imagePagerFragment, replaced);
        replaced.addToBackStack(null)
                .commit();
    }

    /**
     * Inflates the menu only on the first call and returns false on any later call. With
     * preselected paths Done starts enabled and titled with their count, for example 2 of 9.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        if(! menuIsInflated){
            getMenuInflater().inflate(R.menu.__picker_menu_picker, menu);
            menuDoneItem = menu.findItem(R.id.done);

            if (originalPhotos == null || originalPhotos.size() <= 0) {
                menuDoneItem.setEnabled(false);
            } else {
                menuDoneItem.setEnabled(true);
                menuDoneItem.setTitle(getString(R.string.__picker_done_with_count,originalPhotos.size(), maxCount));
            }
            menuIsInflated = true;
            return true;
        }
        return false;
    }

    @Override @Instrumented public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Calls the superclass back handling directly, so the up arrow skips the pager check in
        // onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            VdsAgent.handleClickResult(Boolean.valueOf(true));
            return true;
        } else if (item.getItemId() == R.id.done) {
            Intent intent = new Intent();
            ArrayList<String> selectedPhotos = null;
            if(pickerFragment != null){
                selectedPhotos = pickerFragment.getPhotoGridAdapter().getSelectedPhotoPaths();
            }
            // Falls back to the pager's current path when the grid has no selection.
            if(selectedPhotos.size() <= 0){
                if(imagePagerFragment!= null && imagePagerFragment.isResumed()){
                    selectedPhotos = imagePagerFragment.getCurrentPath();
                }
            }

            // Only a non-empty list ends the screen with RESULT_OK; otherwise Done leaves the
            // activity open.
            if(selectedPhotos!= null && selectedPhotos.size() > 0 ){
                intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
                setResult(RESULT_OK, intent);
                finish();
            }
            VdsAgent.handleClickResult(Boolean.valueOf(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(Boolean.valueOf(handled));
        return handled;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * Gives the anonymous listener in onCreate a reference to the activity, since this inside the
     * listener would name the listener itself.
     */
    public PhotoPickerActivity getActivity(){
        return this;
    }
}
