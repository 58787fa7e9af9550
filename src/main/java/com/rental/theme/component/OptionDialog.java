/*
 * A two-choice picker dialog with a required grid of FragranceGridViewData items, an optional grid
 * of cost items, and confirm and cancel buttons. Callers supply data, cost data, texts and flags
 * through the setters before showing; getContainer then builds the labels in initView and binds
 * the grids in initData. Confirm starts disabled and without a listener, and becomes active only
 * once a valid first-grid item is selected, either preselected through setData(int, List) or
 * tapped. Confirm hands the chosen item, plus the chosen cost item when cost is supported, to
 * OptionEvent, and onDestroyView clears the selection state.
 */
package com.rental.theme.component;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.ScreenUtils;
import com.rental.theme.R;
import com.rental.theme.adapter.FragranceGridAdapter;
import com.rental.theme.event.OptionEvent;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.view.data.FragranceGridViewData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class OptionDialog extends JPopWindow implements View.OnClickListener {
    private View view = null;
    private View cancelBtn;
    private View confirmBtn;
    private String title;
    private Spanned titleSpanned;
    private String subTitle;
    private String notice;
    private String confirm;
    private String cancel;
    private OptionEvent event;
    private GridView gridView;
    private GridView gridCostView;
    private List<FragranceGridViewData> data;
    private List<FragranceGridViewData> costData;
    private FragranceGridAdapter mAdapter;
    private FragranceGridAdapter mCostAdapter;
    /**
     * -1 means nothing is chosen in the first grid; any index outside data leaves confirm
     * disabled.
     */
    private int selectFragrance = -1;
    /**
     * Defaults to 0, so the first cost item is highlighted when cost data is present, unless
     * setSelectCost picks another.
     */
    private int selectCost;
    private boolean isSupportCost;
    private TextView confirmTxt;

    @Override
    public View getContainer() {
        view = inflater.inflate(R.layout.dialog_option, null);
        initView();
        initData();
        return view;
    }
    
    private void initView() {
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView subTitleText = (TextView) view.findViewById(R.id.subTitle);
        TextView noticeText = (TextView) view.findViewById(R.id.notice);
        TextView cancelText = (TextView) view.findViewById(R.id.cancelBtnText);
        gridView = (GridView)  view.findViewById(R.id.gv_taste_radio);
        gridCostView = (GridView) view.findViewById(R.id.gv_set_meal);
        TextView setMealTitle = (TextView) view.findViewById(R.id.set_meal_title);
        confirmTxt = view.findViewById(R.id.confirmBtnText);

        titleText.setText(title);
        // isSupportCost only controls whether the cost title and grid are visible; whether the
        // grid gets items is decided by costData in initData.
        if(isSupportCost){
            setMealTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) setMealTitle, View.VISIBLE);
            gridCostView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) gridCostView, View.VISIBLE);
        }else {
            setMealTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) setMealTitle, View.GONE);
            gridCostView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) gridCostView, View.GONE);
        }

        handleView(subTitleText, subTitle);
        handleView(noticeText, notice);

        // A Spanned title, when set, replaces the plain title assigned above.
        if (JudgeNullUtil.isObjectNotNull(titleSpanned)) {
            titleText.setText(titleSpanned);
        }

        cancelText.setText(cancel);
        confirmTxt.setText(confirm);

        cancelBtn = view.findViewById(R.id.cancelBtn);
        confirmBtn = view.findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(this);
        // Confirm gets no click listener here; onCheckedChanged attaches it, which keeps
        // data.get(selectFragrance) in onClick from running with -1.
        confirmBtn.setEnabled(false);
    }

    private void handleView(TextView view, String content){
        // Null or empty content hides the view; otherwise the string is parsed as HTML, so markup
        // renders styled.
        if (content == null || "".equals(content)) {
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) view, View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) view, View.VISIBLE);
            view.setText(Html.fromHtml(content));
        }
    }

    private void initData(){
        initFragranceData();
        // The cost grid is bound only when there is at least one cost item; otherwise it stays
        // empty even if isSupportCost made it visible.
        if (costData != null && costData.size() > 0) {
            initCostData();
            selectDefaultCost();
        }
    }

    private void initFragranceData(){
        mAdapter = new FragranceGridAdapter(getContext());
        mAdapter.setData(data);
        gridView.setAdapter(mAdapter);
        // This is called after the adapter is set, so a preselected index from setData(int, List)
        // is highlighted and confirm is enabled right away.
        updateSelectFragrance();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                selectFragrance = position;
                updateSelectFragrance();
            }
        });
    }

    private void updateSelectFragrance(){
        // data must be non-null here, which means one of the setData overloads was called first.
        // Index 3 with three items fails the check and leaves nothing selected.
        if(selectFragrance >= 0 && selectFragrance < data.size()){
            mAdapter.setSelection(selectFragrance);
            onCheckedChanged();
        }
    }

    private void initCostData(){
        mCostAdapter = new FragranceGridAdapter(getContext());
        mCostAdapter.setData(costData);
        gridCostView.setAdapter(mCostAdapter);
        gridCostView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mCostAdapter.setSelection(position);
                // Only the index is recorded; the cost choice has no effect on whether confirm is
                // enabled.
                selectCost = position;
            }
        });
    }
    
    public FrameLayout.LayoutParams getLayoutParams() {
        // Width is 80% of the screen, for example 864 px on a 1080 px screen; requireNonNull
        // throws if the fragment has no context.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth(Objects.requireNonNull(getContext())) * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        return params;
    }
    
    public void show(FragmentManager manager, String tag){
    	// If the dialog is visible, it is dismissed before showing again, and the show is reported
    	// to VdsAgent.
    	if(isVisible()){
    		dismiss();
    	}
    	super.show(manager, tag);
    	VdsAgent.showDialogFragment(this, manager, tag);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (confirmBtn == v){
            if (event != null) {
                FragranceGridViewData member = data.get(selectFragrance);
                FragranceGridViewData cost = null;
                // The cost item is sent only when cost is supported and selectCost is in range;
                // for example, selectCost 2 with two cost items yields null. Neither confirm nor
                // cancel dismisses the dialog here.
                if(isSupportCost && costData != null && selectCost >= 0 && costData.size() > selectCost){
                    cost = costData.get(selectCost);
                }

                event.executeConfirm(member,cost);
            }
        }
        if (cancelBtn == v){
            if (event != null) {
                event.executeCancel();
            }
        }
    }

    public void onCheckedChanged() {
        // When detached from its context this does nothing, leaving confirm disabled; otherwise
        // confirm becomes tappable and its label is recoloured.
        if (getContext() != null) {
            confirmBtn.setEnabled(true);
            confirmBtn.setOnClickListener(this);
            confirmTxt.setTextColor(getContext().getResources().getColor(R.color.hkr_color_45));
        }
    }

    private void selectDefaultCost(){
        if(costData != null && costData.size() > selectCost){
            mCostAdapter.setSelection(selectCost);
        }
    }

    public void setData(List<FragranceGridViewData> data) {
        // The items are copied into a list owned by the dialog, so later changes to the caller's
        // list do not reach it; null leaves an empty list.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setData(int selectFragrance,List<FragranceGridViewData> data) {
        // The index is applied in updateSelectFragrance when the view is built; it must be set
        // before each show, because resetTag clears it.
        this.selectFragrance = selectFragrance;
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setCostData(List<FragranceGridViewData> costData){
        if (this.costData == null) {
            this.costData = new ArrayList<>();
        }
        this.costData.clear();
        if (costData != null) {
            this.costData.addAll(costData);
        }
    }

    public void setCostVisibility(boolean isSupportCost){
        this.isSupportCost = isSupportCost;
    }

    public void setSelectCost(int selectCost){
        this.selectCost = selectCost;
    }

    /**
     * Restores the defaults (no fragrance chosen, cost index 0) so a reused instance does not keep
     * the previous session's choices.
     */
    private void resetTag() {
        this.selectFragrance = -1;
        this.selectCost = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.resetTag();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(Spanned titleSpanned) {
        this.titleSpanned = titleSpanned;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }
    
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setEvent(OptionEvent event) {
        this.event = event;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
