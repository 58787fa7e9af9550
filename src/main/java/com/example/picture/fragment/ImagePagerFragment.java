/*
 * Shows a list of image file paths as swipeable full-screen pages, opened at a given index.
 * newInstance packs the paths and the start index into the arguments bundle, and onCreateView
 * reads them back. It then builds a pager adapter that creates one ImageView per page and has
 * Glide load the file into it, and jumps to the start page. getCurrentPath reads the pager's
 * position against the same list, so it only returns a path after onCreateView has run.
 */
package com.example.picture.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.picture.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-size preview of the grid's photos, one page each, opened at the photo tapped.
 */
public class ImagePagerFragment extends Fragment {

    /**
     * Starts empty, so getCount and getCurrentPath work with zero pages when the arguments carry
     * no list.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private ViewPager viewPager;

    /**
     * The bundle keys written here are the ones onCreateView reads back, so a rename must change
     * both places.
     */
    public static ImagePagerFragment newInstance(ArrayList<String> paths, int currentItem) {
        Bundle args = new Bundle();
        args.putStringArrayList("PATHS", paths);
        args.putInt("ARG_CURRENT_ITEM", currentItem);
        ImagePagerFragment fragment = new ImagePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A missing list keeps the empty default rather than null, which gives a pager with no
        // pages.
        ArrayList<String> given = getArguments().getStringArrayList("PATHS");
        if (given != null) {
            paths = given;
        }
        View view = inflater.inflate(R.layout.__picker_picker_fragment_image_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The page view has to be added to the container here, because the pager only
                // shows views that instantiateItem has attached.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(container.getContext()).load(new File(paths.get(position))).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key passed in is the same ImageView that instantiateItem added, so it can be
                // removed directly.
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an index outside the page range, so a start index past the end lands on
        // the last page.
        viewPager.setCurrentItem(getArguments().getInt("ARG_CURRENT_ITEM", 0));
        return view;
    }

    /**
     * The path of the page shown, as a one-item list; empty when there is none.
     */
    public ArrayList<String> getCurrentPath() {
        ArrayList<String> current = new ArrayList<>();
        // viewPager is null before onCreateView, and the size check keeps get from throwing; with
        // 3 paths and page 2 showing, the result holds the third path.
        if (viewPager != null && viewPager.getCurrentItem() < paths.size()) {
            current.add(paths.get(viewPager.getCurrentItem()));
        }
        return current;
    }
}
