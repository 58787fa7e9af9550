// Stand-in for the MagicIndicator library (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Collections;
import java.util.List;

/** A filled pill around the selected title's text (verticalPadding above and below it); it slides with the pager. */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private List<View> titles = Collections.emptyList();
    private int verticalPadding;
    private int position;
    private float offset;

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setColor(0xFFEBEBEB);
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View from = title(position);
        if (from == null) return;
        View to = title(position + 1);
        // The pill spans the whole title view here, with no horizontal padding; the library wraps
        // the text's content bounds plus a horizontal padding.
        float left = from.getLeft(), right = from.getRight();
        if (to != null && offset > 0) {
            left += (to.getLeft() - left) * offset;
            right += (to.getRight() - right) * offset;
        }
        float textHeight = from instanceof TextView ? ((TextView) from).getLineHeight() : from.getHeight();
        float half = Math.min(getHeight(), textHeight + 2 * verticalPadding) / 2f;
        rect.set(left, getHeight() / 2f - half, right, getHeight() / 2f + half);
        canvas.drawRoundRect(rect, half, half, paint);
    }

    private View title(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
        invalidate();
    }
}
