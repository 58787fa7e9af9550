/*
 * Holds the views of one evaluation entry: the reviewer's avatar, phone text and time, a star
 * rating, the test-driven car's name and price, two result containers, a RecyclerView of uploaded
 * media with a count overlay, and an outer layout. It carries references only. Each setter stores
 * a view, each getter returns it unchanged, and unset fields are null.
 */
package com.rental.deeptrydrive.view.holder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rental.theme.view.RatingBar;

/**
 * @Package: com.rental.deeptrydrive.view.holder
 * @ClassName: DeepTryDriveEvaluationViewHolder
 */
public class DeepTryDriveEvaluationViewHolder {

    private ImageView ivEvaluationIcon;//头像
    private TextView tvEvaluationPhone;//手机号
    private TextView tvEvaluationTime;//评论时间
    /**
     * This RatingBar is the theme package's own class, not android.widget.RatingBar.
     */
    private RatingBar barEvaluation;//评分星级
    private TextView tvEvaluationCarName;//试驾车名字
    private TextView tvEvaluationCarPrice;//试驾车价格
    /**
     * The upload result is split across two LinearLayouts, top and bottom, each with its own
     * accessor pair.
     */
    private LinearLayout llTopResult;//上传结果上半部分
    private LinearLayout llBottomResult;//上传结果下半部分
    /**
     * The media list, the overlay container and the count text are separate fields, and nothing
     * here keeps the count in step with the list's contents, so code that fills the list must also
     * update tvNum.
     */
    private RecyclerView recyclerViewCar;//上传视频
    private LinearLayout llImageNumber;//上传视频遮罩部分
    private TextView tvNum;//上传视频数量
    /**
     * Outer evaluation container, the only field without a comment; its getter and setter come
     * last.
     */
    private LinearLayout llEvaluationLayout;
    /**
     * Each getter returns the field exactly as stored, with no copy and no null check.
     */
    public ImageView getIvEvaluationIcon() {
        return ivEvaluationIcon;
    }

    public void setIvEvaluationIcon(ImageView ivEvaluationIcon) {
        this.ivEvaluationIcon = ivEvaluationIcon;
    }

    public TextView getTvEvaluationPhone() {
        return tvEvaluationPhone;
    }

    public void setTvEvaluationPhone(TextView tvEvaluationPhone) {
        this.tvEvaluationPhone = tvEvaluationPhone;
    }

    public TextView getTvEvaluationTime() {
        return tvEvaluationTime;
    }

    public void setTvEvaluationTime(TextView tvEvaluationTime) {
        this.tvEvaluationTime = tvEvaluationTime;
    }

    public RatingBar getBarEvaluation() {
        return barEvaluation;
    }

    public void setBarEvaluation(RatingBar barEvaluation) {
        this.barEvaluation = barEvaluation;
    }

    public TextView getTvEvaluationCarName() {
        return tvEvaluationCarName;
    }

    public void setTvEvaluationCarName(TextView tvEvaluationCarName) {
        this.tvEvaluationCarName = tvEvaluationCarName;
    }

    public TextView getTvEvaluationCarPrice() {
        return tvEvaluationCarPrice;
    }

    public void setTvEvaluationCarPrice(TextView tvEvaluationCarPrice) {
        this.tvEvaluationCarPrice = tvEvaluationCarPrice;
    }

    public LinearLayout getLlTopResult() {
        return llTopResult;
    }

    public void setLlTopResult(LinearLayout llTopResult) {
        this.llTopResult = llTopResult;
    }

    public LinearLayout getLlBottomResult() {
        return llBottomResult;
    }

    public void setLlBottomResult(LinearLayout llBottomResult) {
        this.llBottomResult = llBottomResult;
    }

    public RecyclerView getRecyclerViewCar() {
        return recyclerViewCar;
    }

    public void setRecyclerViewCar(RecyclerView recyclerViewCar) {
        this.recyclerViewCar = recyclerViewCar;
    }

    public LinearLayout getLlImageNumber() {
        return llImageNumber;
    }

    public void setLlImageNumber(LinearLayout llImageNumber) {
        this.llImageNumber = llImageNumber;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public void setTvNum(TextView tvNum) {
        this.tvNum = tvNum;
    }

    public LinearLayout getLlEvaluationLayout() {
        return llEvaluationLayout;
    }

    public void setLlEvaluationLayout(LinearLayout llEvaluationLayout) {
        this.llEvaluationLayout = llEvaluationLayout;
    }
}
