/*
 * Drives the slide-out side menu on the map screen. It inflates the menu, routes the fixed header
 * buttons to the presenter's click handler, and rebuilds the horizontal tag row and the vertical
 * item list whenever the presenter delivers menu data. While the fragment is resumed, a Timer
 * fires every 60 seconds and posts to a main-looper Handler, which asks the presenter to poll
 * order status; the outcome comes back through showOrderStatusPoint. EventBus events trigger menu
 * reloads, scroll resets and hotline number updates. The hotline ConfirmDialog reports back
 * through executeConfirm and executeCancel, and initEvent relies on the presenter and binding that
 * initData creates.
 */
package com.brarolix.hkr.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.framework.view.ViewBinding;
import com.soltevio.netmodule.bean.app.LeftSilderData;
import com.soltevio.netmodule.bean.system.EventPromotionData;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.MapWindowActivity;
import com.brarolix.hkr.component.LeftSilderTagLayout;
import com.brarolix.hkr.component.LeftSliderListItemLayout;
import com.brarolix.hkr.event.UpdateSlideInfoEvent;
import com.brarolix.hkr.presenter.SliderPresenter;
import com.brarolix.hkr.view.IClickButtonAction;
import com.brarolix.hkr.view.ISliderView;
import com.brarolix.hkr.view.IUpdateOrderButton;
import com.rental.log.handler.DataGrabHandler;
import com.rental.popularize.view.IEventPromotionView;
import com.rental.popularize.view.impl.EventPromotionViewImpl;
import com.rental.theme.adapter.SlideMenuEventPromotionListAdapter;
import com.rental.theme.component.ConfirmDialog;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.component.LifecycleData;
import com.rental.theme.event.CancelOrderEvent;
import com.rental.theme.event.EventCommand;
import com.rental.theme.event.JConfirmEvent;
import com.rental.theme.event.RefreshSlideMenuActiveListEvent;
import com.rental.theme.event.ServiceTellEvent;
import com.rental.theme.event.ShowOrderEvent;
import com.rental.theme.event.SlideMenuRestToTopEvent;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.LoginedUtil;
import com.rental.theme.utils.SpacesItemDecoration;
import com.rental.theme.view.mall.ILoadingView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class SliderFragment extends AbstractBaseFragment implements ISliderView,JConfirmEvent,ILoadingView{

	/**
	 * Fallback hotline, used only when neither stored service number is set.
	 */
	private static final String HOT_LINE = "400-000-0000";

    private View rootView;
    private ImageView headPic;
    private TextView phoneNo;
    private View userInfo;
	private View phoneNoCont;
	private View history_order;
	private View balance;
	private View helpCenter;
	private View more;
	private LinearLayout listItemLayout;
	private LinearLayout horizontalTagLayout;
	private SliderPresenter presenter;
	private IUpdateOrderButton updateOrderButton;
	private ViewBinding binding;
	private Timer timer;
	private IClickButtonAction clickButtonAction;
	/**
	 * Makes only the first positive order check in this fragment's life set showOrder on the
	 * posted event; later checks only toggle the point.
	 */
	private boolean shownOnceOrder = false;
	private ConfirmDialog tellPhoneDialog;
	private TextView tellNo;
	private String toTellNum;

	private TextView tvActiveHint;
	private RecyclerView recyclerView;
    private View headerView;

	/**
	 * Set when a city-change reload starts and cleared by either result, so getLeftSliderDataFail
	 * resets the layout only for that reload.
	 */
	private boolean isChangedCity;
	/**
	 * True when the last load left server-driven rows in listItemLayout instead of the static
	 * header; updateActivityList and browseDataGrab use it to pick where the activity hint lives.
	 */
	private boolean dynamicPagesSuccess = false;
	private SlideMenuEventPromotionListAdapter slideMenuEventPromotionListAdapter;
	private IEventPromotionView eventPromotionView;
	private View share;
	private View active;
	private View mall;

	/*启动APP查询订单的handler*/
	private final Handler handler = new Handler(Looper.getMainLooper()){
		// Runs on the main thread. arg1 0 is the only code sent, by TimerTaskTest. The poll is
		// skipped when the app is in the background or LoginedUtil reports no login, and
		// exceptions are only printed so a failed poll does not crash the menu.
		public void handleMessage(android.os.Message msg){
			int msgFlag = msg.arg1;
			if(msgFlag==0){
				try {
					if(LifecycleData.isApplicationInForeground() && LoginedUtil.getLoginStatus(getActivity())){
						presenter.loopOrderStatus();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Supplied by the host; while it is null, showOrderStatusPoint neither changes the button nor
	 * posts an event.
	 */
	public void setUpdateOrderButton(IUpdateOrderButton updateOrderButton) {
		this.updateOrderButton = updateOrderButton;
	}
	
	public void setClickButtonAction(IClickButtonAction clickButtonAction){
		this.clickButtonAction = clickButtonAction;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard covers onCreateView running again for a re-created view, since EventBus
        // rejects registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rootView = inflater.inflate(R.layout.comp_leftslider,null);
        return rootView;
    }

	@Override
	protected void initView() {
        headPic = ((ImageView) (rootView.findViewById(R.id.imageView1)));
        userInfo = rootView.findViewById(R.id.loginBtn);
		phoneNoCont = rootView.findViewById(R.id.phoneNoCont);
        phoneNo = (TextView)rootView.findViewById(R.id.phoneNo);

		// The header is inflated on its own and is attached to listItemLayout only in
		// getLeftSliderDataFail, so its buttons must be looked up on headerView rather than
		// rootView.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.comp_left_slider_header, null);
		history_order = headerView.findViewById(R.id.history_order);
		balance = headerView.findViewById(R.id.balance);
		helpCenter = headerView.findViewById(R.id.help_center);
		share = headerView.findViewById(R.id.share);
		active = headerView.findViewById(R.id.active);
		mall = headerView.findViewById(R.id.mall);
		more = headerView.findViewById(R.id.more);

		tvActiveHint =  (TextView) headerView.findViewById(R.id.tv_active_hint);

		horizontalTagLayout = (LinearLayout) rootView.findViewById(R.id.horizontal_tag_layout);
		horizontalTagLayout.setOrientation(LinearLayout.HORIZONTAL);

		listItemLayout = (LinearLayout)rootView.findViewById(R.id.list_item_layout);
		listItemLayout.setOrientation(LinearLayout.VERTICAL);


		LinearLayout hotLineBtn = (LinearLayout)rootView.findViewById(R.id.hotLineBtn);
		tellNo = (TextView)rootView.findViewById(R.id.hot_line);
		hotLineBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 侧边栏---拨打客服电话
				DataGrabHandler.getInstance().clickHotLineDataGrab(SliderFragment.this);
				// tellPhoneDialog is built at the end of initView, so this listener relies on
				// initView having finished before any tap.
				tellPhoneDialog.show(getActivity().getSupportFragmentManager(), "");
			}
		});

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		recyclerView.setNestedScrollingEnabled(false);
		LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpacesItemDecoration(getContext(),10));
		slideMenuEventPromotionListAdapter = new SlideMenuEventPromotionListAdapter(getContext());
		recyclerView.setAdapter(slideMenuEventPromotionListAdapter);
		eventPromotionView = new EventPromotionViewImpl(getContext(), this);

		String title=getResources().getString(R.string.hotline_title);
		String confirm=getResources().getString(R.string.hotline_ok);
		String cancel=getResources().getString(R.string.hotline_cancle);
		tellPhoneDialog = new ConfirmDialog();
		// The dialog calls back executeConfirm, executeCancel and executeMiddle on this fragment.
		tellPhoneDialog.setEvent(this);
		tellPhoneDialog.setTitle(title);
		tellPhoneDialog.setConfirm(confirm);
		tellPhoneDialog.setCancel(cancel);
	}

	@Override
	protected void initData() {
		presenter = new SliderPresenter(getActivity(),this);
		// The cast assumes the host is MapWindowActivity; initEvent needs this binding.
		binding = ((MapWindowActivity)getActivity()).getBinding();
	}

    @Override
    protected void initEvent() {
    	 // All nine views share one presenter handler, so any per-button behaviour is decided
    	 // inside that handler.
    	 binding.clicks(userInfo, presenter.clickFunctionButton);
         binding.clicks(headPic, presenter.clickFunctionButton);
         binding.clicks(active, presenter.clickFunctionButton);
		 binding.clicks(history_order, presenter.clickFunctionButton);
		 binding.clicks(balance, presenter.clickFunctionButton);
		 binding.clicks(share, presenter.clickFunctionButton);
		 binding.clicks(mall, presenter.clickFunctionButton);
		 binding.clicks(more, presenter.clickFunctionButton);
		 binding.clicks(helpCenter, presenter.clickFunctionButton);
    }
    
    /**
     * Sticky, so an EventCommand posted before registration is still delivered once this fragment
     * registers. Only askOrderImmediately plus a login triggers a poll outside the 60-second
     * timer.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void eventCommand(EventCommand e){
    	if(e.askOrderImmediately && LoginedUtil.getLoginStatus(getActivity())){
    		presenter.loopOrderStatus();
    	}
    }

	@Override
	public void showLoading() {
		// Does nothing when the fragment is detached or hosted by another activity.
		if(getActivity() != null && getActivity() instanceof MapWindowActivity)
			((MapWindowActivity)getActivity()).showLoading();
	}

	@Override
	public void hideLoading() {
		if(getActivity() != null && getActivity() instanceof MapWindowActivity)
			((MapWindowActivity)getActivity()).hideLoading();
	}

	@Override
	public void showNetError() {
		new JMessageNotice(getActivity(), this.getResources().getString(R.string.net_error)).show();
	}

	//用于侧滑栏活动刷新
	@Subscribe
	public void RefreshSlideMenuActiveList(RefreshSlideMenuActiveListEvent refreshSlideMenuActiveListEvent){
		// No thread mode is given, so this runs on the posting thread. It drops the old city's
		// promotions and sets isChangedCity so that a failed reload falls back to the static
		// header.
		slideMenuEventPromotionListAdapter.setDatas(null);
		isChangedCity = true;
		presenter.getLeftSilderInfo();
	}

	//接收监听重置recycView位置到顶部的事件
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void resetToTopEvent(SlideMenuRestToTopEvent slideMenuRestToTopEvent){
		// Scrolls only when the event is non-null and explicitly enables the reset.
		if(slideMenuRestToTopEvent!=null&&slideMenuRestToTopEvent.isResetEnable()){
			recyclerView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void showUserPhone(String phone) {
		// Exactly one of the login button and the phone container is visible; INVISIBLE keeps the
		// hidden one's space in the layout.
		if (phone != null && !"".equals(phone)) {
			phoneNoCont.setVisibility(View.VISIBLE);
			userInfo.setVisibility(View.INVISIBLE);
		} else {
			userInfo.setVisibility(View.VISIBLE);
			phoneNoCont.setVisibility(View.INVISIBLE);
		}

		String serviceTel = SharePreferencesUtil.get(getContext(), "serviceTell", "").toString();
		String serviceTellFromLocation = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();

		//如果用户配置的客服电话为空，则显示400客服电话，否则显示用户配置的客服电话
		if("".equals(serviceTel)  && "".equals(serviceTellFromLocation)){
			tellNo.setText(getResources().getString(R.string.hot_line) + HOT_LINE);
			toTellNum = HOT_LINE;
		} else if(!"".equals(serviceTel)){
			tellNo.setText(getResources().getString(R.string.hot_line) + serviceTel);
			toTellNum = serviceTel;
		} else if("".equals(serviceTel) && !"".equals(serviceTellFromLocation)) {
			tellNo.setText(getResources().getString(R.string.hot_line) + serviceTellFromLocation);
			toTellNum = serviceTellFromLocation;
		}
	}

	@Override
	public void showOrderStatusPoint(boolean isShow) {
		if(updateOrderButton == null){
			return;
		}
		ShowOrderEvent e = new ShowOrderEvent();
		// Trace: the first true call posts showOrder true with the point; a second true call posts
		// showOrder false with the point; false posts both false and hides the button.
		e.setShowOrder(false);
		if(isShow){
			updateOrderButton.showOrderBtn();
			if(shownOnceOrder == false){
				e.setShowOrder(true);
				shownOnceOrder = true;
			}
			e.setShowOrderPoint(true);
		}else{
			e.setShowOrderPoint(false);
			updateOrderButton.hideOrderBtn();
		}
		EventBus.getDefault().post(e);
	}

	@Override
	public void showPhoneDialog() {
		// Uses getFragmentManager with tag "layer", whereas the hotline button shows the same
		// dialog through the activity's support fragment manager.
		tellPhoneDialog.show(getFragmentManager(), "layer");
	}

	@Override
	public void clickAction(int id) {
		if(clickButtonAction!=null){
			clickButtonAction.viewClick(id);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops polling while paused. onResume creates a new Timer because a cancelled Timer
		// cannot schedule again.
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//查询订单状态
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer();
		// Zero delay gives an immediate check, then one every 60000 ms.
		timer.schedule(new TimerTaskTest(), 0, 60000);
		//把红点去掉
		if(!isUserLogin()){
			showOrderStatusPoint(false);
		}
		// The menu data is reloaded on every resume; the null event is ignored by
		// updateLeftSlideInfo.
		updateLeftSlideInfo(null);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void cancleOrderEvent(CancelOrderEvent cancelOrder){
		// Only a confirmed cancellation clears the order point; other CancelOrderEvents are
		// ignored.
		if(cancelOrder.isCancel()){
			showOrderStatusPoint(false);
		}
	}
	
	/*启动APP时，查询订单是否存在的定时器*/
	class TimerTaskTest extends TimerTask{
		/**
		 * Runs on the Timer's background thread and hands polling to the main-looper handler. When
		 * the user is logged out, it clears the order point instead.
		 */
		@Override
		public void run() {
			try {
				// isUserLogin reads the stored "islogin" flag; the handler checks login again
				// through LoginedUtil and also checks foreground state.
				if(isUserLogin()){
					Message msg = handler.obtainMessage();
					msg.arg1 = 0;
					handler.sendMessage(msg);
				}else{
					showOrderStatusPoint(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void checkToShowServiceTell(ServiceTellEvent serviceTellEvent) {
		String serviceTel = SharePreferencesUtil.get(getContext(), "serviceTell", "").toString();
		String serviceTellFromLocation = SharePreferencesUtil.get(getContext(), "serviceTellFromLocation", "").toString();

		// Acts only when the event asks to show the number and no user-configured number is
		// stored; a non-empty serviceTell leaves the text and toTellNum untouched. The location
		// number wins over HOT_LINE.
		if(serviceTellEvent.showServiceTell && serviceTel.equals("")){
			if(TextUtils.isEmpty(serviceTellFromLocation)) {
				tellNo.setText(getContext().getResources().getString(R.string.hot_line) + HOT_LINE);
				toTellNum = HOT_LINE;
			} else {
				tellNo.setText(getContext().getResources().getString(R.string.hot_line) + serviceTellFromLocation);
				toTellNum = serviceTellFromLocation;
			}
		}
	}

	/**
	 * Default thread mode. onResume also calls this directly with null, and the argument is never
	 * read.
	 */
	@Subscribe
	public void updateLeftSlideInfo(UpdateSlideInfoEvent updateSlideInfoEvent){
		presenter.getLeftSilderInfo();
	}

	public void updateActivityList(){
		// With dynamic rows, every row titled "活动" hands its message view to the promotion view;
		// if no row matches, nothing is updated. Otherwise the static header's hint is used.
		if(dynamicPagesSuccess){
			if(listItemLayout!= null && listItemLayout.getChildCount()>0){
				for(int i = 0;i<listItemLayout.getChildCount();i++){
					if(((LeftSliderListItemLayout)listItemLayout.getChildAt(i)).getTitleName().equals("活动")){
						eventPromotionView.updateSlideMenuEventPromotionList(((LeftSliderListItemLayout)listItemLayout.getChildAt(i)).getMessageView(),recyclerView);
					}
				}
			}
		}else{
			eventPromotionView.updateSlideMenuEventPromotionList(tvActiveHint,recyclerView);
		}
	}

	@Override
	public void getLeftSliderDataSuccess(LeftSilderData leftSilderData) {
		// Cleared before rebuilding, so a later failure leaves the layout alone unless another
		// city change sets the flag again.
		isChangedCity = false;
		Glide.with(this)
				.load(leftSilderData.getPayload().getUserInfoData().getUserAvatar())
				.error(R.mipmap.icon_head_portrait)
				.into(headPic);
		phoneNo.setText(leftSilderData.getPayload().getUserInfoData().getNickName());

		// A null or empty list keeps the previous tags rather than clearing them; the vertical
		// list below follows the same rule.
		if(leftSilderData.getPayload().getHorizontalListData()!= null && leftSilderData.getPayload().getHorizontalListData().size()> 0){
			horizontalTagLayout.removeAllViews();
			for(int i = 0;i<leftSilderData.getPayload().getHorizontalListData().size();i++){
				horizontalTagLayout.addView(new LeftSilderTagLayout(getContext(),this,leftSilderData.getPayload().getHorizontalListData().get(i)),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		if(leftSilderData.getPayload().getVerticalListData()!= null && leftSilderData.getPayload().getVerticalListData().size() > 0){
			listItemLayout.removeAllViews();
			for(int i = 0;i<leftSilderData.getPayload().getVerticalListData().size();i++){
				listItemLayout.addView(new LeftSliderListItemLayout(getContext(),this,leftSilderData.getPayload().getVerticalListData().get(i)),new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
		// Example: after a fallback put the header in listItemLayout, a success with an empty
		// vertical list keeps the header and leaves this false. A non-empty list replaces the
		// header and sets it true.
		dynamicPagesSuccess = headerView.getParent() != listItemLayout;
		rootView.requestLayout();
		updateActivityList();
	}

	@Override
	public void getLeftSliderDataFail() {
		// Failures outside a city change keep the current menu as it is.
		if(isChangedCity){
			isChangedCity = false;
			dynamicPagesSuccess = false;
			listItemLayout.removeAllViews();
			if(horizontalTagLayout.getChildCount()>1){
				// 只保留第一个标签，从后往前移除其余标签
				for(int i = horizontalTagLayout.getChildCount() - 1; i >= 1; i--){
					horizontalTagLayout.removeViewAt(i);
				}
			}
			// removeAllViews above has already detached headerView if it was attached here, so
			// adding it again does not fail on an existing parent.
			listItemLayout.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			rootView.requestLayout();
			updateActivityList();
		}

	}

	public SliderPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if(presenter != null) {
			// The null check covers a fragment destroyed before initData created the presenter.
			presenter.unregister();
		}
	}
	
	private boolean isUserLogin(){
		// The flag is stored as an Integer: only 1 counts as logged in, and the default 0 or any
		// other value does not.
		Integer status = (Integer) SharePreferencesUtil.get(getContext(), "islogin", 0);
		if(status != null && status == 1){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void executeCancel() {
		// Dismisses only a dialog that is showing.
		if (tellPhoneDialog.isVisible())
			tellPhoneDialog.dismiss();
	}

	@Override
	public void executeConfirm() {
		if (tellPhoneDialog.isVisible()){
			// setPermission must have been called before confirm is pressed. The dialog is
			// dismissed only when the permission is granted; a denial or an error leaves it open.
			permission.request("android.permission.CALL_PHONE")
					.subscribe(new Observer<Boolean>() {

						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable e) {

						}

						@Override
						public void onNext(Boolean granted) {
							if (granted) {
								// Dials directly with the number picked by showUserPhone or
								// checkToShowServiceTell.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + toTellNum));
								getActivity().startActivity(intent);

								tellPhoneDialog.dismiss();
							}
						}
					});
		}
	}

	/**
	 * Supplied by the host through setPermission and used only by executeConfirm.
	 */
	private RxPermissions permission;
	public void setPermission(RxPermissions permission){
		this.permission =permission;
	}

	/**
	 * The dialog's middle action is a no-op here.
	 */
	@Override
	public void executeMiddle() {

	}

	/**
	 * Uploads the exposed promotion list first, then the activity description. The identifier
	 * strings are passed through as given.
	 */
	@Override
	public void browseDataGrab(String pageName, List<EventPromotionData.PayLoad.EventPromotionBean> eventPromotionDataList) {
		// 侧边栏---活动曝光数据收集
		uploadNativeBehavior("1026002000", "1026002012", 4, "", getArg(new String[]{"promotionEventDataList"}, new Object[]{eventPromotionDataList}));

		// With dynamic rows, each row titled "活动" reports its own title; otherwise the static
		// header hint's current text is reported.
		if(dynamicPagesSuccess){
			if(listItemLayout!= null && listItemLayout.getChildCount()>0){
				for(int i = 0;i<listItemLayout.getChildCount();i++){
					if(((LeftSliderListItemLayout)listItemLayout.getChildAt(i)).getTitleName().equals("活动")){
						uploadNativeBehavior("1026002000", "1026002014", 4, "", getArg(new String[]{"slideMenuActivityDesc"}, new String[]{((LeftSliderListItemLayout) listItemLayout.getChildAt(i)).getTitleName().toString()}));
					}
				}
			}
		}else{
			uploadNativeBehavior("1026002000", "1026002014", 4, "", getArg(new String[]{"slideMenuActivityDesc"}, new String[]{tvActiveHint.getText().toString()}));
		}
	}

	/**
	 * The item index is sent as a string together with the clicked promotion.
	 */
	@Override
	public void clickDataGrab(String pageName, EventPromotionData.PayLoad.EventPromotionBean eventPromotionData, int index) {
		// 侧边栏---条目点击数据收集
		uploadNativeBehavior("1026002000", "1026002013", 8, "", getArg(new String[]{"promotionEventData", "promotionEventIndex"}, new Object[]{eventPromotionData, String.valueOf(index)}));
	}
}
