/*
 * Reads a list of image urls and a start index from the intent and builds a black ViewPager in
 * code as the whole content view. Each page is a PhotoView that Glide fills from its url. The
 * pager creates and removes pages as it needs them, and tapping any photo finishes the activity.
 */
package com.rental.histotyorder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of the photos in "dataBean" (image urls), opened at "currentPosition"; a tap
 * closes it.
 */
public class PhotoViewActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("dataBean");
        // Anything other than a List under "dataBean", including a missing extra, becomes an empty
        // list, so the pager simply shows no pages; each element is used as a url string.
        final List<String> urls = extra instanceof List ? (List<String>) extra : new ArrayList<String>();
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so a page matches
                // its key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(PhotoViewActivity.this);
                Glide.with(PhotoViewActivity.this).load(urls.get(position)).into(photo);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Under the PagerAdapter contract instantiateItem must add the page to the
                // container itself.
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // object is the PhotoView returned by instantiateItem, so removing it drops
                // exactly the page the pager released.
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is set, so the index refers to its pages. A missing extra
        // opens at 0, and ViewPager clamps an index past the end to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
        setContentView(pager);
    }
}
