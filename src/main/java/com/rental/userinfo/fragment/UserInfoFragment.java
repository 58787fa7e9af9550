/*
 * Runs the personal center screen. initView binds the layout into a UserInfoViewHolder, and
 * initEvent builds the view implementation and the presenter and wires the log-off button.
 * initData asks EventPromotionViewImpl to fill the promotion icon area, passing this fragment as
 * its loading and tracking callback. On each resume a saved login flag is checked: when it is 0
 * the host activity closes, and otherwise loading is shown and the personal center data is
 * requested. Browse and click events on promotions are uploaded under the same page code used for
 * the icon request.
 */
package com.rental.userinfo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.brarolix.userinfo.R;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.view.mall.ILoadingView;
import com.rental.userinfo.activity.UserInfoActivity;
import com.rental.userinfo.presenter.UserInfoPresenter;
import com.rental.userinfo.view.IUserInfoView;
import com.rental.userinfo.view.binding.UserInfoBindingViews;
import com.rental.userinfo.view.holder.UserInfoViewHolder;
import com.rental.userinfo.view.impl.UserInfoViewImpl;

import java.util.List;

/**
 * 个人中心
 */
public class UserInfoFragment extends AbstractBaseFragment implements ILoadingView {
    private View content;
    private UserInfoViewHolder viewHolder;
    private UserInfoPresenter presenter;
    private IUserInfoView userInfoView;

    @Override
    protected void initEvent() {
        UserInfoActivity userInfoActivity = (UserInfoActivity) getActivity();
        ViewBinding binding = userInfoActivity.getBinding();
        // Kept in a field because the loading callbacks below delegate to it.
        userInfoView = new UserInfoViewImpl(userInfoActivity, viewHolder, binding);
        presenter = new UserInfoPresenter(getActivity(), userInfoView);
        binding.clicks(viewHolder.getLogOffButton(), presenter.getUserInfoClickAction().getLogOffAction());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.frag_personal_center, null);
        return content;
    }

    @Override
    protected void initView() {
        viewHolder = new UserInfoViewHolder();
        UserInfoBindingViews bindingViews = new UserInfoBindingViews(viewHolder, content);
        bindingViews.binding();
    }

    @Override
    protected void initData() {
        // This fragment receives the loading, error and tracking callbacks for the promotion area.
        EventPromotionViewImpl eventPromotionImpl = new EventPromotionViewImpl(getContext(), this);
        eventPromotionImpl.updateEventPromotionIcon(viewHolder.getEventPromotionLayout(),"1004001000","0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing flag reads as 0 and is treated as logged out.
        int checkLandingState = (int) SharePreferencesUtil.get(getActivity().getApplicationContext(), "islogin", 0);
        if (checkLandingState == 0) {
            UserInfoActivity userInfoActivity = (UserInfoActivity) getActivity();
            // A logged-out user never stays on this screen; the host closes on resume.
            userInfoActivity.finish();
        } else {
            // Loading is shown before the request so it covers the wait for data.
            showLoading();
            presenter.getPersonalCenterData();
        }
    }

    @Override
    public void showLoading() {
        // Depends on initEvent having set userInfoView.
        userInfoView.showLoading();
    }

    @Override
    public void hideLoading() {
        userInfoView.removeLoading();
    }

    @Override
    public void showNetError() {
        userInfoView.showNetError();
    }

    @Override
    public void browseDataGrab(String pageTag, List<EventPromotionData.PayLoad.EventPromotionBean> data) {
        // A browse event with type 4 carries the whole promotion list under one key; getArg pairs
        // the key array with the value array by position.
        super.uploadNativeBehavior("1004001000", "1004001008", 4, "", getArg(new String[]{"promotionEventDataList"}, new Object[]{data}));
    }

    @Override
    public void clickDataGrab(String pageTag, EventPromotionData.PayLoad.EventPromotionBean eventPromotionBean, int pos) {
        // A click event with type 8 sends the clicked item and its position, as a string.
        uploadNativeBehavior("1004001000", "1004001009", 8, "", getArg(new String[]{"promotionEventData", "promotionEventIndex"}, new Object[]{eventPromotionBean, String.valueOf(pos)}));
    }
}
