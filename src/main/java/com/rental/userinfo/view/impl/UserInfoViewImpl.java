/*
 * Renders the personal-center screen from one PersonalCenterData payload: the user header, a row
 * of horizontal entries with one inflated layout per item, and a vertical list held by an adapter
 * made once in the constructor. Taps on entries and list items open their target through
 * HkrTargetRouter and send click events to DataGrabHandler. Each showView also sends one browse
 * event built from both lists. The remaining methods log the log-off steps, show notices and
 * switch the activity's loading cover.
 */
package com.rental.userinfo.view.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.user.PersonalCenterData;
import com.brarolix.userinfo.R;
import com.rental.log.handler.DataGrabHandler;
import com.rental.theme.adapter.BaseRecyclerAdapter;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.router.HkrTargetRouter;
import com.rental.theme.utils.SpacesItemDecoration;
import com.rental.userinfo.activity.UserInfoActivity;
import com.rental.userinfo.adapter.PersonalCenterAdapter;
import com.rental.userinfo.view.IUserInfoView;
import com.rental.userinfo.view.holder.UserInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class UserInfoViewImpl implements IUserInfoView {
    private UserInfoActivity context;
    private PersonalCenterAdapter adapter;
    private UserInfoViewHolder viewHolder;
    /**
     * Binds the click actions of the horizontal entries.
     */
    private ViewBinding binding;

    public UserInfoViewImpl(UserInfoActivity context, UserInfoViewHolder viewHolder, ViewBinding binding) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.binding = binding;
        initRecycleView();
    }

    private void initRecycleView() {
        adapter = new PersonalCenterAdapter(context);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<PersonalCenterData.ListDataBean>() {
            @Override
            public void onItemClick(int position, PersonalCenterData.ListDataBean itemData) {
                // Routing comes before logging and the extra prompt, so every tapped item with
                // data opens even when it has no action.
                if (itemData == null) return;
                new HkrTargetRouter().build(context).go(itemData.getTarget());
                if (itemData.getAction() != null) {
                    DataGrabHandler.getInstance().clickMyInfoListItemDataGrab(context, itemData.getAction().getId(), itemData.getAction().getType(), itemData.getGuideContent());
                }
                // For one fixed action id paired with one fixed page code, a fixed prompt text is
                // also shown after routing.
                if (itemData.getTarget() != null && itemData.getAction() != null && "1004001012".equals(itemData.getAction().getId()) && "1002001000".equals(itemData.getTarget().getPageCode())) {
                    new JMessageNotice(context, "请先进行身份认证").show();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        viewHolder.getRecyclerView().setLayoutManager(manager);
        viewHolder.getRecyclerView().addItemDecoration(new SpacesItemDecoration(context, 1.0f));
        viewHolder.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void showView(PersonalCenterData data) {
        // Each part returns on its own null input, so a missing section leaves the others drawn;
        // data and its payload must be non-null.
        showUserInfoView(data.getPayload().getUserInfoData());
        showHorizontalEntries(data.getPayload().getHorizontalListData());
        showListView(data.getPayload().getVerticalListData());
        BrowserPage(data.getPayload().getHorizontalListData(), data.getPayload().getVerticalListData());
    }

    private void BrowserPage(List<PersonalCenterData.ListDataBean> beanList, List<PersonalCenterData.ListDataBean> dataBeans) {
        // Returns only when both lists are null; if one exists the event is still sent with
        // defaults.
        if (beanList == null && dataBeans == null) return;
        ArrayList<String> arrayList = new ArrayList<>();
        // Collects non-empty guide texts from the vertical list in list order.
        if (dataBeans != null && !dataBeans.isEmpty()) {
                for (PersonalCenterData.ListDataBean bean : dataBeans) {
                    if (!TextUtils.isEmpty(bean.getGuideContent())) {
                        arrayList.add(bean.getGuideContent());
                    }
                }
        }

        String scoreName = "";
        // scoreName becomes the title of the first horizontal item whose action id equals that
        // fixed value, or stays empty if none matches.
        if(beanList != null && !beanList.isEmpty()) {
                for (PersonalCenterData.ListDataBean bean : beanList) {
                    if(bean.getAction() != null && "1026002009".equals(bean.getAction().getId())) {
                        scoreName = bean.getTitle();
                        break;
                    }
                }
        }

        // authArray is the collected list, or an empty string when no guide text was found, e.g.
        // two items without guide text send an empty string.
        String extras = context.getArg(new String[]{"creditScore", "authArray"}, new Object[]{scoreName, arrayList.size() > 0 ? arrayList : ""});
        DataGrabHandler.getInstance().browseMyInfoDataGrab(context, extras);
    }


    private void showUserInfoView(PersonalCenterData.UserInfoDataBean data) {
        if (data == null) return;
        // Stores the user id under the userId key on every render.
        SharePreferencesUtil.put(context, "userId", data.getUserId());
        viewHolder.getPhoneNo().setText(data.getNickName());
        // Falls back to the bundled head portrait when the avatar fails to load.
        Glide.with(context)
                .load(data.getUserAvatar())
                .error(R.mipmap.icon_head_portrait)
                .into(viewHolder.getIvHeadIcon());
        // Set again on each render, replacing the previous listener.
        viewHolder.getIvHeadIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.build("editUserInfoActivity").go(context);
            }
        });
    }

    private void showHorizontalEntries(List<PersonalCenterData.ListDataBean> datas) {
        if (datas == null) return;
        // A null or empty list leaves the entries already drawn in place.
        if (datas.isEmpty()) return;
        if (viewHolder.getEntriesLayout().getChildCount() > 0) {
            // Clears old entries so a repeated showView does not stack copies.
            viewHolder.getEntriesLayout().removeAllViews();
        }
        for (PersonalCenterData.ListDataBean bean : datas) {
            View rootView = View.inflate(context, R.layout.item_horizontal_layout, null);
            ImageView iconView = rootView.findViewById(R.id.iv_entry_icon);
            TextView tvName = rootView.findViewById(R.id.tv_entry_name);
            tvName.setText(bean.getTitle());
            Glide.with(context).load(bean.getIcon()).into(iconView);

            // Added before the target check, so entries without a target page code are shown but
            // do nothing when tapped.
            viewHolder.getEntriesLayout().addView(rootView);
            if (bean.getTarget() == null || TextUtils.isEmpty(bean.getTarget().getPageCode()))
                continue;
            binding.clicks(rootView, new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // The click event is sent before routing; items without an action are routed
                    // without an event.
                    if (bean.getAction() != null) {
                        DataGrabHandler.getInstance().clickMyInfoHorizontalItemDataGrab(context, bean.getAction().getId(), bean.getAction().getType());
                    }
                    new HkrTargetRouter().build(context).go(bean.getTarget());
                }
            });
        }
    }

    private void showListView(List<PersonalCenterData.ListDataBean> datas) {
        // Null or empty input keeps the adapter's previous items.
        if (datas == null || datas.isEmpty()) return;
        adapter.setDatas(datas);
    }


    @Override
    public void clickLogOffDataGrab() {
        DataGrabHandler.getInstance().clickLogOffDataGrab(context);
        // Besides the log event, clears the user id held by GrowingIO.
        GrowingIO.getInstance().clearUserId();
    }

    @Override
    public void clickCancelLogOffDataGrab() {
        DataGrabHandler.getInstance().clickCancelLogOffDataGrab(context);
    }

    @Override
    public void clickConfirmLogOffDataGrab() {
        DataGrabHandler.getInstance().clickConfirmLogOffDataGrab(context);
    }

    @Override
    public void showNetError() {
        removeLoading();
        JMessageNotice notice = new JMessageNotice(context, context.getResources().getString(R.string.net_error));
        notice.show();
    }

    @Override
    public void showNetError(String message) {
        // An empty message falls back to the default network-error text; both paths remove the
        // loading cover first.
        if (TextUtils.isEmpty(message)) showNetError();
        else {
            removeLoading();
            JMessageNotice notice = new JMessageNotice(context, message);
            notice.show();
        }
    }

    @Override
    public void showLoading() {
        context.addCover();
    }

    @Override
    public void removeLoading() {
        context.removeCover();
    }

    public UserInfoViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * Unlike showNetError, leaves the loading cover in place.
     */
    public void showToast(String message) {
        JMessageNotice notice = new JMessageNotice(context, message);
        notice.show();
    }
}
