/*
 * Draws a horizontal slide control: a grey track with four stops and a draggable handle icon, and
 * runs a stop's callback when the handle settles on it. Each draw recomputes the stop positions
 * from the view size. Touch handling moves the handle with the finger and picks a target stop, and
 * autoMove animates the handle onto that stop or back to the rest stop at index 1. The touch
 * handler, the animator and drawing all share moveLeft, currentMoveDis, targetEvent, hitEventPoint
 * and the icon status. Listeners are chosen by stop index, so the nth registered listener serves
 * stop n.
 */
package com.brarolix.currentorder.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.brarolix.currentorder.R;
import com.brarolix.currentorder.view.JSeekBarListener;

import java.util.ArrayList;
import java.util.List;

public class RebackCarControlBar extends View {

    //hold 点，圆形，图标正常点，点击移动，移动到相应的点图标切换到相应的图标
    private static int HOLD=6,USECAR=2,BACKCAR=4,SCAN=3,ARROW=1,LOADING=5;

    /**
     * The icon status picks the bitmap: USECAR, SCAN, BACKCAR and LOADING have their own, and any
     * other value draws the hold bitmap. CONTROLRADIUS is reset to the hold bitmap's width on
     * every draw and is 0 before the first one. currentMoveDis is the offset where the last drag
     * or animation started, lastClickPosX is the finger x at touch down, and targetEvent is the
     * stop the handle will settle on.
     */
    private int pointIconStatus = ARROW,pointColor = Color.parseColor("#1FA67B"),bgColor = Color.parseColor("#C7C7CC"),CONTROLRADIUS,currentMoveDis,lastClickPosX,targetEvent,rotation;

    private Paint paint = new Paint();

    private DisplayMetrics metrics = getResources().getDisplayMetrics();

    private boolean hitpoint;

    /**
     * Four stops as {x, y} pairs, filled by initPointArray during drawing, so every row is null
     * until the first onDraw.
     */
    private int[][] eventPoint = new int[4][];

    private List<JSeekBarListener> events = new ArrayList<JSeekBarListener>();

    /**
     * Current handle offset in pixels; dragging and the settle animation write it, and drawing and
     * hit testing read it.
     */
    private int moveLeft = 0;

    /**
     * isReset starts the first settle animation. eventAble gates all touch handling. hitEventPoint
     * says whether the handle is over stop 0, 2 or 3, and so whether autoMove goes there or back
     * to stop 1.
     */
    private boolean isReset = true,eventAble = true,hitEventPoint = false;

    public RebackCarControlBar(Context context) {
        super(context);
    }

