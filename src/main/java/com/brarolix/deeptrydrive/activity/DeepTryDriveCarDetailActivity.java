/*
 * Shows the details of one car, identified by an id taken from the launching intent. init inflates
 * the layout, binds the views into a holder and then creates a view implementation and presenter
 * that request the data for that id. The id is also written to the saved-instance bundle and read
 * back in onCreate. onDestroy removes one shared-preferences flag.
 */
package com.brarolix.deeptrydrive.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.activity.PrilaNexBase;
import com.brarolix.deeptrydrive.R;
import com.brarolix.deeptrydrive.presenter.DeepTryDriveCarDetailPresenter;
import com.brarolix.deeptrydrive.view.binging.DeepTryDriveCarDetailViewBinding;
import com.brarolix.deeptrydrive.view.holder.DeepTryDriveCarDetailViewHolder;
import com.brarolix.deeptrydrive.view.impl.DeepTryDriveCarDetailViewImpl;

@Route("deepTryDriveCarDetailActivity")
public class DeepTryDriveCarDetailActivity extends PrilaNexBase {
    private View mView;
    private DeepTryDriveCarDetailViewHolder mViewHolder;
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is restored only when the activity is being recreated from saved state.
        if(savedInstanceState != null)
            mId = savedInstanceState.getString("id");
    }

    @Override
    protected void init() {
        title.setText("车辆详情");
        mView = View.inflate(this, R.layout.activity_deep_try_drive_detail, container);
        initViews();
        initData();
    }

    private void initViews() {
        mViewHolder = new DeepTryDriveCarDetailViewHolder();
        new DeepTryDriveCarDetailViewBinding(mViewHolder, mView).binging();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is stored under the same "id" key that onCreate reads.
        outState.putString("id", mId);
    }

    private void initData() {
        // mId is reassigned here from the intent extra, which replaces any value restored in
        // onCreate.
        mId = getIntent().getStringExtra("id");

        DeepTryDriveCarDetailViewImpl viewImpl = new DeepTryDriveCarDetailViewImpl(this, mViewHolder);
        // The presenter is only a local variable. Nothing in this class refers to it after this
        // request.
        DeepTryDriveCarDetailPresenter mPresenter = new DeepTryDriveCarDetailPresenter(this,viewImpl);
        mPresenter.requestData(mId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The "isReturnDeepDriveDetail" flag is removed from shared preferences whenever this
        // screen is destroyed.
        SharePreferencesUtil.remove(DeepTryDriveCarDetailActivity.this, "isReturnDeepDriveDetail");
    }
}
