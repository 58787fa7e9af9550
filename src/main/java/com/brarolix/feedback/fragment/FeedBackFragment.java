/*
 * The feedback and issue-upload form. newInstance packs the order id, order type and source into
 * the arguments. initView binds the views and photo grid and creates the view impl and presenter,
 * and for the issue-upload source it also mounts MultipleChoiceFragment and shows the prompt bar.
 * initEvent, which uses the presenter and activity set in initView, wires submit, requests order
 * details by type and starts with submit disabled. Picked photos come back through the host
 * activity into dealImageData, which refills the list shared with PhotoAdapter.
 */
package com.brarolix.feedback.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.picture.PhotoPicker;
import com.example.picture.PhotoPreview;
import com.example.picture.adapter.PhotoAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.prilanex.theme.enu.FeedbackFromSource;
import com.prilanex.theme.fragment.AbstractBaseFragment;
import com.brarolix.feedback.activity.FeedBackActivity;
import com.brarolix.feedback.enu.OrderType;
import com.brarolix.feedback.presenter.FeedBackPresenter;
import com.brarolix.feedback.view.impl.FeedBackViewImpl;
import com.yhy.feedback.R;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends AbstractBaseFragment {
	public static final String ORDER_ID = "order_Id";
	public static final String ORDER_TYPE = "order_type";
	private static final int RENTAL = 2;
	private static final int CHARGE = 4;
	private String orderId;
	private EditText contacts,content;
	private Button submit;
	private FeedBackPresenter presenter;
	private int orderType;
	private View view;
	private RecyclerView recyclerView;
	private PhotoAdapter photoAdapter;
	private TextView promptBar;
	private int fromPageFlage;
	private TextView feedBackTitle;
	private FeedBackActivity activity;

	/**
	 * The same instance is given to PhotoAdapter and to the picker and preview. It is therefore
	 * changed in place with remove, clear and addAll, never reassigned.
	 */
	private ArrayList<String> selectedPhotos = new ArrayList<>();
	public static FeedBackFragment newInstance(String orderId, int orderType, int fromPageSource) {
		Bundle bundle = new Bundle();
		bundle.putString(ORDER_ID, orderId);
		bundle.putInt(ORDER_TYPE, orderType);
		bundle.putInt(FeedbackFromSource.FROM_FLAG_NAME.getName(), fromPageSource);
		FeedBackFragment fragment  = new FeedBackFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent and stored so initView can look up child views.
		view = inflater.inflate(R.layout.frag_feedback, null);
		return view;
	}

	@Override
	protected void initView() {
		contacts = (EditText)view.findViewById(R.id.contacts);
		contacts.requestFocus();
		// The phone number is prefilled only when the stored islogin flag is exactly 1.
		if(isUserLogin()){
			String phoneNo = (String) SharePreferencesUtil.get(getActivity(), "phoneNo", "");
			contacts.setText(phoneNo);
		}

		content = (EditText)view.findViewById(R.id.content);
		// content requests focus after contacts, so content ends up holding the focus.
		content.requestFocus();

		submit = (Button)view.findViewById(R.id.submit);
		promptBar = (TextView)view.findViewById(R.id.prompt_bar);
		feedBackTitle = (TextView)view.findViewById(R.id.feedBackTitle);

		feedBackTitle.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(feedBackTitle, View.GONE);

		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
		// Four columns; orientation 1 is the vertical orientation of StaggeredGridLayoutManager.
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,1));

		photoAdapter = new PhotoAdapter(getActivity(),selectedPhotos);
		photoAdapter.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
			@Override
			public void onItemClick(View view, int position) {
				if(R.id.add_pic == view.getId()){
					// The picker starts from the current selection, capped at the adapter's
					// maximum. Its result reaches the host activity's onActivityResult, which
					// calls dealImageData.
					PhotoPicker.builder()
							.setPhotoCount(photoAdapter.getMAX())
							.setShowCamera(true)
							.setPreviewEnabled(false)
							.setSelected(selectedPhotos)
							.start(getActivity());
				}

				if(R.id.deleteBtn == view.getId()){
					// Removes the photo by its adapter position, then refreshes the grid and
					// rechecks the photo state for issue uploads.
					selectedPhotos.remove(position);
					photoAdapter.notifyDataSetChanged();
					changeCheckPhotoView();
				}

				if(R.id.iv_photo == view.getId()){
					PhotoPreview.builder()
							.setPhotos(selectedPhotos)
							.setCurrentItem(position)
							.setShowDeleteButton(false)
							.start(getActivity());
				}

			}

		});

		fromPageFlage = this.getArguments().getInt(FeedbackFromSource.FROM_FLAG_NAME.getName());
		// The cast requires the host activity to be FeedBackActivity; the presenter and submit
		// binding use it.
		activity = (FeedBackActivity)getActivity();
		FeedBackViewImpl feedBackView = new FeedBackViewImpl(activity,contacts,content,submit,fromPageFlage);
		presenter = new FeedBackPresenter(activity, feedBackView);
		recyclerView.setAdapter(photoAdapter);
		// The issue-upload source changes the hint and the presenter's source, mounts the issue
		// checklist, and shows the prompt bar.
		if(fromPageFlage==FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()){
			content.setHint(getResources().getString(R.string.feedback_input_issue_hint_content));
			presenter.setFromPageSource(FeedbackFromSource.FROM_ISSUE_UPLOAD);
			changeView();
			feedBackTitle.setText(getString(R.string.issue_upload));
			promptBar.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(promptBar, View.VISIBLE);
		}else{
			content.setHint(getResources().getString(R.string.feedback_input_content));
			presenter.setFromPageSource(FeedbackFromSource.FROM_FEEDBACK);
			feedBackTitle.setText(getString(R.string.feedback));
			promptBar.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(promptBar, View.GONE);
		}

	}

	private boolean isUserLogin() {
		// A missing flag defaults to 0, which means not logged in.
		Integer loginFlag = (Integer)SharePreferencesUtil.get(getActivity(), "islogin", 0);
        return loginFlag != null && loginFlag == 1;
    }

	private void changeView() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		MultipleChoiceFragment fragment = new MultipleChoiceFragment();
		orderType = this.getArguments().getInt(ORDER_TYPE);
		// Types 2, 4 and 16 map to RENTAL, CHARGE and BOOK. Any other type leaves the checklist
		// fragment without parameters.
		if (orderType == 2) {
			fragment.setParam(presenter,OrderType.RENTAL);
		}else if (orderType == 4) {
			fragment.setParam(presenter,OrderType.CHARGE);
		} else if(orderType == 16) {
			fragment.setParam(presenter,OrderType.BOOK);
		}
		VdsAgent.onFragmentTransactionReplace(ft, R.id.top_container, fragment,
				ft.replace(R.id.top_container,fragment));
		// This commit does not throw if the activity's state has already been saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void initData() {
		orderId = this.getArguments().getString(ORDER_ID);

	}

	@Override
	protected void initEvent() {
		activity.getBinding().clicks(submit, presenter.getSubmitAction());
		orderType = this.getArguments().getInt(ORDER_TYPE);
		// This stays null for types other than 2, 4 and 16. For example, the default type 1 sends
		// a null source type to the presenter.
		String sourceType = null;
		if (orderType==2) {
			//租车
			presenter.requestRental(orderId);
			sourceType = OrderType.RENTAL.getCode()+"";
		}

		if (orderType==4) {
			//充电
			presenter.requestCharge(orderId);
			sourceType =OrderType.CHARGE.getCode()+"";
		}
		if (orderType==16) {
			//预约租车
			presenter.requestBookOrderDetail();
			sourceType =OrderType.BOOK.getCode()+"";
		}



		presenter.setSourceIdAndType(orderId,sourceType);
		presenter.dealTextChange();
		// Submit starts unclickable and at 30% opacity.
		submit.setClickable(false);
		submit.setAlpha(0.3f);
	}

	/**
	 * A null intent or a missing extra clears the whole selection. A returned list replaces the
	 * selection rather than adding to it, since the picker was seeded with the full previous
	 * selection.
	 */
	public void dealImageData(Intent data) {
		ArrayList<String> photos = null;
		if (data != null) {
			photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
		}
		selectedPhotos.clear();
		if (photos != null) {
			selectedPhotos.addAll(photos);
		}
		photoAdapter.notifyDataSetChanged();
		changeCheckPhotoView();
	}

	public void changeCheckPhotoView(){
		// Only the issue-upload source asks the presenter to check the photos.
		if(fromPageFlage == FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()) {
			presenter.checkHavePhoto(selectedPhotos);
		}
	}

	/**
	 * Returns the live list rather than a copy, so the caller sees later changes.
	 */
	public List<String> getSelectedPhotos(){
		return selectedPhotos;
	}
}