    public RebackCarControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RebackCarControlBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawEventPoints(canvas);
        drawCtrlPoint(canvas);
        // On the first draw only, once the stops exist, the handle starts at stop 1's x.
        // hitEventPoint is still false, so autoMove settles on stop 1 and fires that stop's
        // listener.
        if(isReset){
            currentMoveDis = eventPoint[1][0];
            autoMove();
            isReset = false;
        }
    }

    private void drawBackground(Canvas canvas){
        paint.setColor(bgColor);
        int padding = dip2px(54,metrics);
        int strokeWidth = dip2px(3,metrics);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(0,getHeight()/2 ,getWidth() - padding,getHeight()/2,paint);
    }

    // 功能点及其文字的绘制
    private void drawEventPoints(Canvas canvas){
        initPointArray();
        paint.setColor(pointColor);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        int textSize = dip2px(13,metrics);
        p.setTextSize(textSize);
        p.setColor(Color.BLACK);
        int radius = dip2px(5,metrics);
        for(int i=0;i<eventPoint.length;i++){
            int x = eventPoint[i][0];
            int y = eventPoint[i][1];
            if(i != 1){ //索引1的点在下面单独绘制
                canvas.drawCircle(x + radius/2,y,radius,paint);
            }
        }
        // The rest stop, index 1, is drawn as a slightly smaller dot in the track colour instead
        // of the accent colour.
        paint.setColor(bgColor);
        int ox = eventPoint[1][0];
        int oy = eventPoint[1][1];
        canvas.drawCircle(ox + radius/4,oy,radius-1,paint);

        // Labels sit below the track for stops 0, 2 and 3, shifted left of each stop by one text
        // size plus half the dot radius; stop 1 has no label.
        canvas.drawText("继续用车",eventPoint[0][0] - textSize - radius/2,getHeight()/2 + radius + textSize,p);
        canvas.drawText("扫码充电",eventPoint[2][0] - textSize - radius/2,getHeight()/2 + radius + textSize,p);
        canvas.drawText("确认还车",eventPoint[3][0] - textSize - radius/2,getHeight()/2 + radius + textSize,p);
    }

    /**
     * A 1080 px wide view at density 3 gives stop x values 90, 270, 540 and 918 (1080 minus 162),
     * all at half the height.
     */
    private void initPointArray(){
        int dip = dip2px(30,metrics);
        eventPoint[0] = new int[]{dip,getHeight()/2};
        eventPoint[1] = new int[]{getWidth()/4,getHeight()/2};
        eventPoint[2] = new int[]{getWidth()/2,getHeight()/2};
        eventPoint[3] = new int[]{getWidth()-dip2px(54,metrics),getHeight()/2};
    }

    private void drawCtrlPoint(Canvas canvas){
        paint.setColor(pointColor);
        // The hold bitmap is always loaded first because its size sets CONTROLRADIUS and the
        // handle's draw offsets, even when another icon is then drawn.
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_hold);
        int width = drawable.getBitmap().getWidth();
        int height = drawable.getBitmap().getHeight();
        CONTROLRADIUS = width;
        if(pointIconStatus == USECAR){
            drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_continue);
        }
        if(pointIconStatus == SCAN){
            drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_scan);
        }
        if(pointIconStatus == BACKCAR){
            drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_reback);
        }
        // The loading icon replaces the handle instead of following moveLeft. It is drawn around
        // the target stop, rotated by rotation degrees and offset by half the hold width on both
        // axes.
        if(pointIconStatus == LOADING){
            drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.seekbar_refresh);
            canvas.save();
            canvas.translate(eventPoint[targetEvent][0] - 0,eventPoint[targetEvent][1]);
            canvas.rotate(rotation);
            Bitmap bitmap = drawable.getBitmap();
            canvas.drawBitmap(bitmap, -CONTROLRADIUS/2 , -CONTROLRADIUS/2 , paint);
            canvas.restore();
        }
        if(pointIconStatus != LOADING) {
            // The handle's left edge is moveLeft plus stop 0's x, less half the hold width, and it
            // is centred vertically on the track.
            canvas.drawBitmap(drawable.getBitmap(), moveLeft + eventPoint[0][0] - width / 2, getHeight() / 2 - height / 2, paint);
        }
    }

    /**
     * dp to px
     */
    public int dip2px(float dpValue, DisplayMetrics dm) {
        // Adds 0.5 before truncating to round to nearest: 54 dp at density 3.0 gives 162.5, stored
        // as 162.
        return (int) ((double) dpValue * dm.density + 0.5);
    }

    public void setEventAble(boolean eventAble){
        this.eventAble = eventAble;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int touchX = ((int)event.getX());

        // While disabled, every touch is consumed without moving the handle or redrawing.
        if(!eventAble){
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is grabbed when x lies within CONTROLRADIUS of moveLeft (arrow icon)
                // or of moveLeft minus the view width (hold icon); if both match, the second check
                // runs last and HOLD wins.
                if(touchX > moveLeft - CONTROLRADIUS && touchX < moveLeft + CONTROLRADIUS){
                    hitpoint = true;
                    lastClickPosX = touchX;
                    pointIconStatus = ARROW;
                }
                if(touchX > (moveLeft - getWidth()) - CONTROLRADIUS  && touchX < (moveLeft - getWidth()) + CONTROLRADIUS){
                    hitpoint = true;
                    lastClickPosX = touchX;
                    pointIconStatus = HOLD;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(hitpoint){
                    // A cancelled drag fires no stop: the handle snaps back to the rest stop.
                    hitEventPoint = false;
                    pointIconStatus = ARROW;
                }
            // Release saves the current offset as the animation start, then settles on the stop
            // picked during the drag, or on stop 1 if none was picked.
            case MotionEvent.ACTION_UP:
                if(hitpoint){
                    currentMoveDis = moveLeft;
                    hitpoint = false;
                    autoMove();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(hitpoint){
                    final int offX = touchX - lastClickPosX;
                    moveLeft = currentMoveDis + offX;
                    // A stop is hit when its x lies strictly between moveLeft and moveLeft plus
                    // CONTROLRADIUS, checked in the order 0, 2, 3, and the first match wins. With
                    // CONTROLRADIUS 90 and stop 2 at 540, any moveLeft from 451 to 539 selects
                    // SCAN.
                    if((moveLeft + CONTROLRADIUS > eventPoint[0][0] && moveLeft < eventPoint[0][0])){
                        pointIconStatus = USECAR;
                        hitEventPoint = true;
                        targetEvent = 0;
                    }else if((moveLeft + CONTROLRADIUS > eventPoint[2][0] && moveLeft < eventPoint[2][0])){
                        pointIconStatus = SCAN;
                        hitEventPoint = true;
                        targetEvent = 2;
                    }else if((moveLeft + CONTROLRADIUS > eventPoint[3][0] && moveLeft < eventPoint[3][0])){
                        pointIconStatus = BACKCAR;
                        hitEventPoint = true;
                        targetEvent = 3;
                    }else{
                        pointIconStatus = ARROW;
                        hitEventPoint = false;
                    }
                }
                break;
        }
        // Every event that passes the enabled check causes a redraw and is reported as consumed.
        invalidate();

        return true;
    }

    /**
     * Appends rather than replaces, so registration order decides which stop each listener
     * answers.
     */
    public void setEventCallBack(JSeekBarListener seekBarEvent){
        events.add(seekBarEvent);
    }

    /**
     * Calls the listener at position event; a missing position or any exception from the listener
     * is printed and swallowed.
     */
    private void doEvent(int event){
        try{
            events.get(event).afterSeekBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Animates moveLeft from currentMoveDis to the target stop's x minus half CONTROLRADIUS. With
     * stop 1 at 270 and CONTROLRADIUS 90 the target is 225, so from 600 the animator runs 0 to 375
     * and moveLeft slides from 600 to 225, bouncing, over 270 ms.
     */
    private void autoMove(){
        int to = eventPoint[targetEvent][0] - CONTROLRADIUS / 2;
        if(!hitEventPoint){
            to = eventPoint[1][0] - CONTROLRADIUS / 2;
            targetEvent = 1;
        }
        final int offDis = to;
        // Captured now, so the listener fired on landing is the one chosen at animation start.
        final int finalsTargetEvent = targetEvent;
        ValueAnimator va = ValueAnimator.ofInt(0, currentMoveDis - to);
        va.setDuration(270);
        va.setInterpolator(new BounceInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private boolean landed;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                moveLeft = currentMoveDis - value;
                // The listener fires, and the icon switches, only once, when the handle first
                // lands exactly on the target.
                if (moveLeft == offDis && !landed) {
                    landed = true;
                    currentMoveDis = moveLeft;
                    // The landing x is matched back to stops 0, 2 and 3 to set the icon; landing
                    // on stop 1 keeps the current icon.
                    if(offDis + CONTROLRADIUS / 2== eventPoint[0][0]) pointIconStatus = USECAR;
                    if(offDis + CONTROLRADIUS / 2== eventPoint[2][0]) pointIconStatus = SCAN;
                    if(offDis + CONTROLRADIUS / 2== eventPoint[3][0]) pointIconStatus = BACKCAR;
                    doEvent(finalsTargetEvent);
                }
                invalidate();
            }
        });
        va.start();
    }

    /**
     * Sends the handle back to stop 1 and fires its listener on landing, whatever index is passed.
     * Index 1 also shows the hold icon and starts half CONTROLRADIUS right of stop 1, so the
     * handle travels one full CONTROLRADIUS. It reads eventPoint, so the view must have drawn
     * once.
     */
    public void homingInScreen(int index){
        hitEventPoint = false;
        if(index == 1){
            pointIconStatus = HOLD;
            currentMoveDis = eventPoint[1][0] + CONTROLRADIUS / 2;
        }
        autoMove();
    }
}
