/*
 * Drives a pile filter drawer whose views already exist in a given parent view. The drawer has two
 * grids of checkable options (interface types and operators), a "show free" checkbox, a submit
 * button and a reset button. Selection state lives in the data objects, and the same list objects
 * are stored in static AppContext fields, so every toggle shows there at once. Call init first: it
 * wires the views and creates the adapters, loads the lists from AppContext and, 300 ms later,
 * syncs the checkbox. getPileParam turns the current state into the three filter strings stored in
 * AppContext, and submit hands control to the JPileFilterCallback.
 */
package com.rental.theme.component;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.L;
import com.rental.theme.R;
import com.rental.theme.adapter.FilterInterfaceAdapter;
import com.rental.theme.adapter.FilterOperatorAdapter;
import com.rental.theme.event.JPileFilterCallback;
import com.rental.theme.setting.AppContext;
import com.rental.theme.view.data.PartnerOperatorViewData;
import com.rental.theme.view.data.PileInterfaceViewData;

import java.util.List;

public class DrawerRightMenu implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final Context mContext;
    private View view;
    private Button submit;
    private FilterInterfaceAdapter typesAdapter;
    private FilterOperatorAdapter operatorsAdapter;
    private CheckBox showFree;
    private ImageView ivTriangle;
    private FrameLayout rightHotButton;
    /**
     * After setTypes or a grid click, this is the same list object as AppContext.pile_interface,
     * so changing a flag here changes the shared state.
     */
    private List<PileInterfaceViewData> mTypes;
    /**
     * After setOperators or a grid click, this is the same list object as AppContext.operators.
     */
    private List<PartnerOperatorViewData> mOperators;
    /**
     * Must be set through setCallBack before submit is tapped.
     */
    private JPileFilterCallback callBack;

    public DrawerRightMenu(Context context, View parent) {
        this.mContext = context;
        this.view = parent;
    }

    public void init() {
        initView(this.view);
        // initView has to run first, because setTypes and setOperators call updateData on adapters
        // created there.
        setTypes((List) AppContext.pile_interface);
        setOperators((List) AppContext.operators);
        // The Handler posts to the calling thread's Looper; until the 300 ms pass, showFree keeps
        // its previous state, and getShowFreeParam reports that state.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBoxStatus();
            }
        }, 300);

    }

    private void initView(View view) {
        submit = (Button) view.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        showFree = (CheckBox) view.findViewById(R.id.show_free);
        showFree.setOnCheckedChangeListener(this);
        ivTriangle = (ImageView) view.findViewById(R.id.top_right_triangle);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mContext.getString(R.string.filter));
        TextView rightButton = (TextView) view.findViewById(R.id.rightButton);
        rightButton.setText(mContext.getString(R.string.reset));
        rightHotButton = (FrameLayout) view.findViewById(R.id.rightHotButton);
        rightHotButton.setOnClickListener(this);

        GridView interfaceType = (GridView) view.findViewById(R.id.interface_type);
        interfaceType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Each grid cell carries its data item in its tag and has a check_box child; the
                // cell's box is toggled and its new state is copied to every item with the same
                // interface value.
                PileInterfaceViewData clicked = (PileInterfaceViewData) view.getTag();
                CheckBox ch = (CheckBox) view.findViewById(R.id.check_box);
                ch.setChecked(!ch.isChecked());
                for (PileInterfaceViewData data : mTypes) {
                    if (data.getInterfaceNormal() == clicked.getInterfaceNormal()) {
                        data.setCheked(ch.isChecked());
                    }
                }
                // The assignment keeps AppContext pointing at this list even if it held another
                // one.
                AppContext.pile_interface = mTypes;
            }
        });
        GridView operators = (GridView) view.findViewById(R.id.operator);
        operators.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                PartnerOperatorViewData clicked = (PartnerOperatorViewData) view.getTag();
                CheckBox ch = (CheckBox) view.findViewById(R.id.check_box);
                ch.setChecked(!ch.isChecked());
                for (PartnerOperatorViewData data : mOperators) {
                    // Operators are matched by name here but by id in setOperators.
                    if (data.name.equals(clicked.name)) {
                        data.checked = ch.isChecked();
                    }
                }
                AppContext.operators = mOperators;
            }
        });
        typesAdapter = new FilterInterfaceAdapter(mContext, mTypes);
        operatorsAdapter = new FilterOperatorAdapter(mContext, mOperators);
        interfaceType.setAdapter(typesAdapter);
        operators.setAdapter(operatorsAdapter);
    }

    public void checkBoxStatus() {
        // Any other value, null included, leaves the box unchecked; setChecked fires
        // onCheckedChanged only when the state changes, and that writes the value back to
        // AppContext.
        if ("1".equals(AppContext.show_free_param)) {
            showFree.setChecked(true);
        } else {
            showFree.setChecked(false);
        }
    }

    public void setTypes(List<PileInterfaceViewData> types) {
        mTypes = types;
        if (mTypes != null && !mTypes.isEmpty()) {
            for (PileInterfaceViewData data : mTypes) {
                for (PileInterfaceViewData data2 : types) {
                    if (data.getInterfaceNormal() == data2.getInterfaceNormal()) {
                        data.setCheked(data2.isCheked());
                    }
                }
            }
        }
        // The list is stored in AppContext before the adapter refresh; typesAdapter must already
        // exist.
        AppContext.pile_interface = mTypes;
        typesAdapter.updateData(mTypes);
    }

    public void setOperators(List<PartnerOperatorViewData> operators) {
        mOperators = operators;
        // Checked flags are restored from the list in AppContext by matching id, so a fresh
        // operator list keeps earlier selections; mOperators must be non-null whenever that list
        // is non-empty.
        List<PartnerOperatorViewData> partnerOperators = (List) AppContext.operators;
        if (partnerOperators != null && !partnerOperators.isEmpty()) {
            for (PartnerOperatorViewData data : mOperators) {
                for (PartnerOperatorViewData data2 : partnerOperators) {
                    if (data.id.equals(data2.id)) {
                        data.checked = data2.checked;
                    }
                }
            }
        }
        AppContext.operators = mOperators;
        operatorsAdapter.updateData(mOperators);
    }

    public void getPileParam() {
        // Each call recomputes from the lists in AppContext rather than from the grids, and
        // reloads mTypes and mOperators from there.
        AppContext.pileFilterPartner = getPartnerOperatorParam();
        AppContext.pileFilterInterface = getPileInterfaceParam();
        AppContext.pileFilterFree = getShowFreeParam();
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Submit only hands off to the callback; it does not compute the filter strings itself.
        if (v == submit) {
            L.getInstance(AppContext.isDebug).d("pile filter commit.");
            callBack.afterPileFilter();
        }
        // Reset clears every flag in both lists and stores them again; if showFree was checked,
        // unchecking it triggers onCheckedChanged, which stores "0" in AppContext.
        if (v == rightHotButton) {
            if (mTypes != null && !mTypes.isEmpty()) {
                for (PileInterfaceViewData data : mTypes) {
                    data.setCheked(false);
                }
                setTypes(mTypes);
            }
            if (mOperators != null && !mOperators.isEmpty()) {
                for (PartnerOperatorViewData data : mOperators) {
                    data.checked = false;
                }
                // setOperators copies flags back from AppContext.operators by id; when that is
                // this same list, as setOperators leaves it, the cleared flags stay cleared.
                setOperators(mOperators);
            }
            showFree.setChecked(false);
        }
    }

    public String getPileInterfaceParam() {//获取桩类型参数
        StringBuilder sb = new StringBuilder();
        // Returns "" when there is no list or it is empty, null when every entry is checked, and
        // otherwise the checked interface values joined by commas.
        if (AppContext.pile_interface == null) {
            return sb.toString();
        }
        mTypes = (List) AppContext.pile_interface;
        if (mTypes != null && mTypes.isEmpty()) {
            return sb.toString();
        }
        String param = "";
        int checkSize = 0;
        for (PileInterfaceViewData data : mTypes) {
            if (data.isCheked()) {
                checkSize++;
                sb.append(data.getInterfaceNormal() + ",");
            }
        }
        param = sb.toString();
        // Example: with entries 1, 2 and 3, checking 1 and 3 builds "1,3,", which this trims to
        // "1,3"; no checks give "", and all three checked give null below.
        if (param.length() > 0) {
            param = param.substring(0, param.length() - 1);
        }
        if (null != mTypes && checkSize == mTypes.size()) {//选择所有
            return null;
        }
        return param;
    }

    public String getPartnerOperatorParam() {//获取运营商参数
        StringBuilder sb = new StringBuilder();
        // Same scheme with operator ids: "" for no list, an empty list or no checks, null when all
        // are checked, and otherwise the checked ids joined by commas.
        if (AppContext.operators == null) {
            return sb.toString();
        }
        mOperators = (List) AppContext.operators;
        if (mOperators != null && mOperators.isEmpty()) {
            return sb.toString();
        }
        String param = "";
        int checkSize = 0;//选择的个数
        for (PartnerOperatorViewData data : mOperators) {
            if (data.checked) {
                checkSize++;
                sb.append(data.id + ",");
            }
        }
        param = sb.toString();
        if (param.length() > 0) {
            param = param.substring(0, param.length() - 1);
        }
        if (null != mOperators && checkSize == mOperators.size()) {//选择所有
            return null;
        }
        return param;
    }

    public String getShowFreeParam() {
        // "1" when checked, "0" otherwise; checkBoxStatus reads this format back from
        // AppContext.show_free_param.
        return showFree.isChecked() ? "1" : "0";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The shared value updates on every change, not only on submit; the triangle marker is
        // visible only while the box is checked.
        AppContext.show_free_param = getShowFreeParam();
        if (isChecked) {
            buttonView.setTextColor(mContext.getResources().getColor(R.color.hkr_color_6));
            ivTriangle.setVisibility(View.VISIBLE);
        } else {
            buttonView.setTextColor(mContext.getResources().getColor(R.color.hkr_color_2));
            ivTriangle.setVisibility(View.GONE);
        }
    }

    public void setCallBack(JPileFilterCallback callBack) {
        this.callBack = callBack;
    }

}
