/*
 * Text control that trims the font's built-in spacing so the glyphs sit flush with their box. The
 * outer LinearLayout wraps a single inner AppCompatTextView built from the same attributes and
 * style. During measure, the inner view compares its text's actual bounds with the font metrics
 * and pulls itself up and right using negative margins. During draw, it shifts the canvas to
 * cancel the gap at the bottom and left. Setting text requests a new layout, so the margins are
 * recomputed for the new string. getTextView exposes the inner view for text and styling.
 */
package com.rental.theme.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 里程计费 文本 通用控件
 * 特性： default padding 去除
 */
public class MileageCustomizedNoPaddingTextView extends LinearLayout {
    private MyTextViewInner textView;

    public MileageCustomizedNoPaddingTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public MileageCustomizedNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MileageCustomizedNoPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // The three-argument constructor is used only when a positive default style is given.
        // Otherwise the two-argument or plain constructor is used.
        if (null != attrs && defStyle > 0) {
            textView = new MyTextViewInner(getContext(), attrs, defStyle);
        } else if (null != attrs) {
            textView = new MyTextViewInner(getContext(), attrs);
        } else {
            textView = new MyTextViewInner(getContext());
        }
        // Outer padding is zeroed so that only the inner view's negative margins decide the
        // spacing.
        this.setPadding(0, 0, 0, 0);
        addView(textView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds the inner view's left and right padding back onto the measured width and keeps the
        // height. For example, 100 px measured with 4 px padding on each side becomes 108 px.
        this.setMeasuredDimension(this.getMeasuredWidth() + textView.getPaddingLeft() + textView.getPaddingRight(), this.getMeasuredHeight());
    }

    public TextView getTextView() {
        return textView;
    }

    public class MyTextViewInner extends AppCompatTextView {
        private boolean noDefaultPadding = true;
        /**
         * Reused across measure and draw passes instead of being allocated on each call.
         */
        private Paint.FontMetricsInt fontMetricsInt;
        private Rect minRect;

        public MyTextViewInner(Context context) {
            super(context);
        }

        public MyTextViewInner(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyTextViewInner(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 去上边距
            if (null == fontMetricsInt) {
                fontMetricsInt = new Paint.FontMetricsInt();
            }
            getPaint().getFontMetricsInt(fontMetricsInt);

            if (null == minRect) {
                minRect = new Rect();
            }
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), minRect);

            // The cast needs margin-capable layout params. The parent is a LinearLayout, which
            // supplies them.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Example: font top -30 and bottom 8, text bounds top -22 and bottom 0. This gives
            // -(8-0) + (-30+22) = -16, so the view moves 16 px up.
            layoutParams.topMargin = -(fontMetricsInt.bottom - minRect.bottom) + (fontMetricsInt.top - minRect.top);
            // Uses the width from the previous measure pass. For example, bounds left 2 and right
            // 90 with width 100 give -(2+10) = -12, pulling the right edge in by 12 px.
            layoutParams.rightMargin = -(minRect.left + (getMeasuredWidth() - minRect.right));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // 去底边距
            if (noDefaultPadding) {
                if (null == fontMetricsInt) {
                    fontMetricsInt = new Paint.FontMetricsInt();
                }
                getPaint().getFontMetricsInt(fontMetricsInt);

                if (null == minRect) {
                    minRect = new Rect();
                }
                getPaint().getTextBounds(getText().toString(), 0, getText().length(), minRect);

                // Shifts drawing left by the glyphs' left offset and down by the gap below the
                // text. For example, font bottom 8 and text bottom 0 move the drawing 8 px down.
                canvas.translate(-minRect.left, fontMetricsInt.bottom - minRect.bottom);
            }
            super.onDraw(canvas);
        }


        @Override
        public void setText(CharSequence text, BufferType type) {
            super.setText(text, type);
            // A new string has new bounds, so the view is measured again to recompute the margins.
            requestLayout();
        }
    }
}
