/*
 * Lays out child pages side by side, each one container width wide, and lets the user drag
 * horizontally between them through its own touch listener. onTouch feeds a VelocityTracker and
 * routes down, move and up events; onMove scrolls by each finger step, clamped to the outer edges
 * of the first and last page, and mouseUp either snaps back to the current page or, after a fast
 * fling, moves one page in the fling direction. The Scroller drives that snap through
 * computeScroll, and the page listener hears the resulting index on each release. Pages must be
 * given through fillPagers, since layout and measurement use only that list.
 */
package com.brarolix.hkr.commonlibrary.component.page;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerView容器
 * 可以使用的优化点：内存优化
 */

public class JPagerLayout extends ViewGroup implements View.OnTouchListener{

    //左边界
    private int leftBorder;

    //右边界
    private int rightBorder;

    //当前ViewGroup本身分配的宽
    private int width;

    //当前ViewGroup本身分配的高
    private int height;

    //当前ViewGroup本身分配的高(无偿当前根据内容计算的高的值)
    private int measureHeight;

    //当前ViewGroup本身分配的宽(无偿当前根据内容计算的宽的值)
    private int measureWidth;

    //初始恢复的高度
    private int initHeight;

    //下标
    private int pageIndex = 0;

    /**
     * Raw x of the last handled touch point; onMove turns it into a per-event delta and then moves
     * it to the current point.
     */
    private float firstDownX = 0f;

    /**
     * fillPagers replaces this with the caller's own list, so clear empties that same list.
     */
    private List<View> childs = new ArrayList<View>();

    //移动滑杆
    private Scroller scroller;

    //鼠标按下标记
    private boolean mouseDown = false;

    //是否调整大小
    private boolean reSize = false;

    //页面切换监听器
    private OnChangedPageListener onChangedPageListener;

    //最大滑动速度
    private final int MAXSPEED = 4;

    //是否按照速度改变界面
    private boolean overSpeed = false;

    //向右是1，向左是-1
    private int direct = 0;

    private boolean moveIn = false;

    /**
     * Obtained on the first event of a gesture and recycled on up or cancel, so each gesture
     * starts with fresh samples.
     */
    private VelocityTracker velocityTracker;

    public JPagerLayout(Context context) {
        super(context);
        init();
    }

