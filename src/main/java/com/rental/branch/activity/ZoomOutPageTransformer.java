/*
 * Page transformer for a ViewPager that shrinks pages as they move away from the centre, fades
 * them and shifts them toward the centre. Pages more than one page width away are hidden and set
 * to a fixed scale.
 */
package com.rental.branch.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 简述: 缩放动画
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;
    private static float defaultScale = 0.9f;
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Position below -1 means the page is fully off screen on the left.
        if(position < -1){
            // LEFT PAGE
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }else if(position <= 1){
            // Scale falls linearly with distance but stops at MIN_SCALE; position 0.2 gives 0.8
            // and position 0.5 gives 0.7.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin =  pageWidth * (1 - scaleFactor) / 2;
           // The shift pulls pages toward the centre; for a 1000x1500 page at scale 0.8,
           // horzMargin=100 and vertMargin=150, so a right page moves by -100+75=-25.
           if(position < 0){
               view.setTranslationX(horzMargin - vertMargin / 2);
            }else {
               view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
           // Maps scale 0.7..1 onto alpha 0.5..1; scale 0.8 gives 0.5+0.1/0.3*0.5≈0.667.
           view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }else{
            // RIGHT PAGE
            view.setAlpha(0);
            view.setScaleX(defaultScale);
            view.setScaleY(defaultScale);
        }
    }
}
