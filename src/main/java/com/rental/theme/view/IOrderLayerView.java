/*
 * Two-method contract for a top loading state, called as a show/hide pair.
 */
package com.rental.theme.view;

public interface IOrderLayerView {

    /**
     * 顶部加载状态页面显示
     */
    public void showOrderLoading();

    /**
     * 顶部加载状态页面隐藏
     */
    public void hideOrderLoading();
}