    public JPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JPagerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The raw specs are kept so scaleIn can measure the current page with the same width spec.
        measureWidth = widthMeasureSpec;
        measureHeight = heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //重新进行测量
        for(int i = 0;i < childs.size();i++){
            View eachChildView = childs.get(i);
            // Each page is measured with the specs this container received, unchanged.
            eachChildView.measure(widthMeasureSpec,heightMeasureSpec);
        }
    }



    public void setInitHeight(int initHeight) {
        this.initHeight = initHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        width = r - l;

        height = b - t;

        for (int a = 0;a < childs.size(); a++){
            View childView = childs.get(a);
            // Page a spans x from a * width to (a + 1) * width; with width 400, page 2 covers 800
            // to 1200, so scrolling by multiples of width shows one page at a time.
            childView.layout(a * width,0, (a + 1) * width,height);
            childs.get(a).invalidate();
        }

        //计算左右边界
        if(childs.size() > 0){
            // The borders run from page 0's left edge, 0, to the last page's right edge, count *
            // width, and bound the scroll range in onMove.
            leftBorder = childs.get(0).getLeft();
            rightBorder = childs.get(childs.size() -1 ).getRight();
        }
    }

    /**
     * Adds to any views already attached without removing them, so clear must run first when
     * replacing pages.
     */
    public void fillPagers(List<View> viewList){
        childs = viewList;
        for (View pa : viewList){
            addView(pa);
        }
    }

    //清空
    public void clear(){
        childs.clear();
        pageIndex = 0;
        // Scrolls back to x 0 so the first page of the next set is shown.
        scrollTo(0,scroller.getCurrY());
        removeAllViews();
        invalidate();
    }

    private void init(){
        scroller = new Scroller(getContext());
        setOnTouchListener(this);
        // Before layout the view has no size, so this stores 0 until setInitHeight supplies a
        // value.
        initHeight = getHeight();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if(velocityTracker == null){
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
        velocityTracker.computeCurrentVelocity(1000);		//计算每秒移动速度（瞬时的）
        // Velocity comes out in pixels per second and is divided by 1000 into pixels per
        // millisecond; MAXSPEED 4 is measured in that unit, 4000 pixels per second.
        double xSpeed =  (double) velocityTracker.getXVelocity()/1000;

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onDown(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                int mo = onMove(motionEvent,xSpeed);
                // Returning early here skips nothing else, since the recycle step below runs only
                // for up and cancel.
                if(mo == 1){
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                onUp();
                break;
            default:
                break;
        }
        // Cancel has no case in the switch, so a cancelled gesture only releases the tracker and
        // does not snap to a page.
        if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            velocityTracker.recycle();
            velocityTracker = null;
        }
        return true;
    }

    public void onDown(MotionEvent event){
        firstDownX = event.getRawX();
        mouseDown = true;
        reSize = false;
        direct = 0;
        moveIn = false;
        overSpeed = false;
    }


    public int onMove(MotionEvent event,double xSpeed) {

        if(!moveIn){
            moveIn = true;
        }

        // A finger moving left gives negative velocity and direct 1, toward the next page; moving
        // right gives -1. A zero sample keeps the previous direction.
        if(xSpeed < 0){
            direct = 1;
        }
        if(xSpeed>0){
            direct = -1;
        }

        // Any single move sample above 4 px/ms marks the gesture as a fling for mouseUp, and the
        // flag stays set until the next down.
        if(Math.abs(xSpeed) > MAXSPEED){
            overSpeed = true;
        }

        float currentDpix = event.getRawX();

        // Positive when the finger moved left, which scrolls the content toward later pages.
        float moveDpix = this.firstDownX - currentDpix;

        int result = 0;

        // A step that would pass an outer edge pins the view to that edge and is dropped. Example:
        // width 400, three pages, rightBorder 1200; at scroll 750 a move of 100 gives 750 + 400 +
        // 100 = 1250 > 1200, so it pins at 800.
        if(getScrollX() + moveDpix < leftBorder){
            scrollTo(leftBorder,0);
            result = 1;
        }
        if(getScrollX() + width + moveDpix > rightBorder){
            scrollTo(rightBorder - getWidth(),0);
            result = 1;
        }

        if(result == 0){
            scrollBy((int) (moveDpix),0);
        }
        // Moving the reference point makes the next event scroll only by the new distance.
        firstDownX = event.getRawX();

        return result;
    }

    public void onUp() {
        mouseUp();
    }

    public void mouseUp() {

        //松开后执行滑杆
        mouseDown = false;

        int pos;

        // pos below is the distance from this scroll offset to the target page's left edge, passed
        // to the Scroller as a delta.
        int middle = getScrollX();

        if(!overSpeed){
            // Without a fling it returns to the current page even after a long slow drag:
            // pageIndex 1, width 400 and scroll 550 give pos -150, back to 400.
            pos = pageIndex * width - middle;
        }else{
            // A fling moves one page in its direction when such a page exists; otherwise it snaps
            // back like a slow drag.
            if((direct > 0) && (pageIndex + 1 < childs.size() )){
                pos = (pageIndex + 1) * width - middle;
                pageIndex = pageIndex + 1;
            }else if(direct < 0 && (pageIndex > 0)){
                pos = (pageIndex - 1) * width - middle;
                pageIndex = pageIndex - 1;
            }else{
                pos = pageIndex * width - middle;
            }
        }

        // startScroll takes a start and a delta, not a target, and runs for the Scroller's default
        // duration while computeScroll applies each step.
        scroller.startScroll(getScrollX(),0,pos,0);
        invalidate();

        //更新页面回调
        if(onChangedPageListener != null){
            onChangedPageListener.onPageChanged(pageIndex);
        }
    }

    @Override
    public void computeScroll() {
        // Called while drawing; each call moves to the Scroller's current position and invalidates
        // again until the scroll finishes.
        if(scroller.computeScrollOffset()){
            scrollTo(scroller.getCurrX(),scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 缩放控件为指定大小
     */
    private ValueAnimator valueAnimatorOut;
    private ValueAnimator valueAnimatorIn;
    /**
     * Animates the height up from initHeight to originHeight over 100 ms, or sets it straight to
     * initHeight when originHeight is not larger; width is pinned to the last laid-out width.
     */
    private void scaleOut(int originHeight){
        final int newHeight  = originHeight;
        if(newHeight > initHeight){
            valueAnimatorOut = ValueAnimator.ofInt(0,newHeight - initHeight);
            valueAnimatorOut.setDuration(100);
            valueAnimatorOut.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimatorOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = initHeight + value;
                    layoutParams.width = width;
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimatorOut.start();
        }else{
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = initHeight;
            layoutParams.width = width;
            setLayoutParams(layoutParams);
        }
    }

    private void scaleIn(){
        if(childs.size() < 1){
            return;
        }
        // Guards against an index past the end once the page list has shrunk.
        if(pageIndex >= childs.size()){
            return;
        }
        View childView = this.childs.get(pageIndex);
        childView.measure(measureWidth, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        // Target height is the page's unconstrained content height plus 130 pixels.
        final int totalHeight = childView.getMeasuredHeight() + 65 * 2;
        // Height animates down from totalHeight to initHeight, as value grows to totalHeight -
        // initHeight: content 300 and initHeight 200 give 430 shrinking to 200.
        if(totalHeight > initHeight){
            valueAnimatorIn = ValueAnimator.ofInt(0, totalHeight - initHeight);
            valueAnimatorIn.setDuration(100);
            valueAnimatorIn.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimatorIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = totalHeight - 1 * value;
                    layoutParams.width = width;
                    setLayoutParams(layoutParams);
                }
            });
            valueAnimatorIn.start();
        }
    }

    public void setOnChangedPageListener(OnChangedPageListener onChangedPageListener) {
        this.onChangedPageListener = onChangedPageListener;
    }

    /**页面切换监听器*/
    public static interface OnChangedPageListener{
         void onPageChanged(int pageIndex);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void changeResize(){
        reSize = false;
    }
}
