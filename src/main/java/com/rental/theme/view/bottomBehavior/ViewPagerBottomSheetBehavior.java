/*
 * Changes which nested-scrolling view a bottom sheet follows. After each layout, and when
 * invalidateScrollingChild is called, it searches the sheet depth-first. Inside a ViewPager it
 * enters only the page for the current item, then writes the result into the base behavior's
 * private field by reflection. from() retrieves this behavior from a view's CoordinatorLayout
 * params.
 */
package com.rental.theme.view.bottomBehavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A bottom sheet behavior whose nested-scrolling child is looked up only in the page a ViewPager
 * shows, so the sheet follows the list of the visible page. BottomSheetUtils calls
 * invalidateScrollingChild after each page change.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Held weakly so the behavior does not keep a removed sheet view alive;
     * invalidateScrollingChild does nothing until the first layout.
     */
    private WeakReference<V> sheetRef;

    public ViewPagerBottomSheetBehavior() {
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The base layout runs first so that its own setup is finished before the scrolling child
        // is replaced.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        sheetRef = new WeakReference<>(child);
        setScrollingChild(findPageScrollingChild(child));
        return handled;
    }

    /**
     * Looks up the scrolling child again (in the page now shown).
     */
    public void invalidateScrollingChild() {
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (sheet != null) {
            setScrollingChild(findPageScrollingChild(sheet));
        }
    }

    private View findPageScrollingChild(View view) {
        // The first view found with nested scrolling enabled wins, including the sheet itself.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        // Only the current page is searched, so a scrollable list on an off-screen page cannot be
        // picked.
        if (view instanceof ViewPager) {
            View page = currentPage((ViewPager) view);
            return page == null ? null : findPageScrollingChild(page);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findPageScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /** The page child shown for the pager's current item. */
    private static View currentPage(ViewPager viewPager) {
        int currentItem = viewPager.getCurrentItem();
        // A pager's child order need not match item order, so each non-decor child's stored
        // position is compared with the current item.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
            if (!lp.isDecor && pagePosition(lp) == currentItem) {
                return child;
            }
        }
        return null;
    }

    private static int pagePosition(ViewPager.LayoutParams lp) {
        try {
            // The position is a private field of ViewPager.LayoutParams and is read by reflection.
            Field field = ViewPager.LayoutParams.class.getDeclaredField("position");
            field.setAccessible(true);
            return field.getInt(lp);
        } catch (ReflectiveOperationException e) {
            // -1 never equals a current item, so a failed read means no page is found and the
            // search returns null.
            return -1;
        }
    }

    private void setScrollingChild(View scrollingChild) {
        try {
            // Setting the base class's private reference to the found view, or to null, is what
            // redirects the sheet's drag-versus-scroll decisions.
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            field.set(this, new WeakReference<>(scrollingChild));
        } catch (ReflectiveOperationException e) {
            // Keep the scrolling child the base behavior found.
        }
    }

    /**
     * Throws IllegalArgumentException when the view is not in a CoordinatorLayout or has a
     * different behavior. The unchecked cast is needed because V is erased at runtime.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }
}
