/*
 * A generic callback that hands a screen a list of history items.
 */
package com.rental.userinfo.view;

import java.util.List;

/**
 * 信用分变更历史
 * */
public interface ICreditHistoryView<T> {

    void showList(List<T> list);

}
