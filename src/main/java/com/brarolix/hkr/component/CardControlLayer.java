package com.brarolix.hkr.component;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rental.theme.card.BaseCard;

/**
 * Lays the main screen's cards over the map: each top or bottom card set stays in the layer (the
 * screen shows and hides them in turn), and the title bar has one slot. Views added later draw
 * above earlier ones, so the stacking follows the order of the set calls.
 */
public class CardControlLayer {
    private BaseCard titleCard, topCard, bottomCard;
    private FrameLayout controlLayer;

    public CardControlLayer(FrameLayout controlLayer) {
        this.controlLayer = controlLayer;
    }

    /**
     * The argument must not be null, since its content view is read right away.
     */
    public void setTitleBar(BaseCard titleCard) {
        if (this.titleCard != null)
            controlLayer.removeView(this.titleCard.getContentView());
        this.titleCard = titleCard;
        View titleView = this.titleCard.getContentView();
        titleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        controlLayer.addView(titleView);
    }

    public void setTopCard(BaseCard topCard) {
        this.topCard = topCard;
        View view = this.topCard.getContentView();
        FrameLayout.LayoutParams lpn = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Margins are set explicitly to zero so the card fills the whole layer.
        lpn.setMargins(0, 0, 0, 0);
        view.setLayoutParams(lpn);
        controlLayer.addView(view);
    }

    public void setBottomCard(BaseCard bottomCard) {
        this.bottomCard = bottomCard;
        View view = this.bottomCard.getContentView();
        FrameLayout.LayoutParams lpn = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Anchors the card to the bottom edge of the layer.
        lpn.gravity = Gravity.BOTTOM;
        view.setLayoutParams(lpn);
        controlLayer.addView(view);
    }
}
