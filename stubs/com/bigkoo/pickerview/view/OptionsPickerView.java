// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
// A bottom dialog: the custom layout on top, below it up to three linked wheels (NumberPicker);
// returnData() hands the wheels' current positions to the select listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Shows the picker as a Dialog at the foot of the screen, built from platform NumberPicker wheels
 * rather than the library's WheelView. A wheel's visibility marks whether setPicker filled its
 * level. Changing a wheel refills the wheels below it, and index reads a hidden wheel as 0.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener selectListener, OnOptionsSelectChangeListener changeListener,
                             boolean outSideCancelable, int textColor, int textSizeSp) {
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) customListener.customLayout(custom);
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // Below API 29 the wheels keep the platform's text colour and size, because
            // NumberPicker only offers setTextColor and setTextSize from API 29; the library
            // applies them on any version.
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(textColor);
                if (textSizeSp > 0) {
                    wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                            context.getResources().getDisplayMetrics()));
                }
            }
            final int level = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (level < 2) fill(level + 1);
                    if (OptionsPickerView.this.changeListener != null) {
                        OptionsPickerView.this.changeListener.onOptionsSelectChanged(index(0), index(1), index(2));
                    }
                }
            });
            wheel.setVisibility(View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items != null ? options1Items : Collections.<T>emptyList();
        items2 = options2Items;
        items3 = options3Items;
        fill(0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] wanted = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = wheels[i];
            wheel.setValue(Math.max(0, Math.min(wheel.getMaxValue(), wanted[i])));
            if (i < 2) fill(i + 1);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Reports the wheels' current positions to the select listener. */
    public void returnData() {
        if (selectListener != null) {
            // Passes null as the view, unlike the library, which passes the view that was clicked.
            selectListener.onOptionsSelect(index(0), index(1), index(2), null);
        }
    }

    private int index(int level) {
        return wheels[level].getVisibility() == View.VISIBLE ? wheels[level].getValue() : 0;
    }

    /** Loads the wheel at level (and, in turn, those after it) from the positions above it. */
    private void fill(int level) {
        List<?> items = null;
        if (level == 0) {
            items = items1;
        } else if (level == 1 && items2 != null && index(0) < items2.size()) {
            items = items2.get(index(0));
        } else if (level == 2 && items3 != null && index(0) < items3.size()) {
            List<List<T>> group = items3.get(index(0));
            if (group != null && index(1) < group.size()) items = group.get(index(1));
        }
        NumberPicker wheel = wheels[level];
        boolean used = level == 0 || (level == 1 ? items2 != null : items3 != null);
        wheel.setVisibility(used ? View.VISIBLE : View.GONE);
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        int keep = Math.min(wheel.getValue(), names.length - 1);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(keep);
        if (level < 2) fill(level + 1);
    }
}
