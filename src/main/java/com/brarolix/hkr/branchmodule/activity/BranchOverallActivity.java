/*
 * Shows a full-screen picture album with a thumbnail strip along the bottom. init reads the
 * BranchOverallViewData passed under branch_info, builds one pager page and one thumbnail cell per
 * picture in the same loop, and keeps the two in step. Selecting a page toggles the border on the
 * matching thumbnail and scrolling moves the strip; tapping a thumbnail sets the pager page. A
 * noData overlay covers everything when the device is offline or the picture list is empty.
 */
package com.brarolix.hkr.branchmodule.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.hkr.branchmodule.R;
import com.brarolix.hkr.branchmodule.command.AlbumPagerAdapter;
import com.brarolix.hkr.branchmodule.command.AlbumThumbList;
import com.brarolix.hkr.commonlibrary.data.branch.BranchOverallPicture;
import com.brarolix.hkr.commonlibrary.data.branch.BranchOverallViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点总览页面
 *
 */

@Route("branchOverAll")
public class BranchOverallActivity extends PrilaNexBase implements AlbumThumbList.ScrollLifeCircle {
    /**
     * Must match the key BranchDetailActivity uses when it builds the bundle.
     */
    private static final String BRANCH_INFO = "branch_info";
    private ViewPager pager;
    private AlbumThumbList thumbList;
    /**
     * Thumbnail strip height and cell size in pixels, taken from 70dp.
     */
    private int height;
    private LinearLayout thumbListContainer;


    /**
     * 初始化
     */
    @Override
    protected void init() {
        //得到传递过来的数据
        BranchOverallViewData viewData = (BranchOverallViewData) getIntent().getSerializableExtra(BRANCH_INFO);
        // The branch_info extra is required; its title is read here with no null check.
        title.setText(viewData.getTitle());
        View.inflate(this, R.layout.view_overall, ((FrameLayout) findViewById(R.id.container)));
        FrameLayout noData = (FrameLayout) findViewById(R.id.noData);
        //判断网络是否连接以及照片是否有数据
        if (NetUtils.isConnected(this) && !viewData.getPictureList().isEmpty()) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
        //对界面空间进行初始化
        pager = (ViewPager) findViewById(R.id.ablum);
        thumbList = (AlbumThumbList) findViewById(R.id.thumbList);
        thumbListContainer = (LinearLayout) findViewById(R.id.thumbListContainer);
        thumbList.setScrollLife(this);
        // For example, at density 2.0 height is 140px, imageSize is 100px, and the border below is
        // 110px, because its extra 10 is raw pixels, not dp.
        height = dp2px(getApplicationContext(), 70);
        int imageSize = dp2px(getApplicationContext(), 50);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;
        thumbList.setLayoutParams(params);
        final int widthpixels = getResources().getDisplayMetrics().widthPixels;
        final AlbumPagerAdapter adapter = new AlbumPagerAdapter();
        List<View> viewList = new ArrayList<View>();

        LayoutInflater inflater= LayoutInflater.from(getApplicationContext());
        //对传过来的图片进行遍历存放到容器中
        for (int i = 0; i < viewData.getPictureList().size(); i++) {
            final ImageView imageView = new ImageView(getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this)
                    .load(viewData.getPictureList().get(i).getUrl())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL,SimpleTarget.SIZE_ORIGINAL) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // A bitmap narrower than the screen is cropped to fill the page, while
                            // a wider one is fitted whole; for example, 720px wide on a 1080px
                            // screen uses CENTER_CROP.
                            if ((resource.getWidth()) < widthpixels) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            imageView.setImageBitmap(resource);
                        }
                    });
            viewList.add(imageView);
            // Inflated without a parent, so the cell gets explicit square params of the strip
            // height before being added.
            FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.picturethumbitem, null);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(height, height));
            ImageView img = (ImageView) frameLayout.findViewById(R.id.img);
            Glide.with(this)
                    .load(viewData.getPictureList().get(i).getUrl())
                    .override(imageSize, imageSize)
                    .centerCrop()
                    .into(img);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(imageSize, imageSize);
            params2.gravity = Gravity.CENTER;
            img.setLayoutParams(params2);
            final View border = frameLayout.findViewById(R.id.border);
            // The first thumbnail starts bordered because the pager opens on page 0.
            if (i == 0) border.setVisibility(View.VISIBLE);
            else border.setVisibility(View.INVISIBLE);
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(imageSize + 10, imageSize + 10);
            params3.gravity = Gravity.CENTER;
            border.setLayoutParams(params3);
            // Final copy of i for the listener, so each thumbnail jumps to its own page.
            final int index = i;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectThumb(index);
                }
            });
            thumbListContainer.addView(frameLayout);
        }
        // viewList order equals thumbnail order, which onPageSelected relies on to match page j
        // with child j.
        adapter.setViewContainter(viewList);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // During a drag the strip follows the index of the page at the left edge, not the
                // scroll offset.
                thumbList.moveByIndex(i);
            }

            @Override
            public void onPageSelected(int i) {
                // Every child is reset so that exactly one border, the selected page's, stays
                // visible.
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

    private void selectThumb(int i) {
        pager.setCurrentItem(i);
    }

    public int dp2px(Context context, float dpValue) {
        // applyDimension scales by screen density and the cast truncates; for example, 50dp at
        // density 2.75 is 137.5, giving 137.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    /**
     * Required by AlbumThumbList.ScrollLifeCircle; strip scrolling triggers nothing here.
     */
    @Override
    public void scrolling(int offset) {
    }

}
