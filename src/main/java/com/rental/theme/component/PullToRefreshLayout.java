/*
 * A ViewGroup that holds one content view between a header and a footer it adds itself, and moves
 * all three by the pull offset. Touch handling grows pullDownY (pulling down) or shrinks pullUpY
 * (pulling up) at half the finger's speed; releasing past the edge height starts a refresh or a
 * load and tells the listener. While a refresh, load or result display runs, state is not INIT and
 * all touches pass through. The owner must call refreshFinish or loadMoreFinish, which either
 * resets at once or shows the result text for RESULT_SHOW_MS first.
 */
package com.rental.theme.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rental.theme.R;
import com.rental.theme.event.Pullable;

/**
 * Pull-down-to-refresh and pull-up-to-load-more container around one content view (a Pullable,
 * else any view that can say whether it scrolls). A pull past the header's (footer's) height
 * starts the refresh (load); the listener is told, and the owner ends it with refreshFinish
 * (loadMoreFinish), which shows the result for a moment when that is enabled.
 */
public class PullToRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /**
     * INIT is the only state that accepts a pull; the others block touches until resetinit runs.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;
    /**
     * How long the success or failure text stays before the edges close, when result display is
     * enabled.
     */
    private static final long RESULT_SHOW_MS = 600;

    private int state = INIT;
    private OnRefreshListener listener;
    private boolean showRefreshResult;
    private final TextView header;
    private final TextView footer;
    /**
     * Height of the header and footer, and the pull distance needed to trigger: 56 dp, for example
     * 112 px at density 2.
     */
    private final int edge;
    /**
     * Downward offset, 0 or more; pullUpY is the upward offset, 0 or less. Touch handling keeps at
     * most one of them non-zero.
     */
    private float pullDownY;
    private float pullUpY;
    private float lastY;
    /**
     * True once a move passes the 8 px threshold in a direction the content cannot scroll.
     */
    private boolean dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edge = (int) (56 * context.getResources().getDisplayMetrics().density);
        header = edgeView(context);
        footer = edgeView(context);
    }

    private TextView edgeView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF999999);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setShowRefreshResultEnable(boolean enable) {
        showRefreshResult = enable;
    }

    /**
     * Opens the header and starts a refresh as if the user had pulled.
     */
    /**
     * Opens the header now and starts the refresh on the next pass of the main loop, so a listener
     * set right after this call gets the onRefresh.
     */
    public void autoRefresh() {
        // The header is opened without a layout pass; the layout happens when startRefresh runs.
        pullDownY = edge;
        pullUpY = 0;
        state = REFRESHING;
        header.setText(R.string.theme_refreshing);
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void refreshFinish(boolean success) {
        finish(success, R.string.theme_refresh_succeed, R.string.theme_refresh_fail);
    }

    public void loadMoreFinish(boolean success) {
        finish(success, R.string.theme_load_succeed, R.string.theme_load_fail);
    }

    /**
     * Back to the first state: edges closed, no refresh or load running.
     */
    public void resetinit() {
        // Setting state to INIT lets touches start a new pull.
        state = INIT;
        pullDownY = 0;
        pullUpY = 0;
        requestLayout();
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText(R.string.theme_refreshing);
        requestLayout();
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoad() {
        state = LOADING;
        // Holds the footer fully open while loading, whatever the release distance was.
        pullUpY = -edge;
        footer.setText(R.string.theme_loading);
        requestLayout();
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void finish(boolean success, int succeed, int fail) {
        // Result text is shown only when enabled and an edge is still open; otherwise everything
        // closes at once.
        if (showRefreshResult && (pullDownY > 0 || pullUpY < 0)) {
            // DONE blocks touches while the result shows, so a new pull cannot start before the
            // reset.
            state = DONE;
            (pullDownY > 0 ? header : footer).setText(success ? succeed : fail);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetinit();
                }
            }, RESULT_SHOW_MS);
        } else {
            resetinit();
        }
    }

    /**
     * The first child that is neither header nor footer; any further children are ignored.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown(View content) {
        // A Pullable decides for itself; any other view may be pulled down only when it cannot
        // scroll further up.
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes first and the footer last, so content() finds the content between them.
        addView(header, 0);
        addView(footer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A layout built in code never gets onFinishInflate, so the edges are added here; the
        // parent check keeps them from being added twice.
        if (header.getParent() == null) {
            addView(header, 0);
            addView(footer);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // No interception while busy, so the content keeps its own touches.
        if (content == null || state != INIT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // dy is measured from the down event, so 8 px of travel is needed before the pull
                // takes over.
                dragging = (dy > 8 && canPullDown(content)) || (dy < -8 && canPullUp(content));
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != INIT) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claiming the down event makes the following moves come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Halving gives the pull resistance: a 224 px finger move opens 112 px, which at
                // density 2 reaches the 112 px edge.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // Grows the downward pull while it stays 0 or more; moving above 0 switches to an
                // upward pull.
                if (pullUpY == 0 && pullDownY + dy >= 0) {
                    pullDownY += dy;
                    header.setText(pullDownY >= edge ? R.string.theme_release_to_refresh : R.string.theme_pull_to_refresh);
                } else {
                    pullDownY = 0;
                    // Capped at 0, so pushing back down closes the footer without opening the
                    // header.
                    pullUpY = Math.min(0, pullUpY + dy);
                    footer.setText(-pullUpY >= edge ? R.string.theme_release_to_load : R.string.theme_pull_up_to_load);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullDownY >= edge) {
                    // Snaps an overshoot back to exactly the header's height while refreshing.
                    pullDownY = edge;
                    startRefresh();
                } else if (-pullUpY >= edge) {
                    startLoad();
                } else {
                    // A release short of the edge springs everything closed.
                    resetinit();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // Unless the height is exact, the content's measured height decides it.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        // The edges span the full width and are exactly edge tall.
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(edge, MeasureSpec.EXACTLY);
        header.measure(edgeWidth, edgeHeight);
        footer.measure(edgeWidth, edgeHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // One offset moves all three views; only one of the two pulls is non-zero.
        int offset = (int) (pullDownY + pullUpY);
        int width = r - l;
        // The header sits just above the content, so it shows only when pulled into view.
        header.layout(0, offset - edge, width, offset);
        View content = content();
        int bottom = offset + (b - t);
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
            // Below the taller of the container and the content, so the footer stays hidden until
            // pulled up.
            bottom = offset + Math.max(b - t, content.getMeasuredHeight());
        }
        footer.layout(0, bottom, width, bottom + edge);
    }
}
