/*
 * Shows the evaluation section of a vehicle series detail page, for either single or comparative
 * evaluations. newInstance stores the payload and the enum's name, and initData uses that name to
 * choose which result list and count to show. An empty result inflates a placeholder whose top
 * area opens the full evaluation list, and a non-empty one wraps an evaluation adapter with the
 * count and the same click listener. The listener reads the series id and type, so it only has
 * useful values after initData has run.
 */
package com.rental.deeptrydrive.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.deeptrydrive.DeepTryDriveDetailData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.adapter.EvaluationAdapter;
import com.rental.deeptrydrive.adapter.EvaluationAdapterWrapper;
import com.rental.deeptrydrive.enu.EvaluationType;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.ButtonUtils;
import com.rental.theme.utils.EmptyUtils;

/**
 * 试驾车系评测列表页面的 评测内容页面
 */
public class DeepTryDriveCarDetailFragment extends AbstractBaseFragment {

    private View mView;

    private RecyclerView mRecyclerViewDetail;
    private ViewStub mViewStubNoContentDetail;
    /**
     * Holds EvaluationType.name(), not the enum, because it comes from a bundle string.
     */
    private String mEvaluationType;
    private String mVehicleSeriesId;

    /**
     * The type is stored by name so the fragment can restore it as a plain string.
     */
    public static DeepTryDriveCarDetailFragment newInstance(DeepTryDriveDetailData.PayloadBean payloadBean, EvaluationType type) {
        DeepTryDriveCarDetailFragment fragment = new DeepTryDriveCarDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", payloadBean);
        bundle.putString("type", type.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_deep_try_drive_detail, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerViewDetail = mView.findViewById(R.id.recyclerViewDetail);
        mViewStubNoContentDetail = mView.findViewById(R.id.viewStubNoContentDetail);
    }

    /**
     * 点击跳转查看全部评测
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Clicks that ButtonUtils.isFastDoubleClick reports for this view's id are dropped, so
            // a quick double tap starts only one screen.
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                Bundle bundle = new Bundle();
                //车系id
                bundle.putString("vehicleSeriesId", mVehicleSeriesId);
                //评测类型 单评/多评
                bundle.putString("type", mEvaluationType);
                // The receiving screen gets the series id and the evaluation type string under
                // these keys.
                Router.build("deepTryDriveAllEvaluationActivity").with(bundle).go(getContext());
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        DeepTryDriveDetailData.PayloadBean payloadBean = (DeepTryDriveDetailData.PayloadBean) bundle.getSerializable("data");
        //空数据处理
        if (EmptyUtils.isEmpty(payloadBean)) {
            return;
        }
        // Type and series id are read only when a payload exists; otherwise mEvaluationType stays
        // null and the listener would send nulls.
        mEvaluationType = bundle.getString("type");
        mVehicleSeriesId = payloadBean.getVehicleSeriesId();

        // The type chooses which list decides empty or not: "EVALUATION_SINGLE" checks
        // getCommentResult, and any other value, including null, checks getCompareCommentResult.
        if (EmptyUtils.isEmpty(isSingleEvaluation() ? payloadBean.getCommentResult() : payloadBean.getCompareCommentResult())) {
            //空数据样式处理
            mViewStubNoContentDetail.inflate().findViewById(R.id.llEvaluationTop).setOnClickListener(listener);
            mRecyclerViewDetail.setVisibility(View.GONE);
            // Each visibility change is also reported to VdsAgent along with the view.
            VdsAgent.onSetViewVisibility((View) mRecyclerViewDetail, View.GONE);
        } else {
            //有数据样式处理
            mViewStubNoContentDetail.setVisibility(View.GONE);
            mRecyclerViewDetail.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) mRecyclerViewDetail, View.VISIBLE);
            // The same choice as the emptiness check picks the list, so the adapter never gets the
            // empty one.
            EvaluationAdapter adapter = new EvaluationAdapter(getContext(),
                    isSingleEvaluation() ? payloadBean.getCommentResult() : payloadBean.getCompareCommentResult(),
                    false, mEvaluationType);
            // Single evaluations pass getCommentDetailNum2 and all others pass
            // getCompareCommentNum, together with the listener that opens the full list.
            EvaluationAdapterWrapper wrapper =
                    new EvaluationAdapterWrapper(adapter,
                            isSingleEvaluation() ? payloadBean.getCommentDetailNum2() : payloadBean.getCompareCommentNum(),
                            listener);
            mRecyclerViewDetail.setAdapter(wrapper);
        }
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Compares names as strings, so a null or unknown type counts as not single.
     */
    private boolean isSingleEvaluation() {
        return EvaluationType.EVALUATION_SINGLE.name().equals(mEvaluationType);
    }


}
