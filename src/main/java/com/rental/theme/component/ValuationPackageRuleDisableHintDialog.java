/*
 * Shows a centred dialog that lists the time periods in which a valuation package can be used,
 * under a fixed header line, with a single confirm button. Callers chain content, confirmText and
 * event, then call show. onCreateView inflates the outer pop_layer layout, and initView fills it
 * from contentArray and confirm, which onSaveInstanceState keeps across recreation. Each entry
 * becomes one row built by getContentView, and pressing confirm runs the optional event and then
 * closes the dialog.
 */
package com.rental.theme.component;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ValuationPackageRuleDisableHintDialog extends DialogFragment implements View.OnClickListener {

    private View dialog;
    private LayoutInflater inflater;
    private FrameLayout room;
    private String confirm;
    private FrameLayout confirmBtn;
    private View view;
    private TextView tvConfirm;
    /**
     * Period entries supplied through content. They must be set before the view is created,
     * because initView iterates them and onSaveInstanceState copies them.
     */
    private List<String> contentArray = null;
    private JConfirmEvent event;
    private LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater infater, ViewGroup container, Bundle savedInstanceState) {
        inflater = infater;
        // A dialog the system recreates (after a rotation or a process restore) gets its periods
        // and button text back from the state saved in onSaveInstanceState.
        if (savedInstanceState != null) {
            contentArray = savedInstanceState.getStringArrayList("contentArray");
            confirm = savedInstanceState.getString("confirm");
        }
        // A transparent window background and no title bar leave only the inflated card visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog = infater.inflate(R.layout.pop_layer, container, false);
        initView();
        return dialog;
    }

    public void initView() {
        room = dialog.findViewById(R.id.room);

        view = inflater.inflate(R.layout.dialog_valuation_package_rule_disable_layout, null);
        tvConfirm = view.findViewById(R.id.confirmBtnText);
        contentLayout = view.findViewById(R.id.content_layout);

        // The header uses only full-width punctuation, so getContentView takes its
        // single-text-view branch for it.
        contentLayout.addView(getContentView("当前时段不可用，可用时段如下："));
        for (String item : contentArray) {
            // Each entry is trimmed before splitting, so leading or trailing spaces do not end up
            // in the category or time text.
            LinearLayout layout = getContentView(item.trim());
            contentLayout.addView(layout);
        }
        tvConfirm.setText(confirm);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);
        // The card takes 85% of the screen width and wraps its content height, centred inside the
        // pop_layer room.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(getContext()) * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        room.addView(view, params);
    }

    private LinearLayout getContentView(String text) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setPadding(0, ScreenUtil.dip2px(getContext(), 20), 0, 0);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCategory;
        TextView tvTime;

        // Only the first ASCII colon splits the entry, and the category keeps that colon; later
        // colons, such as those in clock times, stay in the time part.
        if (text.contains(":")) {
            int lastIndex = text.indexOf(":") + 1;
            String category = text.substring(0, lastIndex);
            String time = text.substring(lastIndex);
            // Periods are separated by full-width commas, not ASCII ones.
            String[] mTimeArray = time.split("，");

            StringBuilder builder = new StringBuilder();
            // Periods are laid out two per line: for "Weekday:A，B，C" the loop builds A，B, then a
            // newline, then C. When the count is even, the final trim drops the trailing newline.
            if (mTimeArray != null && mTimeArray.length > 1) {
                for (int i = 1; i <= mTimeArray.length; i++) {
                    String item = mTimeArray[i - 1];
                    if (i % 2 == 0) {
                        builder.append("，").append(item).append("\n");
                    } else {
                        builder.append(item);
                    }
                }
            } else {
                builder.append(time);
            }

            tvCategory = new TextView(getContext());
            tvCategory.setTextColor(Color.parseColor("#000000"));
            tvCategory.setTextSize(16);
            tvCategory.setIncludeFontPadding(false);
            tvCategory.setText(category);

            tvTime = new TextView(getContext());
            tvTime.setTextColor(Color.parseColor("#000000"));
            tvTime.setTextSize(16);
            // The 10dp line spacing separates the stacked period lines, and the 2dp left padding
            // separates them from the category text.
            tvTime.setLineSpacing(ScreenUtil.dip2px(getContext(), 10), 1.0f);
            tvTime.setPadding(ScreenUtil.dip2px(getContext(), 2), 0, 0, 0);
            tvTime.setIncludeFontPadding(false);
            tvTime.setText(builder.toString().trim());
            layout.addView(tvCategory);
            layout.addView(tvTime);
        } else {
            tvCategory = new TextView(getContext());
            tvCategory.setTextColor(Color.parseColor("#000000"));
            tvCategory.setTextSize(16);
            tvCategory.setIncludeFontPadding(false);
            tvCategory.setLineSpacing(ScreenUtil.dip2px(getContext(), 10), 1.0f);
            tvCategory.setText(text);
            layout.addView(tvCategory);
        }
        return layout;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An instance that is already visible is dismissed first, then added again by super.show
        // with the same manager and tag.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        // Reports the show to the GrowingIO tracking agent.
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putStringArrayList takes an ArrayList, so the list passed to content is copied into one.
        outState.putStringArrayList("contentArray", new ArrayList<>(contentArray));
        outState.putString("confirm", confirm);
    }

    public ValuationPackageRuleDisableHintDialog content(List<String> content) {
        this.contentArray = content;
        return this;
    }

    public ValuationPackageRuleDisableHintDialog confirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public ValuationPackageRuleDisableHintDialog event(JConfirmEvent event) {
        this.event = event;
        return this;
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the confirm button is wired to this listener. The event is optional, and the dialog
        // closes either way.
        if (confirmBtn == v) {
            if (this.event != null) {
                this.event.executeConfirm();
            }
            dismiss();
        }
    }

}
