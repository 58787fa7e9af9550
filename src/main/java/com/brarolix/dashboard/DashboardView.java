package com.brarolix.dashboard;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The credit page's dashboard: shows the credit score, large and centred.
 */
public class DashboardView extends AppCompatTextView {

    public DashboardView(Context context) {
        super(context);
        init();
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
    }

    /** Shows the score (the dial's animation is not drawn here; the score shows at once). */
    public void setCreditValueWithAnim(int creditValue) {
        setText(String.valueOf(creditValue));
    }
}
