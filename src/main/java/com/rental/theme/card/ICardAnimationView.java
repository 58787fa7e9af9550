package com.rental.theme.card;

/**
 * A card that shows and hides itself (animated); the callback runs when it is done.
 */
public interface ICardAnimationView {
    void show(CardCallBack callBack);

    void hide(CardCallBack callBack);
}
