/*
 * Fills the edit profile screen from the avatar payload and gathers the user's changes into one
 * EditUserAvatarParam, which the caller reads back with getParamData. successData wires up a text
 * watcher, a gender listener and a HeadIconAdapter whose clicks come back to onItemClick, and each
 * of these writes into the shared mParam. callBackCrop depends on successData having run, because
 * the adapter is only created there.
 */
package com.rental.userinfo.view.impl;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.user.UserAvatarInfoData;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.view.listener.LocalTextWatcher;
import com.rental.userinfo.R;
import com.rental.userinfo.activity.EditUserInfoActivity;
import com.rental.userinfo.adapter.HeadIconAdapter;
import com.rental.userinfo.model.param.EditUserAvatarParam;
import com.rental.userinfo.view.IEditUserInfo;
import com.rental.userinfo.view.holder.EditUserInfoViewHolder;

public class EditUserInfoImpl implements IEditUserInfo, HeadIconAdapter.ItemClickListener {

    private EditUserInfoActivity mActivity;
    private EditUserInfoViewHolder mViewHolder;
    private HeadIconAdapter mAdapter;
    private EditUserAvatarParam mParam;

    public EditUserInfoImpl(EditUserInfoActivity activity, EditUserInfoViewHolder viewHolder) {
        mActivity = activity;
        mViewHolder = viewHolder;
        // Starts empty; its fields are filled only by the two listeners and onItemClick.
        mParam = new EditUserAvatarParam();
    }

    @Override
    public void showLoading() {
        mActivity.addCover();
    }

    @Override
    public void hideLoading() {
        mActivity.removeCover();
    }

    @Override
    public void successData(UserAvatarInfoData.PayloadBean data) {
        //初始化用户昵称
        mViewHolder.getEdName().addTextChangedListener(textWatcher);
        // The watcher is attached before setText, so the loaded nickname also passes through
        // afterTextChange and lands in mParam even if the user never edits it.
        mViewHolder.getEdName().setText(data.getNickName());
        //初始化用户性别
        mViewHolder.getRadioGroup().setOnCheckedChangeListener(checkedChangeListener);
        // The listener is set before a button is checked, so the starting gender is written to
        // mParam too. Gender 1 checks the boy button, and any other value checks the girl button.
        if (data.getGender() == 1) {
            mViewHolder.getRadioBtnBoy().setChecked(true);
        } else {
            mViewHolder.getRadioBtnGirl().setChecked(true);
        }
        //初始化用户头像,并给adapter设置adapter监听
        mAdapter = new HeadIconAdapter(mActivity, data.getAvatarList(), this);
        // The adapter gets this object as its click listener, which routes avatar picks to
        // onItemClick.
        mViewHolder.getRecyclerView().setAdapter(mAdapter);
    }

    @Override
    public void errorToast(String msg) {
        new JMessageNotice(mActivity, TextUtils.isEmpty(msg) ? mActivity.getString(R.string.net_error) : msg).show();
    }


    public void callBackCrop(String path) {
        // Hands the cropped image path to the adapter. mAdapter is null until successData runs, so
        // this call must come after it.
        mAdapter.updateData(path);
    }

    @Override
    public void onItemClick(UserAvatarInfoData.AvatarList item) {
        // Only the last clicked avatar's id and url are kept; a later click overwrites an earlier
        // choice.
        mParam.setAvatarId(item.getId());
        mParam.setAvatarUrl(item.getUrl());
    }

    /**
     * 修改昵称时，数据存到mParam中
     */
    private TextWatcher textWatcher = new LocalTextWatcher() {
        @Override
        public void afterTextChange(String s) {
            mParam.setNickName(s);
        }
    };
    /**
     * 修改性别时，转换存入成int，性别为男时存入1，性别为女存入0，数据存到mParam中
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        @Instrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The change is reported to the GrowingIO agent before the value is stored.
            VdsAgent.onCheckedChanged(this, group, checkedId);
            // Any checked id other than radioBtnBoy, including the girl button, stores 0.
            if (checkedId == R.id.radioBtnBoy) {
                mParam.setGender(1);
            } else {
                mParam.setGender(0);
            }
        }
    };

    /**
     * Returns the same instance the listeners keep writing to, so later edits still change what
     * the caller holds.
     */
    public EditUserAvatarParam getParamData() {
        return mParam;
    }
}
