package com.rental.theme.component;

/**
 * Hears every scroll change of a DampingScrollview.
 */
public interface IOnScrollChanged {
    void onChanged(int l, int t, int oldl, int oldt);
}
