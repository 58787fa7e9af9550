/*
 * An image view that paints one line of text centred over its image, after the image itself is
 * drawn. The text, size and colour come from XML attributes read in the two-argument constructor,
 * and draw reuses those fields on every frame.
 */
package com.rental.theme.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.rental.theme.R;
import com.rental.theme.utils.ScreenUtil;

public class TextImageView extends AppCompatImageView {
    Context context;
    String text = "";
    float textSize;
    int textColor;

    public TextImageView(Context context) {
        super(context);

    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        text = typedArray.getString(R.styleable.TextImageView_show_text);
        // A missing show_text attribute gives null, so it is replaced here so that measureText and
        // drawText in draw always receive a string.
        if (text == null) {
            text = "";
        }
        textSize = typedArray.getDimension(R.styleable.TextImageView_show_text_size, ScreenUtil.sp2px(context, 18f));
        textColor = typedArray.getColor(R.styleable.TextImageView_show_text_color, context.getResources().getColor(R.color.hkr_color_57));
        typedArray.recycle();

    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The origin moves to the view centre only after super.draw, so the image is not shifted;
        // the text coordinates below are measured from the centre.
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        float textWidth = textPaint.measureText(text);//计算字体宽度
        // Half of |ascent + descent| places the baseline so the glyphs sit vertically centred:
        // with ascent -40 and descent 10 the baseline lands at +15, and the glyphs span -25 to
        // +25.
        float textHeight = Math.abs(textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, -textWidth / 2f, textHeight, textPaint);
    }
}
