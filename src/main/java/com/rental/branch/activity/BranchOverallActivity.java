/*
 * Full-screen photo album for a branch. It reads a BranchOverallViewData under "branch_info", sets
 * its title as the screen title, and builds one full-size ImageView page for the ViewPager and one
 * thumbnail cell in the strip for every picture URL. Tapping a thumbnail moves the pager to that
 * index, and page changes move the strip and highlight the matching border. Pages and thumbnails
 * must therefore keep the same order. A no-data overlay is shown when the device is offline or the
 * list is empty.
 */
package com.rental.branch.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.NetUtils;
import com.rental.branch.R;
import com.rental.branch.command.AlbumPagerAdapter;
import com.rental.branch.command.AlbumThumbList;
import com.rental.commonlib.data.branch.BranchOverallViewData;
import com.rental.theme.activity.JStructsBase;

import java.util.ArrayList;
import java.util.List;

@Route("branchOverAll")
public class BranchOverallActivity extends JStructsBase implements AlbumThumbList.ScrollLifeCircle{


    /**
     * Must match the key the launching screen uses when it puts the BranchOverallViewData.
     */
    private static final String BRANCH_INFO = "branch_info";

    private ViewPager pager;

    private AlbumThumbList thumbList;

    /**
     * Thumbnail cell size and strip height in pixels, converted from 70dp.
     */
    private int height;

    private LinearLayout thumbListContainer;

    @Override
    protected void init() {

        // The cast and the getTitle call below assume the extra is present.
        BranchOverallViewData viewData = (BranchOverallViewData) this.getIntent().getSerializableExtra(BRANCH_INFO);

        // init default title info
        this.title.setText(viewData.getTitle());

        // add overall content container
        View.inflate(this, R.layout.view_overall, (FrameLayout)this.findViewById(R.id.container));

        FrameLayout noDataLayout = (FrameLayout)this.findViewById(R.id.noData);

        // Only toggles the overlay; the pager and strip are still built from the list either way.
        if(!NetUtils.isConnected(this)||viewData.getPictureList().isEmpty()){
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.GONE);
        }

        pager = (ViewPager)this.findViewById(R.id.ablum);

        thumbList = (AlbumThumbList)this.findViewById(R.id.thumbList);

        thumbListContainer = (LinearLayout)findViewById(R.id.thumbListContainer);

        thumbList.setScrollLife(this);

        // For example, at density 2.0 this gives 140px, and smallHeight gives 100px.
        height = dp2px(getApplicationContext(),70);

        int smallHeight = dp2px(getApplicationContext(), 50);

        // Pins the strip to the bottom at the cell height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT,height);

        layoutParams.gravity = Gravity.BOTTOM;

        thumbList.setLayoutParams(layoutParams);

        DisplayMetrics outMetrics = this.getResources().getDisplayMetrics();
        // Compared with each loaded bitmap's width to choose its scale type.
        final int sw = outMetrics.widthPixels;//屏幕宽度

       AlbumPagerAdapter albumAdapter = new AlbumPagerAdapter();

       List<View> list = new ArrayList<View>();

       LayoutInflater layoutInflater =  LayoutInflater.from(getApplicationContext());

        // Each picture index yields both a pager page and a thumbnail, so index i means the same
        // picture in both.
        for (int i = 0; i < viewData.getPictureList().size(); i++) {

            ImageView imageView = new ImageView(getApplicationContext());

            imageView.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT,MATCH_PARENT));

            // Loads the bitmap asynchronously; the scale type can only be chosen once the size is
            // known.
            Glide.with(this).
                    load(viewData.getPictureList().get(i).getUrl()).
                    asBitmap().
                    into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    // A bitmap narrower than the screen is cropped to fill the page. For example,
                    // with sw 1080 a 720-wide bitmap gets CENTER_CROP, and a 1080-wide or wider
                    // one gets FIT_CENTER so the whole image fits.
                    if(resource.getWidth()<sw){

                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    }else{

                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                    }

                    imageView.setImageBitmap(resource);

                }
            });

            // The page view joins the list at once, before its bitmap arrives.
            list.add(imageView);

            FrameLayout thumbItem = (FrameLayout) layoutInflater.inflate(R.layout.picturethumbitem,null);

            //组装缩略图
            thumbItem.setLayoutParams(new ViewGroup.LayoutParams(height,height));

            ImageView thumbImage = (ImageView)thumbItem.findViewById(R.id.img);

            // Thumbnails are decoded at smallHeight square and center-cropped.
            Glide.with(this)
                    .load(viewData.getPictureList().get(i).getUrl())
                    .override(smallHeight,smallHeight)
                    .centerCrop()
                    .into(thumbImage);

            FrameLayout.LayoutParams thumbImageParams = new FrameLayout.LayoutParams(smallHeight,smallHeight);

            thumbImageParams.gravity = Gravity.CENTER;

            thumbImage.setLayoutParams(thumbImageParams);

            View border = thumbItem.findViewById(R.id.border);

            // Only the first border starts visible, matching the pager's initial page 0.
            if(i==0){

                border.setVisibility(View.VISIBLE);

            }else{

                border.setVisibility(View.INVISIBLE);

            }

            // The border is 10 pixels, not dp, larger than the image on each axis, leaving a 5px
            // frame per side.
            FrameLayout.LayoutParams borderParams = new FrameLayout.LayoutParams(smallHeight+10,smallHeight+10);

            borderParams.gravity = Gravity.CENTER;

            border.setLayoutParams(borderParams);

            // Copy of i that the click listener can capture.
            int index = i;


            thumbImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    selectThumb(index);
                }
            });


            thumbListContainer.addView(thumbItem);

        }

        albumAdapter.setViewContainter(list);

        pager.setAdapter(albumAdapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Forwards the index of the page currently at the left to the strip while
                // scrolling.
                thumbList.moveByIndex(i);
            }

            @Override
            public void onPageSelected(int i) {
                // Shows the border only on the thumbnail whose index equals the selected page and
                // hides the rest.
                for (int j = 0; j < thumbListContainer.getChildCount(); j++) {
                    thumbListContainer.getChildAt(j).findViewById(R.id.border)
                            .setVisibility(j == i ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void selectThumb(int pos){

        pager.setCurrentItem(pos);

    }

    public int dp2px(Context ctx, float dpVal) {
        // The cast truncates; for example, 50dp at density 1.5 gives 75px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Scroll callback from AlbumThumbList; this screen ignores it.
     */
    @Override
    public void scrolling(int pos) {
    }
}
