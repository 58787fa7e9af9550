/*
 * Collects the labels, title and button text, then builds a fresh single-choice AlertDialog on
 * each call to show. selectedIndex is shared state: setSelectedItem seeds it, row taps update it,
 * and the confirm and cancel handlers report the item at it. initPicker should come before show,
 * because the title and button text are null until then.
 */
package com.rental.theme.component.wheelview;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A dialog that picks one item of a list: each row shows the item's text (its getText() or
 * getName() when it has one, else toString()); picking reports the item, cancelling reports the
 * selected one.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private String confirmText;
    private String title;
    /**
     * Starts at 0 and carries over from one show to the next.
     */
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;
    private OnCancelListener<T> onCancelListener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void initPicker(String confirmText, String title) {
        this.confirmText = confirmText;
        this.title = title;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener<T> listener) {
        this.onCancelListener = listener;
    }

    public void setSelectedItem(T item) {
        int i = items.indexOf(item);
        // indexOf compares with equals; an item that is not in the list selects the first row.
        selectedIndex = i < 0 ? 0 : i;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items.get(i));
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(labels, selectedIndex, (dialog, which) -> selectedIndex = which)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    // An empty list has no item to report, so the listener is skipped rather than
                    // reading index 0.
                    if (onItemPickListener != null && !items.isEmpty()) {
                        onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (onCancelListener != null && !items.isEmpty()) {
                        onCancelListener.onCancel(selectedIndex, items.get(selectedIndex));
                    }
                })
                .show();
    }

    private static String label(Object item) {
        // Only public no-argument methods are found. A getter that is missing or throws falls
        // through to the next way, and a null result is shown as the text null.
        for (String getter : new String[]{"getText", "getName"}) {
            try {
                Method m = item.getClass().getMethod(getter);
                return String.valueOf(m.invoke(item));
            } catch (ReflectiveOperationException ignored) {
                // no such getter: try the next way
            }
        }
        return String.valueOf(item);
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int position, T item);
    }

    public interface OnCancelListener<T> {
        void onCancel(int position, T item);
    }
}
