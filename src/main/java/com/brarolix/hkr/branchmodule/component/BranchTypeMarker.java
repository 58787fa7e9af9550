/*
 * Layout that paints a two-tone rounded badge behind its children. onDraw stacks four shapes, each
 * over the previous one. First comes a full rounded rectangle in the base colour, then a square on
 * the left whose side equals the height. A white rounded rectangle covers the rest, inset by one
 * pixel so a one-pixel border of base colour shows around it. Last, a plain white strip squares
 * off the white part's left corners. For a 200×40 view the square spans x 0–40, the white part x
 * 40–199 and y 1–39, and the strip x 40–50.
 */
package com.brarolix.hkr.branchmodule.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BranchTypeMarker extends LinearLayout {
    private int baseBgColor = Color.parseColor("#1FA67B");
    private int leftBgColor = Color.parseColor("#1FA67B");
    private int rightBgColor = Color.parseColor("#FFFFFF");
    private Paint paint = new Paint();

    private final int RADIUS = 10;

    public BranchTypeMarker(Context context) {
        super(context);
        init();
    }

    public BranchTypeMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BranchTypeMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // A background, even a transparent one, keeps the ViewGroup from skipping onDraw.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Children are drawn after onDraw returns, so these shapes end up beneath them.
        drawBaseBg(canvas);
        drawLeftBg(canvas);
        drawRightBg(canvas);
        drawCoverLine(canvas);
    }

    private void drawBaseBg(Canvas canvas){
        paint.setColor(baseBgColor);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = getWidth();
        rectF.top = 0;
        rectF.bottom = getHeight();
        canvas.drawRoundRect(rectF, RADIUS, RADIUS, paint);
    }

    private void drawLeftBg(Canvas canvas){
        paint.setColor(leftBgColor);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = getHeight();
        rectF.top = 0;
        rectF.bottom = getHeight();
        canvas.drawRoundRect(rectF, RADIUS, RADIUS, paint);
    }

    private void drawRightBg(Canvas canvas){
        paint.setColor(rightBgColor);
        RectF rectF = new RectF();
        rectF.left = getHeight();
        rectF.right = getWidth()-1;
        rectF.top = 1;
        rectF.bottom = getHeight()-1;
        canvas.drawRoundRect(rectF, RADIUS, RADIUS, paint);
    }

    private void drawCoverLine(Canvas canvas){
        paint.setColor(rightBgColor);
        RectF rectF = new RectF();
        rectF.left = getHeight();
        rectF.right = getHeight() + RADIUS;
        rectF.top = 1;
        rectF.bottom = getHeight()-1;
        canvas.drawRect(rectF, paint);
    }
}
