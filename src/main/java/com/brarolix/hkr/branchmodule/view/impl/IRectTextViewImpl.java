/*
 * After the normal text drawing, strokes an outline inset by the 1 px stroke width, parsing the
 * color string on every draw.
 */
package com.brarolix.hkr.branchmodule.view.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

/**
 * TextView that draws a 1px rounded border over its text. Only the (Context, String) constructor
 * sets the color.
 */
public class IRectTextViewImpl extends AppCompatTextView {
	/**
	 * Used both as the stroke width and as the inset from each edge, so the stroke stays inside
	 * the view bounds.
	 */
	private final int paintWidth = 1;
	private String color;
	private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public IRectTextViewImpl(Context context) {
		super(context);
	}

	public IRectTextViewImpl(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public IRectTextViewImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public IRectTextViewImpl(Context context, String color) {
		super(context);
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.color = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// An unparsable color string is caught and logged, and the outline is still drawn with the
		// paint's current color.
		try {
			paint.setColor(Color.parseColor(color.trim()));
		} catch (Exception e) {
			Log.e("paint.setColor error:", e.getMessage());
		}
		paint.setStrokeWidth(paintWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The float drawRoundRect overload needs API 21, and older versions get square corners.
		// The corner radius is 3 px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			canvas.drawRoundRect(paintWidth, paintWidth, this.getWidth() - paintWidth, this.getHeight() - paintWidth, 3, 3, paint);
		} else {
			canvas.drawRect(paintWidth, paintWidth, this.getWidth() - paintWidth, this.getHeight() - paintWidth, paint);
		}
	}
}
