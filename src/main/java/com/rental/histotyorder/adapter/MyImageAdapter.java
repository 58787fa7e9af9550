/*
 * Pages through images full-screen, with each page a zoomable PhotoView that Picasso fills from a
 * URL string. It uses one of two sources: the ArrayList from the first constructor or the List
 * from the second. The ArrayList wins whenever it is non-null. Tapping any page finishes the
 * hosting activity.
 */
package com.rental.histotyorder.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyImageAdapter extends PagerAdapter {

    public static final String TAG = MyImageAdapter.class.getSimpleName();


    private AppCompatActivity activity;
    private ArrayList<String> beans;

    private List<String> list;

    private String ossprefix;

    public MyImageAdapter(ArrayList<String> beans, AppCompatActivity activity) {
        this.beans = beans;
        this.activity = activity;
    }

    public MyImageAdapter(List<String> list, AppCompatActivity activity, String ossprefix) {
        this.list = list;
        this.activity = activity;
        this.ossprefix = ossprefix;
    }

    @Override
    public int getCount() {
        // Whichever source is non-null sets the count; with neither set, the pager is empty.
        if (beans != null) {
            return beans != null ? beans.size() : 0;
        } else {
            return list != null ? list.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a fresh view. It is added to the container and also returned as the key
        // that isViewFromObject compares against.
        PhotoView view = new PhotoView(activity);
        if (beans != null) {

            String url = beans.get(position);
            Picasso.with(activity).load(url).into(view);

            container.addView(view);
        } else {
            String url = list.get(position);

            Log.i(TAG, "instantiateItem: " + url);
            Picasso.with(activity).load(url).into(view);

            container.addView(view);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Log.d(TAG, "onClick: ");
                activity.finish();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages after
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

}
