package com.rental.theme.view.bottomBehavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Static helpers for linking a ViewPager to an enclosing ViewPagerBottomSheetBehavior; the class
 * is final and has no instance state.
 */
public final class BottomSheetUtils {

  public interface OnPageSelectedListener {
    void onPageSelected(int position);
  }

  /**
   * Tells the sheet behavior to look up its scrolling child again after each page change, so
   * nested scrolling follows the visible page.
   */
  private static class BottomSheetViewPagerListener extends ViewPager.SimpleOnPageChangeListener {
    private final ViewPager viewPager;
    private final ViewPagerBottomSheetBehavior<View> behavior;
    private OnPageSelectedListener listener;

    private BottomSheetViewPagerListener(
        ViewPager viewPager, View bottomSheetView, OnPageSelectedListener listener) {
      this.viewPager = viewPager;
      // The behavior is looked up once, here, and reused for every later page selection.
      behavior = ViewPagerBottomSheetBehavior.from(bottomSheetView);
      this.listener = listener;
    }

    @Override
    public void onPageSelected(final int position) {
      // The listener may be null; the behavior is still refreshed.
      if (listener != null) listener.onPageSelected(position);
      // Posted rather than called directly, so the refresh runs after the current page-change
      // callback has returned.
      viewPager.post(
          new Runnable() {
            @Override
            public void run() {
              behavior.invalidateScrollingChild();
            }
          });
    }
  }

  /**
   * Links a {@link android.support.v4.view.ViewPager} to its bottom sheet ancestor, so that the
   * {@link ViewPagerBottomSheetBehavior} re-targets its scrolling child whenever a page is selected.
   * Does nothing if no such ancestor is found.
   *
   * @param viewPager Your ViewPager
   * @param listener Notifies when the page is selected
   */
  public static void setupViewPager(ViewPager viewPager, OnPageSelectedListener listener) {
    // If no ancestor is found, no page listener is added and the given listener is never called.
    View bottomSheet = findBottomSheetParent(viewPager);
    if (bottomSheet != null) {
      viewPager.addOnPageChangeListener(
          new BottomSheetViewPagerListener(viewPager, bottomSheet, listener));
    }
  }

  /**
   * Looks at this view and its parents for the first one whose layout params are {@link
   * CoordinatorLayout.LayoutParams} with a {@link ViewPagerBottomSheetBehavior}
   */
  private static View findBottomSheetParent(View dialog) {
    while (dialog != null) {
      ViewGroup.LayoutParams params = dialog.getLayoutParams();
      if (params instanceof CoordinatorLayout.LayoutParams
          && ((CoordinatorLayout.LayoutParams) params).getBehavior()
              instanceof ViewPagerBottomSheetBehavior) return dialog;
      ViewParent parent = dialog.getParent();
      // The walk ends once a parent is not a View, as at the window root.
      dialog = (parent != null && parent instanceof View) ? (View) parent : null;
    }

    return null;
  }
}
