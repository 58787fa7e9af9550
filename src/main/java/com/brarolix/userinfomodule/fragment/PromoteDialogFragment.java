/*
 * A centered popup that shows a title, a list of credit increase records and a button label, and
 * closes when the confirm button is tapped. Callers set the content with updateContent before the
 * view is built. getContainer inflates the layout, sets up the list and fills it from those fields
 * in one pass. getLayoutParams uses the context captured in getContainer to size the popup to 80%
 * of the screen width, and show closes a visible instance before showing it again.
 */
package com.brarolix.userinfomodule.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.prilanex.theme.component.JPopWindow;
import com.prilanex.theme.component.JRecycleView;
import com.prilanex.theme.utils.RecycleViewUtil;
import com.prilanex.theme.utils.SpacesItemDecoration;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.adapter.CreditDialogAdapter;

import java.util.List;

public class PromoteDialogFragment extends JPopWindow {

    private String title;

    private List<CreditRecordInfo.CreditIncreaseDataBean> listData;

    private TextView dialogTitle, dialogBtn;

    private String btn;

    private JRecycleView recycleView;

    private Context context;

    @Override
    public View getContainer() {
        View inflate = inflater.inflate(R.layout.dialog_promote, null);
        // Kept in a field because getLayoutParams reads it to compute the width.
        context = getContext();
        FrameLayout confirmBtn = inflate.findViewById(R.id.confirmBtn);
        dialogTitle = inflate.findViewById(R.id.tv_promote_dialog_title);
        dialogBtn = inflate.findViewById(R.id.tv_promote_dialog_btn);
        recycleView = inflate.findViewById(R.id.recycler_view_promote_dialog);
        RecycleViewUtil.setManager(context, recycleView);
        recycleView.addItemDecoration(new SpacesItemDecoration(1));
        initView();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        return inflate;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // For example, a 1080 px wide screen gives (int) (1080 * 0.8) = 864 px; the height wraps
        // the content.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A popup that is already visible is dismissed first, then shown again with the given
        // manager and tag.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    /**
     * Only stores the values; they reach the views when getContainer calls initView, so calling
     * this after the view exists does not refresh what is shown.
     */
    public void updateContent(String title, List<CreditRecordInfo.CreditIncreaseDataBean> listData, String btn) {
        this.title = title;
        this.listData = listData;
        this.btn = btn;
    }


    private void initView() {
        dialogTitle.setText(title);
        dialogBtn.setText(btn);
        CreditDialogAdapter adapter = new CreditDialogAdapter(context);
        // An empty list is handed to the adapter as null; a null or non-empty list is passed as it
        // is.
        if (listData != null && listData.isEmpty()) {
            adapter.setDataList(null);
        } else {
            adapter.setDataList(listData);
        }
        recycleView.setAdapter(adapter);
    }


}
