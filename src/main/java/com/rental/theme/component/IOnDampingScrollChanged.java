package com.rental.theme.component;

/**
 * Hears the pull of a DampingScrollview: the damped offset of the pull and the scroll position
 * with the pull's direction.
 */
public interface IOnDampingScrollChanged {
    void changed(float x, float y);

    void getTop(int scrollY, int direction);
}
