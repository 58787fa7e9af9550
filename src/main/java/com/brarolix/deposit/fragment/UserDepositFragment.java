/*
 * Hosts the user deposit screen and wires its view holder, view implementation, presenter, click
 * handling and auto refresh together. The host activity is captured in onAttach and the inflated
 * layout in onCreateView. initView then builds each piece in turn. The view binding and presenter
 * builder call back into updateViewHolder and updatePresenter, which store their results in this
 * fragment's fields for the later steps to read.
 */
package com.brarolix.deposit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.deposit.R;
import com.brarolix.deposit.presenter.UserDepositPresenter;
import com.brarolix.deposit.presenter.UserDepositPresenterBuilder;
import com.brarolix.deposit.view.IPresenterUpdater;
import com.brarolix.deposit.view.IViewHolderUpdater;
import com.brarolix.deposit.view.binding.UserDepositClickBinding;
import com.brarolix.deposit.view.binding.UserDepositRefreshBinding;
import com.brarolix.deposit.view.binding.UserDepositViewBinding;
import com.brarolix.deposit.view.holder.UserDepositViewHolder;
import com.brarolix.deposit.view.impl.UserDepositViewImpl;

public class UserDepositFragment extends AbstractBaseFragment
        implements IViewHolderUpdater, IPresenterUpdater {

    private View mContent;
    private UserDepositViewHolder mViewHolder;
    private UserDepositViewImpl mViewImpl;
    private UserDepositPresenter mPresenter;
    private FragmentActivity mActivity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstance) {
        // Inflating with a null parent means no parent container applies the layout parameters set
        // on the layout's root.
        mContent = inflater.inflate(R.layout.frag_user_deposit, null);
        return mContent;
    }

    @Override
    protected void initData() {

    }

    protected void initEvent() {

    }

    @Override
    protected void initView() {
        // Must run first, because updateViewHolder sets mViewHolder and mViewImpl, and the
        // presenter and both bindings below need them. mViewImpl is built with mActivity, so
        // onAttach must already have run.
        new UserDepositViewBinding()
                .build()
                .bindViews(mContent)
                .updateViewHolder(this);
        new UserDepositPresenterBuilder()
                .build(mActivity)
                .view(mViewImpl)
                .updatePresenter(this);
        // Runs only after mPresenter is stored, because the click binding passes it on as the
        // command target.
        new UserDepositClickBinding()
                .build()
                .viewHolder(mViewHolder)
                .initCommand(mPresenter)
                .view(mViewImpl)
                .clickEvent();
        new UserDepositRefreshBinding()
                .build(mViewHolder)
                .presenter(mPresenter)
                .autoRefresh();
    }

    @Override
    public void updateViewHolder(UserDepositViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mViewImpl = new UserDepositViewImpl(mActivity, mViewHolder);
    }

    @Override
    public void updatePresenter(UserDepositPresenter presenter) {
        mPresenter = presenter;
    }
    public UserDepositViewHolder getViewHolder() {
        return mViewHolder;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
    }
}
