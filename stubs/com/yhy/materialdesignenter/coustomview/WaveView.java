// Stand-in for the MaterialDesignEnter library (not served here): only the members this app calls.
package com.yhy.materialdesignenter.coustomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A moving wave along the bottom; each frame tells the listener the wave's height at the middle. */
public class WaveView extends View {
    public interface OnWaveAnimationListener {
        void OnWaveAnimation(float y);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float level;
    private final float amplitude;
    private float phase;
    private ValueAnimator animator;
    private OnWaveAnimationListener listener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        level = 30 * density;
        amplitude = 8 * density;
        paint.setColor(0xCCFFFFFF);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    private float heightAt(float x) {
        return level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(1, getWidth()) + phase);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                if (listener != null) listener.OnWaveAnimation(heightAt(getWidth() / 2f));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 8) {
            path.lineTo(x, height - heightAt(x));
        }
        path.lineTo(width, height - heightAt(width));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
