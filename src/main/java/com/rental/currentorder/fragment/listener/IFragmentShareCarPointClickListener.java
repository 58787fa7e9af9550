package com.rental.currentorder.fragment.listener;

/**
 * A way point of the share-car route was clicked; index is its position in the route.
 */
public interface IFragmentShareCarPointClickListener {
    void updatePoint(int index);
}
