package com.rental.theme.card;

import android.content.Context;
import android.view.View;

import com.rental.theme.activity.AppBaseActivity;

/**
 * A card laid over the main map. The constructor builds the content view (setContentView), so
 * subclasses can use content right after super(...). fromType tells which screen opened it;
 * activity is the screen when it is one of the app's (it records the user's actions), else null.
 */
public abstract class BaseCard {
    protected Context context;
    protected AppBaseActivity activity;
    protected View content;
    protected int fromType;
    /**
     * Set by the card's show/hide when the animation ends.
     */
    protected boolean shown;

    public BaseCard(Context context) {
        this(context, 0);
    }

    public BaseCard(Context context, int fromType) {
        this.context = context;
        this.activity = context instanceof AppBaseActivity ? (AppBaseActivity) context : null;
        this.fromType = fromType;
        setContentView();
    }

    protected abstract void setContentView();

    public View getContentView() {
        return content;
    }

    public boolean isShown() {
        return shown;
    }
}
