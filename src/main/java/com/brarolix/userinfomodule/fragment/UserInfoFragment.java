/*
 * Hosts the personal center screen: it binds the views to a UserInfoViewHolder, wires the log-off
 * button to a UserInfoPresenter, and reloads the data on each resume while the user is logged in.
 * It also serves as the ILoadingView for the event promotion icon. Loading and network error
 * display are delegated to the UserInfoViewImpl, and browse and click events on promotions are
 * reported through uploadNativeBehavior.
 */
package com.brarolix.userinfomodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.prilanex.theme.view.mall.ILoadingView;
import com.brarolix.popularize.view.impl.EventPromotionViewImpl;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.activity.UserInfoActivity;
import com.brarolix.userinfomodule.presenter.UserInfoPresenter;
import com.brarolix.userinfomodule.view.IUserInfoView;
import com.brarolix.userinfomodule.view.binding.UserInfoBindingViews;
import com.brarolix.userinfomodule.view.holder.UserInfoViewHolder;
import com.brarolix.userinfomodule.view.impl.UserInfoViewImpl;

import java.util.List;

public class UserInfoFragment extends AbstractBaseFragment implements ILoadingView {

    private View content;
    private UserInfoViewHolder viewHolder;
    private UserInfoPresenter presenter;
    private IUserInfoView userInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.frag_personal_center, null);
        return content;
    }

    @Override
    protected void initView() {
        viewHolder = new UserInfoViewHolder();
        new UserInfoBindingViews(viewHolder, content).binding();
    }

    @Override
    protected void initData() {
        // This fragment is passed as the loading view, and the page id string here is the same one
        // used in the upload calls below.
        new EventPromotionViewImpl(getContext(), this).updateEventPromotionIcon(viewHolder.getEventPromotionLayout(), "1004001000", "0");
    }

    @Override
    protected void initEvent() {
        UserInfoActivity activity = (UserInfoActivity) getActivity();
        ViewBinding binding = activity.getBinding();
        // showLoading, hideLoading and showNetError all go through this field, so they must not be
        // called before initEvent sets it.
        this.userInfoView = new UserInfoViewImpl(activity, viewHolder, binding);
        presenter = new UserInfoPresenter(getActivity(), userInfoView);
        binding.clicks(viewHolder.getLogOffButton(), presenter.getUserInfoClickAction().getLogOffAction());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stored islogin of 0, or no stored value (default 0), counts as logged out, and the
        // activity is closed instead of loading data.
        int islogin = (int) SharePreferencesUtil.get(getActivity().getApplicationContext(), "islogin", 0);
        if (islogin == 0) {
            ((UserInfoActivity) getActivity()).finish();
        } else {
            // The loading indicator is shown before the presenter request starts.
            showLoading();
            presenter.getPersonalCenterData();
        }
    }

    @Override
    public void showLoading() {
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
    public void browseDataGrab(String pageId, List<EventPromotionData.PayLoad.EventPromotionBean> promotionEventDataList) {
        // Sends the whole promotion list under the key "promotionEventDataList" with fixed page
        // and event ids and the number 4.
        uploadNativeBehavior("1004001000", "1004001008", 4, "", getArg(new String[]{"promotionEventDataList"}, new Object[]{promotionEventDataList}));
    }

    @Override
    public void clickDataGrab(String pageId, EventPromotionData.PayLoad.EventPromotionBean promotionEventData, final int promotionEventIndex) {
        // The index is converted to a string and sent alongside the promotion bean, paired by
        // position with the two key names.
        uploadNativeBehavior("1004001000", "1004001009", 8, "", getArg(new String[]{"promotionEventData", "promotionEventIndex"}, new Object[]{promotionEventData, String.valueOf(promotionEventIndex)}));
    }
}
