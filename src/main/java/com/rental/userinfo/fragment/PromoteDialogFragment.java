/*
 * Popup that lists credit increase records under a title, with a labelled confirm button that only
 * closes it. Callers set the title, list and label through updateContent before the popup is
 * shown, because getContainer builds the view and fills it right away from those fields.
 * getLayoutParams sizes the popup from the context saved in getContainer. show first dismisses an
 * already visible instance, so a repeat call shows it again rather than stacking.
 */
package com.rental.userinfo.fragment;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.netmodule.bean.user.CreditRecordInfo;
import com.brarolix.userinfo.R;
import com.rental.theme.component.JPopWindow;
import com.rental.theme.component.JRecycleView;
import com.rental.theme.utils.RecycleViewUtil;
import com.rental.theme.utils.SpacesItemDecoration;
import com.rental.userinfo.adapter.CreditDialogAdapter;

import java.util.List;

/**
 * 增加积分的弹窗
 */
public class PromoteDialogFragment extends JPopWindow {
    private TextView dialogTitle;
    private TextView dialogBtn;
    private String title;
    private String btn;
    private JRecycleView recycleView;
    private List<CreditRecordInfo.CreditIncreaseDataBean> listData;
    private Context context;

    @Override
    public View getContainer() {
        View view = inflater.inflate(R.layout.dialog_promote, null);
        // Saved for the list manager, the adapter and getLayoutParams.
        context = getContext();
        FrameLayout confirmBtn = (FrameLayout) view.findViewById(R.id.confirmBtn);
        dialogTitle = (TextView) view.findViewById(R.id.tv_promote_dialog_title);
        dialogBtn = (TextView) view.findViewById(R.id.tv_promote_dialog_btn);
        recycleView = (JRecycleView) view.findViewById(R.id.recycler_view_promote_dialog);

        RecycleViewUtil.setManager(context, recycleView);
        // Adds item spacing with the value 1 between list rows.
        recycleView.addItemDecoration(new SpacesItemDecoration(1));
        // Fills the views from the fields set earlier by updateContent.
        initView();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        return view;
    }

    @Override
    public FrameLayout.LayoutParams getLayoutParams() {
        // 80% of the screen width, cut to an int: on a 1080 px screen that is 864 px, with height
        // fitting the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A visible popup is dismissed before it is shown again.
        if (isVisible()) {
            dismiss();
        }
        super.show(manager, tag);
        VdsAgent.showDialogFragment(this, manager, tag);
    }

    /**
     * 更新弹窗的内容
     */
    public void updateContent(String title, List<CreditRecordInfo.CreditIncreaseDataBean> listData, String btn) {
        // Only stores the values; no view is touched, so calls made after getContainer change
        // nothing on screen until the view is built again.
        this.title = title;
        this.listData = listData;
        this.btn = btn;
    }

    private void initView() {

        dialogTitle.setText(title);
        dialogBtn.setText(btn);
        CreditDialogAdapter adapter = new CreditDialogAdapter(context);
        // The adapter gets null for both a null list and an empty list, and the list itself
        // otherwise.
        if(listData==null){
            adapter.setDataList(listData);
        }
        else if (listData.isEmpty()) {
            adapter.setDataList(null);
        } else {
            adapter.setDataList(listData);
        }

        recycleView.setAdapter(adapter);
    }
}
