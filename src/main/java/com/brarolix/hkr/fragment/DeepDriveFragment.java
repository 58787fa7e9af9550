/*
 * Shows the deep test-drive page in a progress web view hosted by DeepDriveActivity, and picks its
 * address from the stored network environment flag. The custom web view client sends telephone
 * links through a CALL_PHONE check, turns hkrdrive links into a business-line switch that closes
 * the activity, and loads every other link itself. initEvent passes downloads to an external
 * viewer and copies page titles to the activity. onCreateView sets the activity and layout, and
 * initView must run before initData and initEvent because both use the web view.
 */
package com.brarolix.hkr.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.brarolix.hkr.R;
import com.brarolix.hkr.activity.DeepDriveActivity;
import com.rental.map.event.SwitchBusinessLineEvent;
import com.rental.theme.component.webview.IProgressWebView;
import com.rental.theme.component.webview.OnIWebViewListener;
import com.rental.theme.enu.EnvironmentTypeStatus;
import com.rental.theme.fragment.AbstractBaseFragment;
import com.rental.theme.utils.FileUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

public class DeepDriveFragment extends AbstractBaseFragment {

	/**
	 * Cast in onCreateView, so hosting this fragment in another activity throws
	 * ClassCastException.
	 */
	private DeepDriveActivity activity;
	private View view;
	private IProgressWebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.web_progress, null);
		activity = (DeepDriveActivity) getActivity();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView() {
		webView = view.findViewById(R.id.webview);
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected void initData() {

		String url;

		if (null!=getContext()){
			// The flag defaults to the release code. Test and RC codes select their own hosts, and
			// any other value or a missing context uses the release address, each passed through
			// FileUtil.onFilesHost.
			if (EnvironmentTypeStatus.TEST_ENVIRONMENT.getCode() == (Integer) SharePreferencesUtil.get(getContext(), "net_environment_flag", EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())) {

				//以下是生态 深度试驾test环境地址
				url = FileUtil.onFilesHost("https://platform-te.drive-portal.example/popularize/test-drive.html");

			}else if (EnvironmentTypeStatus.RC_ENVIRONMENT.getCode() == (Integer)SharePreferencesUtil.get(getContext(), "net_environment_flag",EnvironmentTypeStatus.RELEASE_ENVIRONMENT.getCode())){

				//以下是生态 深度试驾 预发环境地址
				url = FileUtil.onFilesHost("https://platform-rc.drive-portal.example/popularize/test-drive.html");

			}else {

				//以下是生态 深度试驾 正式环境地址
				url = FileUtil.onFilesHost("https://platform.drive-portal.example/popularize/test-drive.html");

			}
		}else {

			//以下是生态 深度试驾 正式环境地址
			url = FileUtil.onFilesHost("https://platform.drive-portal.example/popularize/test-drive.html");

		}

		webView.loadUrl(url);
	}

	@Override
	protected void initEvent() {
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// Downloads leave the web view, and the URL goes to whatever app handles
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		webView.setIWebViewListener(new OnIWebViewListener() {
			@Override
			public void onRefreshTitleView(String title){
				// A null or empty page title falls back to title_deep_drive.
				activity.setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.title_deep_drive) : title);
			}

			@Override
			public void onRefreshCloseView(){

			}

			@Override
			public void onOverrideUrl(String url){

			}
		});
	}

	public void startDeepDrive(){
		SwitchBusinessLineEvent businessLine = new SwitchBusinessLineEvent();
		businessLine.setBusinessLine(3);
		EventBus.getDefault().post(businessLine);
		activity.finish();
	}

	/**
	 * H5 拨打电话需检测拨打电话权限
	 */
	private void checkPermission(Intent intent) {

		// From Android M on, a missing grant only requests CALL_PHONE with request code 0, and
		// this intent is not started.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (activity.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 0);
			} else {
				startActivity(intent);
			}
		} else {
			startActivity(intent);
		}
	}

	private class MyWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Matching uses contains, so the scheme may appear anywhere in the URL. Every branch
			// returns true, so the else branch must load the page itself, and it reports that load
			// to VdsAgent.
			if(url.contains("tel:")){
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_CALL, uri);
				checkPermission(intent);
			}else if (url.contains("hkrdrive:")){
				startDeepDrive();
			}
			else{
				view.loadUrl(url);
				VdsAgent.loadUrl((View) view, url);
			}
			return true;
		}
	}
}
