/*
 * Bundles the views of a screen with two car lists, a selected-count label, a start text,
 * empty-state views and fixed top and bottom texts, so code that fills the screen can reach all of
 * them through one object. It only stores references, with no checks and no behaviour. A getter
 * returns null until its setter has run, and setting a field again replaces the earlier view.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: ChooseToCompareCarHolder
 */
public class ChooseToCompareCarHolder {

    private RecyclerView recyclerViewChooseCarEd;//已选试驾车辆
    private RecyclerView recyclerViewChooseCarIng;//选择试驾车辆
    private TextView tvChooseCarNum;//选中车辆数量
    private TextView tvStartPK;//开始评测
    private TextView tvNoMoreData;//无新增试驾车提示文案
    /**
     * Empty-state container with no comment of its own; it is a LinearLayout rather than a
     * TextView, so unlike tvNoMoreData it can group several child views.
     */
    private LinearLayout llNoContent;
    private TextView tvTopTips;//顶部固定文案
    private TextView tvBottomTips;//底部固定文案

    /**
     * The accessors are listed in a different order from the fields, and each pair reads or writes
     * one field only.
     */
    public TextView getTvTopTips() {
        return tvTopTips;
    }

    public void setTvTopTips(TextView tvTopTips) {
        this.tvTopTips = tvTopTips;
    }

    public RecyclerView getRecyclerViewChooseCarEd() {
        return recyclerViewChooseCarEd;
    }

    public void setRecyclerViewChooseCarEd(RecyclerView recyclerViewChooseCarEd) {
        this.recyclerViewChooseCarEd = recyclerViewChooseCarEd;
    }

    public RecyclerView getRecyclerViewChooseCarIng() {
        return recyclerViewChooseCarIng;
    }

    public void setRecyclerViewChooseCarIng(RecyclerView recyclerViewChooseCarIng) {
        this.recyclerViewChooseCarIng = recyclerViewChooseCarIng;
    }

    public TextView getTvNoMoreData() {
        return tvNoMoreData;
    }

    public void setTvNoMoreData(TextView tvNoMoreData) {
        this.tvNoMoreData = tvNoMoreData;
    }

    public LinearLayout getLlNoContent() {
        return llNoContent;
    }

    public void setLlNoContent(LinearLayout llNoContent) {
        this.llNoContent = llNoContent;
    }

    public TextView getTvBottomTips() {
        return tvBottomTips;
    }

    public void setTvBottomTips(TextView tvBottomTips) {
        this.tvBottomTips = tvBottomTips;
    }

    public TextView getTvChooseCarNum() {
        return tvChooseCarNum;
    }

    public void setTvChooseCarNum(TextView tvChooseCarNum) {
        this.tvChooseCarNum = tvChooseCarNum;
    }

    public TextView getTvStartPK() {
        return tvStartPK;
    }

    public void setTvStartPK(TextView tvStartPK) {
        this.tvStartPK = tvStartPK;
    }

}
