/*
 * Overlay that fetches guide images for a vehicle model and shows them in a CycleViewPager page
 * added to a container supplied by the caller. show starts a DoAfterUnlockModel request while the
 * optional layer view shows loading. On success, setImage loads the images; when there are any,
 * showWindow attaches and sizes the page and a browse event is reported. The model id also serves
 * as a SharedPreferences key: showWindow stores true under it, and the never-prompt checkbox
 * stores its checked state under it. The close button reports a close event and removes the page;
 * selecting any page other than the first reports a slide event.
 */
package com.rental.currentorder.comp;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.DensityUtils;
import com.soltevio.framework.utils.ScreenUtils;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.soltevio.netmodule.bean.order.DoAfterUnlockData;
import com.soltevio.netmodule.client.OnGetDataListener;
import com.rental.currentorder.R;
import com.rental.currentorder.model.DoAfterUnlockModel;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.utils.JudgeNullUtil;
import com.rental.theme.view.IOrderLayerView;

/**
 * 提示页
 */
public class DoAfterUnlock implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Browse fires after the page is shown with images, slide fires on each selection of a page
	 * other than the first, and close fires when the close image is tapped.
	 */
	public interface OnUsingCarDataGrabListener {
		/**
		 * 显示对话框被用户浏览
		 */
		void onBrowseDataGrab();
		/**
		 * 显示对话框被用户滑动
		 */
		void onSlideDataGrab();
		/**
		 * 显示对话框被用户关闭
		 */
		void onCloseDataGrab();
	}

	/**
	 * Optional; each call site checks for null before using it.
	 */
	private OnUsingCarDataGrabListener onUsingCarDataGrabListener = null;

	private Context context;
	private CycleViewPager cyclePage;
	private View page;
	private View cancelBtn;
	private CheckBox neverPromptCB;
	private ViewGroup container;
	/**
	 * May be null, in which case the loading indicator calls are skipped.
	 */
	private IOrderLayerView layerView;

	/**
	 * 车型id
	 */
	private String vehicleModeId;
	/**
	 * 开锁指导图片标志
	 */
	private Boolean flag;
	/**
	 * 是否是从菜单跳过来的提示
	 */
	private boolean menuFlag;
	/**
	 * 宽高常量
	 */
	private static final double DEFAULT_MULTIPLE = 1.4f;
	/**
	 * Margin in dp, subtracted from the screen width to get the pager width and again from the
	 * pager height.
	 */
	private static final int DEFAULT_MARGIN = 80;
	/**
	 * Height in dp added back when the pager height is computed.
	 */
	private static final int DEFAULT_HEIGHT = 60;

	/**
	 * Builds and wires the page right away, but nothing is attached to the container until a
	 * successful request with images reaches showWindow.
	 */
	public DoAfterUnlock(Context context, ViewGroup container, IOrderLayerView layerView) {
		this.context = context;
		this.container = container;
		this.layerView = layerView;
		init();
	}

	public void setOnUsingCarDataGrabListener(OnUsingCarDataGrabListener l) {
		onUsingCarDataGrabListener = l;
	}

	private void init() {

		// Inflated with no parent, so showWindow gives it full-size layout params before adding it
		// to the container.
		page = View.inflate(context, R.layout.do_after_unlock_page, null);
		cyclePage = (CycleViewPager) page.findViewById(R.id.view);

		// 设置事件
		cancelBtn = page.findViewById(R.id.imageView);
		cancelBtn.setOnClickListener(this);
		neverPromptCB = (CheckBox) page.findViewById(R.id.checkBox);
		neverPromptCB.setOnCheckedChangeListener(this);
		// 消费页面点击事件
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler only reports the click to VdsAgent.
				VdsAgent.onClick(this, v);
			}
		});

		cyclePage.setOnPageSlideListener( new CycleViewPager.OnPageSlideListener() {
			@Override
			public void onPageSlide(int position) {
				// Position 0 is skipped because CycleViewPager selects it itself on load, so going
				// back to the first page is not reported either.
				if (onUsingCarDataGrabListener != null && position != 0) {
					onUsingCarDataGrabListener.onSlideDataGrab();
				}
			}
		});
	}

	/**
	 * 显示开启提示并判断是否展示
	 * 
	 * @param modeId 车型Id
	 */
	public boolean show(String modeId) {
		// flag is reset to false so that an earlier call cannot suppress the unlock-success
		// notice. The method returns flag as it stands when requestData returns.
		vehicleModeId = modeId;
		flag = false;
		requestData(modeId);
		return flag;
	}

	/**
	 * The method returns menuFlag, and flag takes the same value. With true, both showWindow and
	 * showLockSuccess skip the unlock-success notice.
	 */
	public boolean show(String modeId, boolean menuFlag) {
		vehicleModeId = modeId;
		this.menuFlag = menuFlag;
		requestData(modeId);
		flag = menuFlag;
		return flag;
	}

	/**
	 * 显示对话框
	 */
	private void showWindow() {
		// Marks this model id as shown; unchecking the checkbox later can overwrite the value with
		// false.
		SharePreferencesUtil.put(context, vehicleModeId, true);
		page.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(page);

		// 根据屏幕宽度设置大小
		int appWidth = ScreenUtils.getScreenWidth(context);
		// Example: on a screen 1080 px wide where 80 dp is 240 px, w2 is 840.
		int w2 = appWidth - DensityUtils.dp2px(context, DEFAULT_MARGIN);
		// The float constant 1.4f widens to slightly less than 1.4, so 840 gives 1175.99998, which
		// truncates to 1175 rather than 1176.
		int h2 = (int) (w2 * DEFAULT_MULTIPLE);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) cyclePage
				.getLayoutParams(); // 取控件cyclePage当前的布局参数

		linearParams.width = w2;
		// Continuing the example, with 60 dp as 180 px the height is 1175 - 240 + 180 = 1115. In
		// general it is 20 dp less than 1.4 times the width.
		linearParams.height = h2 - DensityUtils.dp2px(context, DEFAULT_MARGIN)
				+ DensityUtils.dp2px(context, DEFAULT_HEIGHT);

		cyclePage.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件cyclePage

		// flag is false after the one-argument show, so only that path can reach the notice, and
		// showLockSuccess still checks menuFlag.
		if (!flag) {
			showLockSuccess();
		}
	}

	/**
	 * 显示开锁成功提示页
	 */
	private void showLockSuccess() {
		if (!menuFlag) {
			new JMessageNotice(context, context.getResources().getString(R.string.unlock_success)).show();
		}
	}

	/**
	 * 隐藏对话框
	 */
	public void hidden() {
		// removeView does nothing when the page is not a child, so calling this more than once has
		// no further effect.
		container.removeView(page);
	}

	@Override
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		// Only the close image uses this listener; any other id does nothing.
		if (view.getId() == R.id.imageView) {
			if (onUsingCarDataGrabListener != null) {
				onUsingCarDataGrabListener.onCloseDataGrab();
			}
			hidden();
		}
	}

	/**
	 * 请求数据
	 */
	private void requestData(String modeId) {
		// Loading is shown before the request and hidden in both success and fail; complete does
		// nothing.
		if (layerView != null) {
			layerView.showOrderLoading();
		}
		new DoAfterUnlockModel(context).request(
				new OnGetDataListener<DoAfterUnlockData>() {
			@Override
			public void success(DoAfterUnlockData doAfterUnlockData) {
				if (layerView != null) {
					layerView.hideOrderLoading();
				}
				setImage(doAfterUnlockData);

			}

			@Override
			public void fail(DoAfterUnlockData doAfterUnlockData, String msg) {
				if (layerView != null) {
					layerView.hideOrderLoading();
				}
			}

			@Override
			public void complete() {
			}
		}, modeId);
	}

	/**
	 * 拿到图片并显示
	 * @param doAfterUnlockData 数据
	 */
	private void setImage(DoAfterUnlockData doAfterUnlockData) {
		// A null payload, as judged by JudgeNullUtil, and an empty payload both end with the same
		// notice and no page. initData still runs for an empty payload and inflates a carousel
		// with no pages. Only a non-empty payload shows the page and reports a browse event.
		if (getPicSuccess(doAfterUnlockData)) {
			if (isNoPic(doAfterUnlockData)) {
				flag = true;
			}
			cyclePage.initData(doAfterUnlockData.getPayload());
			if (doAfterUnlockData.getPayload() == null || doAfterUnlockData.getPayload().isEmpty()) {
				new JMessageNotice(context, "暂未配置相关图片").show();
			} else {
				showWindow();
				if (onUsingCarDataGrabListener != null) {
					onUsingCarDataGrabListener.onBrowseDataGrab();
				}
			}
		} else {
			new JMessageNotice(context, "暂未配置相关图片").show();
		}
	}
	
	/**
	 * 返回没有图片标志
	 * @param doAfterUnlockData data
	 * @return flag
	 */
	private static boolean isNoPic(DoAfterUnlockData doAfterUnlockData) {
		// Called only after getPicSuccess has passed, so getPayload is expected to be non-null
		// here.
		return doAfterUnlockData.getPayload().isEmpty();
	}
	
	/**
	 * 返回图片数据是否存在
	 * @param doAfterUnlockData data
	 * @return flag
	 */
	private static boolean getPicSuccess(DoAfterUnlockData doAfterUnlockData) {
		return JudgeNullUtil.isObjectNotNull(doAfterUnlockData.getPayload());
	}

	/**
	 * 保存不再提示的勾选状态
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		VdsAgent.onCheckedChanged(this, compoundButton, b);
		// The state is stored only on API levels above 19 (KITKAT); on 19 and below, toggling the
		// checkbox stores nothing.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			SharePreferencesUtil.put(context, vehicleModeId, b);
		}
	}
}
