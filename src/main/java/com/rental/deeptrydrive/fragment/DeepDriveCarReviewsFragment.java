/*
 * Shows one tab of a car review page as a vertical list of comment modules. newFragment puts the
 * whole payload and a tab index into the arguments, and initData picks that tab's modules and
 * binds them to an adapter, relying on initView having already found the list view. Results from a
 * photo picker or an image preview replace the picture list held by the first module of comment
 * type 3, and the adapter is then told to refresh.
 */
package com.rental.deeptrydrive.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.commonlib.picture.PhotoPicker;
import com.soltevio.netmodule.bean.deepdrive.GetEvaluationInfoData;
import com.soltevio.netmodule.bean.deeptrydrive.DeepDriveCarReviewsData;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.adapter.DeepDriveCarReviewsAdapter;
import com.rental.deeptrydrive.view.TopSmoothScroller;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.EmptyUtils;

import java.util.List;

public class DeepDriveCarReviewsFragment extends AbstractBaseFragment {

    private RecyclerView mRecyclerView;
    private View mView;
    private DeepDriveCarReviewsAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private DeepDriveCarReviewsData.PayloadBean mData;

    /**
     * The selected tab's modules; the adapter and getImageList both work on this same list.
     */
    private List<DeepDriveCarReviewsData.CommentModuleBean> mPageData;

    /**
     * The whole payload is sent to every page, and pageIndex picks which of its comment tabs this
     * page shows.
     */
    public static DeepDriveCarReviewsFragment newFragment(DeepDriveCarReviewsData.PayloadBean data, int pageIndex) {
        DeepDriveCarReviewsFragment fragment = new DeepDriveCarReviewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_car_reviews_page, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = mView.findViewById(R.id.recyclerViewReviews);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // pageIndex must be a valid index into the comment tabs, because List.get throws when it
        // is out of range.
        int pageIndex = bundle.getInt("pageIndex");
        mData = (DeepDriveCarReviewsData.PayloadBean) bundle.getSerializable("data");
        //空数据处理
        if (EmptyUtils.isEmpty(mData)) {
            return;
        }
        // On either early return, the adapter, layout manager and page data stay null.
        if (EmptyUtils.isEmpty(mData.getCommentTabs())) {
            return;
        }
        mPageData = mData.getCommentTabs().get(pageIndex).getCommentModules();
        mAdapter = new DeepDriveCarReviewsAdapter(getContext(), mPageData);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Needs the layout manager that initData creates; the scroller animates the list to the given
     * adapter position.
     */
    public void scrollToPosition( int position){
        LinearSmoothScroller linearSmoothScroller =
                new TopSmoothScroller(getContext());
        linearSmoothScroller.setTargetPosition(position);
        mLinearLayoutManager.startSmoothScroll(linearSmoothScroller);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without extras is ignored whatever its codes are.
        if (data != null && data.getExtras() != null) {
            // The module's picture list is cleared and refilled in place, so the list object the
            // module holds is kept and the adapter sees the new contents after updateImageList.
            if( resultCode == Activity.RESULT_OK && requestCode==PhotoPicker.REQUEST_CODE){
                if (getImageList() ==null){
                    return;
                }
                getImageList().clear();

                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                getImageList().addAll(photos);
                mAdapter.updateImageList();

            }
            // A result code of 10002 carries a serializable previewImgs list, and its URLs, in
            // order, become the module's pictures.
            if(resultCode==10002 ){
                List<GetEvaluationInfoData.PayloadBean.ImgsBean> previewImgs = (List<GetEvaluationInfoData.PayloadBean.ImgsBean>) data.getSerializableExtra("previewImgs");
                getImageList().clear();
                for (int i =0;i<previewImgs.size();i++){
                    getImageList().add(previewImgs.get(i).getUrl());
                }
                mAdapter.updateImageList();

            }
        }
    }


    /**
     * Returns the image list of the first module whose comment type is 3, or null when the page
     * has none; this needs mPageData to be set.
     */
    private List<String> getImageList() {
        for (DeepDriveCarReviewsData.CommentModuleBean moduleBean:mPageData ) {
            if (moduleBean.getCommentType() ==3){
               return  moduleBean.getImgs();
            }
        }
        return null;
    }
}
