/*
 * Shows details for one car whose id comes from the intent extra "id". init inflates the layout
 * and binds its views into a view holder, then hands the holder to a view implementation and a
 * presenter and requests data for the id. The id is written to and read from the saved instance
 * state. A shared-preferences flag is removed whenever the activity is destroyed.
 */
package com.rental.deeptrydrive.activity;

import android.os.Bundle;
import android.view.View;

import com.chenenyu.router.annotation.Route;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.deeptrydrive.R;
import com.rental.deeptrydrive.presenter.DeepTryDriveCarDetailPresenter;
import com.rental.deeptrydrive.view.binging.DeepTryDriveCarDetailViewBinding;
import com.rental.deeptrydrive.view.holder.DeepTryDriveCarDetailViewHolder;
import com.rental.deeptrydrive.view.impl.DeepTryDriveCarDetailViewImpl;
import com.rental.theme.activity.JStructsBase;

@Route(value = {"deepTryDriveCarDetailActivity"})
public class DeepTryDriveCarDetailActivity extends JStructsBase {
    private View mView;
    private String mId;
    private DeepTryDriveCarDetailViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the id written by onSaveInstanceState. initData also assigns mId from the
        // intent, so which value remains depends on when the base class calls init relative to
        // this line.
        if (savedInstanceState != null) {
            mId = savedInstanceState.getString("id");
        }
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
        DeepTryDriveCarDetailViewBinding binding = new DeepTryDriveCarDetailViewBinding(mViewHolder,mView);
        // Fills mViewHolder with views found in mView; this must happen before initData, which
        // passes the holder to the view implementation.
        binding.binging();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", mId);
    }

    private void initData() {
        // Null if the intent has no "id" extra; the value is passed unchanged to the presenter.
        mId = getIntent().getStringExtra("id");
        DeepTryDriveCarDetailViewImpl deepTryDriveCarDetailViewImpl = new DeepTryDriveCarDetailViewImpl(this, mViewHolder);
        DeepTryDriveCarDetailPresenter presenter = new DeepTryDriveCarDetailPresenter(this, deepTryDriveCarDetailViewImpl);
        presenter.requestData(mId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "isReturnDeepDriveDetail" preference on every destroy, including one caused
        // by a configuration change.
        SharePreferencesUtil.remove(this,"isReturnDeepDriveDetail");
    }
}
