package com.rental.currentorder.fragment.listener;

/**
 * A way point of the share-car route was clicked (index: its position in the route), deleted
 * (indexView: its row), or another matching distance was chosen.
 */
public interface IFragmentShareCarPointClickListener {
    void updatePoint(int index);

    void deletePoint(int indexView);

    void requestUpdateMatchDistance(String distance);
}
