/*
 * Three-step progress indicator whose child points, connecting lines and labels are looked up
 * after inflation and recoloured by setCurrentItem. Steps up to and including the current one get
 * a green point, an hkr_color_56 line leading to them and an hkr_color_1 label. Later steps get a
 * gray point, an hkr_color_11 line and an hkr_color_3 label. Step one is active-coloured in every
 * case. The children come from the layout that inflates this class, so setCurrentItem must not run
 * before onFinishInflate.
 */
package com.rental.deeptrydrive.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.deeptrydrive.R;

public class CarReviewsIndicatorView extends LinearLayout {

    private Context mContext;
    /**
     * Cached so setCurrentItem can resolve label colours on each call.
     */
    private Resources mResources;
    private ImageView mIvOneStepPoint;
    private ImageView mIvTwoStepLine;
    private ImageView mIvTwoStepPoint;
    private ImageView mIvThreeStepLine;
    private ImageView mIvThreeStepPoint;
    private TextView mTvOneStep;
    private TextView mTvTwoStep;
    private TextView mTvThreeStep;

    public CarReviewsIndicatorView(Context context) {
        this(context, null);
    }

    public CarReviewsIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; only the context's resources are captured, and no
     * attributes are read.
     */
    public CarReviewsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mResources = mContext.getResources();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must be present among the inflated children, otherwise the matching field stays
        // null and setCurrentItem fails when it touches it.
        mIvOneStepPoint = (ImageView) findViewById(R.id.ivOneStepPoint);
        mIvTwoStepLine = (ImageView) findViewById(R.id.ivTwoStepLine);
        mIvTwoStepPoint = (ImageView) findViewById(R.id.ivTwoStepPoint);
        mIvThreeStepLine = (ImageView) findViewById(R.id.ivThreeStepLine);
        mIvThreeStepPoint = (ImageView) findViewById(R.id.ivThreeStepPoint);
        mTvOneStep = (TextView) findViewById(R.id.tvOneStep);
        mTvTwoStep = (TextView) findViewById(R.id.tvTwoStep);
        mTvThreeStep = (TextView) findViewById(R.id.tvThreeStep);
    }

    public void setCurrentItem(int currentStep) {
        switch (currentStep) {
            case 0:
                mIvOneStepPoint.setImageResource(R.drawable.indicator_green);
                // A colour resource set as the image fills the line with a flat colour;
                // hkr_color_11 marks a segment not yet reached.
                mIvTwoStepLine.setImageResource(R.color.hkr_color_11);
                mIvTwoStepPoint.setImageResource(R.drawable.indicator_gray);
                mIvThreeStepLine.setImageResource(R.color.hkr_color_11);
                mIvThreeStepPoint.setImageResource(R.drawable.indicator_gray);
                mTvOneStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvTwoStep.setTextColor(mResources.getColor(R.color.hkr_color_3));
                mTvThreeStep.setTextColor(mResources.getColor(R.color.hkr_color_3));
                break;
            // Step 1 activates the second point and the line leading to it, while step three stays
            // gray.
            case 1:
                mIvOneStepPoint.setImageResource(R.drawable.indicator_green);
                mIvTwoStepLine.setImageResource(R.color.hkr_color_56);
                mIvTwoStepPoint.setImageResource(R.drawable.indicator_green);
                mIvThreeStepLine.setImageResource(R.color.hkr_color_11);
                mIvThreeStepPoint.setImageResource(R.drawable.indicator_gray);
                mTvOneStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvTwoStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvThreeStep.setTextColor(mResources.getColor(R.color.hkr_color_3));
                break;
            // Index 2 is the last step: all three points are green, and both lines and all labels
            // are active.
            case 2:
                mIvOneStepPoint.setImageResource(R.drawable.indicator_green);
                mIvTwoStepLine.setImageResource(R.color.hkr_color_56);
                mIvTwoStepPoint.setImageResource(R.drawable.indicator_green);
                mIvThreeStepLine.setImageResource(R.color.hkr_color_56);
                mIvThreeStepPoint.setImageResource(R.drawable.indicator_green);
                mTvOneStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvTwoStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvThreeStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                break;
            // Any other value, such as -1 or 3, falls back to the same display as step 0.
            default:
                mIvOneStepPoint.setImageResource(R.drawable.indicator_green);
                mIvTwoStepLine.setImageResource(R.color.hkr_color_11);
                mIvTwoStepPoint.setImageResource(R.drawable.indicator_gray);
                mIvThreeStepLine.setImageResource(R.color.hkr_color_11);
                mIvThreeStepPoint.setImageResource(R.drawable.indicator_gray);
                mTvOneStep.setTextColor(mResources.getColor(R.color.hkr_color_1));
                mTvTwoStep.setTextColor(mResources.getColor(R.color.hkr_color_3));
                mTvThreeStep.setTextColor(mResources.getColor(R.color.hkr_color_3));
                break;
        }
    }
}
