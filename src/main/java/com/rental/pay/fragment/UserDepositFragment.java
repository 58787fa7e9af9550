/*
 * Sets up the user deposit screen by chaining binders and a presenter builder, which hand what
 * they build back through updateViewHolder and updatePresenter. initView runs the steps in a fixed
 * order, and each step reads fields stored by the callback of the step before it. The view binding
 * yields the holder and the view impl. The presenter builder then uses the activity and the view
 * impl. The click and refresh bindings finally use the holder, presenter and view impl.
 */
package com.rental.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rental.pay.R;
import com.rental.pay.presenter.UserDepositPresenter;
import com.rental.pay.presenter.UserDepositPresenterBuilder;
import com.rental.pay.view.IPresenterUpdater;
import com.rental.pay.view.IViewHolderUpdater;
import com.rental.pay.view.binding.UserDepositClickBinding;
import com.rental.pay.view.binding.UserDepositRefreshBinding;
import com.rental.pay.view.binding.UserDepositViewBinding;
import com.rental.pay.view.holder.UserDepositViewHolder;
import com.rental.pay.view.impl.UserDepositViewImpl;
import com.rental.theme.fragment.AbstractBaseFragment;

/**
 * 用户交押金
 */
public class UserDepositFragment extends AbstractBaseFragment implements IViewHolderUpdater, IPresenterUpdater {

    private FragmentActivity mActivity;
    private View mContent;
    private UserDepositViewHolder mViewHolder;
    private UserDepositPresenter mPresenter;
    private UserDepositViewImpl mViewImpl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.frag_user_deposit, null);
        return mContent;
    }

    @Override
    protected void initView() {
        // viewBinding
        new UserDepositViewBinding().build()
                .bindViews(mContent)
                .updateViewHolder(this);

        // presenterBinding
        new UserDepositPresenterBuilder().build(mActivity)
                .view(mViewImpl)
                .updatePresenter(this);
        // clickBinding
        new UserDepositClickBinding().build()
                .viewHolder(mViewHolder)
                .initCommand(mPresenter)
                .view(mViewImpl)
                .clickEvent();
        // refreshViewBinding
        new UserDepositRefreshBinding().build(mViewHolder)
                .presenter(mPresenter)
                .autoRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * The view binding calls this back; the view impl is built here from the stored activity and
     * the new holder, so mActivity must already be set.
     */
    @Override
    public void updateViewHolder(UserDepositViewHolder viewHolder) {
        mViewHolder = viewHolder;
        mViewImpl = new UserDepositViewImpl(mActivity, mViewHolder);
    }

    @Override
    public void updatePresenter(UserDepositPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The attaching context is cast to FragmentActivity and kept for the view impl and the
     * presenter builder that initView uses.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    public UserDepositViewHolder getViewHolder() {
        return mViewHolder;
    }
}
