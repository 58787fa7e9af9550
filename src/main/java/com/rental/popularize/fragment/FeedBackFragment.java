/*
 * Screen for sending feedback or reporting an order issue, with a contact field, a text field, a
 * photo grid and a submit button. newInstance stores the order id, order type and source flag in
 * the arguments. initView builds the views and the FeedBackPresenter, initData reads the order id,
 * and initEvent binds submit and requests the order details for the type. When the flag is the
 * issue-upload code, a MultipleChoiceFragment fills top_container and photo changes are reported
 * to the presenter. The host must be a FeedBackActivity, which hands picker results back through
 * dealImageData.
 */
package com.rental.popularize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.framework.utils.SharePreferencesUtil;
import com.rental.commonlib.picture.PhotoPicker;
import com.rental.commonlib.picture.PhotoPreview;
import com.rental.commonlib.picture.adapter.PhotoAdapter;
import com.rental.popularize.R;
import com.rental.popularize.activity.FeedBackActivity;
import com.rental.popularize.enu.OrderType;
import com.rental.popularize.presenter.FeedBackPresenter;
import com.rental.popularize.view.impl.FeedBackViewImpl;
import com.rental.theme.enu.FeedbackFromSource;
import com.rental.theme.fragment.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends AbstractBaseFragment {
    private View view;
    private EditText contacts;
    private EditText content;
    private Button submit;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    /**
     * Shared with PhotoAdapter and the picker. The list object is kept and only its contents
     * change, so the adapter sees updates after notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private FeedBackPresenter presenter;
    private FeedBackActivity activity;
    private TextView promptBar;
    private TextView feedBackTitle;
    private int fromPageFlage;
    private int orderType;
    /**
     * Order type codes compared with the ORDER_TYPE argument. Booking orders use 16, which is
     * compared inline.
     */
    private static final int RENTAL= 2;
    private static final int CHARGE=4;
    private String orderId;
    public static final String ORDER_ID ="order_Id";
    public static final String ORDER_TYPE ="order_type";

    /**
     * fromPageFlag is stored under the key from FeedbackFromSource.FROM_FLAG_NAME, and initView
     * reads it back with that key.
     */
    public static FeedBackFragment newInstance(String orderId ,int orderType,int fromPageFlag) {
        Bundle args = new Bundle();
        args.putString(ORDER_ID, orderId);
        args.putInt(ORDER_TYPE,orderType);
        args.putInt(FeedbackFromSource.FROM_FLAG_NAME.getName(),fromPageFlag);
        FeedBackFragment fragment = new FeedBackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_feedback, null);
        return view;
    }

    @Override
    protected void initView() {
        contacts = view.findViewById(R.id.contacts);
        contacts.requestFocus();
        // A logged-in user gets the saved phone number filled in.
        if (isUserLogin()){
           String phoneNo = (String) SharePreferencesUtil.get(getActivity(), "phoneNo", "");
            contacts.setText(phoneNo);
        }

        content = view.findViewById(R.id.content);
        // Called after the contacts field's requestFocus, so focus ends up on the content field.
        content.requestFocus();
        submit = view.findViewById(R.id.submit);
        promptBar = view.findViewById(R.id.prompt_bar);
        feedBackTitle = view.findViewById(R.id.feedBackTitle);
        // The title is hidden here, even though its text is set further down for both modes.
        feedBackTitle.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(feedBackTitle, View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Photo thumbnails are laid out in four vertical columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        photoAdapter.setOnItemClickLitener(new PhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // One listener serves three views, and the clicked view's id decides between
                // adding, deleting and previewing.
                if (R.id.add_pic == view.getId()) {
                    // The picker opens with the current selection and the adapter's maximum count.
                    // Its result comes back to the host activity.
                    PhotoPicker.builder()
                            .setPhotoCount(photoAdapter.getMAX())
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(FeedBackFragment.this.getActivity());
                }
                if (R.id.deleteBtn == view.getId()) {
                    // The photo is removed by position, then the grid is refreshed and the change
                    // reported, so issue-upload mode can check photos again.
                    selectedPhotos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                    changeCheckPhotoView();
                }
                if (R.id.iv_photo == view.getId()) {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(FeedBackFragment.this.getActivity());
                }
            }
        });
        fromPageFlage = getArguments().getInt(FeedbackFromSource.FROM_FLAG_NAME.getName());
        // Throws ClassCastException unless the host activity is a FeedBackActivity.
        activity = (FeedBackActivity) getActivity();

        FeedBackViewImpl feedBackView = new FeedBackViewImpl(activity, contacts,content,submit,fromPageFlage);
        presenter = new FeedBackPresenter(activity, feedBackView);
        recyclerView.setAdapter(photoAdapter);

        // Issue-upload mode sets the issue hint, the checkbox fragment and the prompt bar. Any
        // other flag is treated as plain feedback.
        if(fromPageFlage==FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()){
            content.setHint(getResources().getString(R.string.feedback_input_issue_hint_content));
            presenter.setFromPageSource(FeedbackFromSource.FROM_ISSUE_UPLOAD);
            changeView();
            feedBackTitle.setText(getString(R.string.issue_upload));
            promptBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(promptBar, View.VISIBLE);
        }else {
            content.setHint(getResources().getString(R.string.feedback_input_content));
            presenter.setFromPageSource(FeedbackFromSource.FROM_FEEDBACK);
            feedBackTitle.setText(getString(R.string.feedback));
            promptBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(promptBar, View.GONE);
        }

    }

    private boolean isUserLogin(){
        Integer isLogin= (Integer) SharePreferencesUtil.get(getActivity(),"islogin", 0);
        if(isLogin!=null && isLogin==1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * The order type argument chooses the OrderType: 2 is rental, 4 is charge and 16 is booking.
     * Any other value leaves the fragment without setParam.
     */
    private void changeView() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        MultipleChoiceFragment multipleFragment = new MultipleChoiceFragment();
        orderType =getArguments().getInt(ORDER_TYPE);
        if(orderType==RENTAL){
            multipleFragment.setParam(presenter, OrderType.RENTAL);
        }else if(orderType==CHARGE){
            multipleFragment.setParam(presenter, OrderType.CHARGE);
        }else if(orderType==16){
            multipleFragment.setParam(presenter, OrderType.BOOK);
        }

        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.top_container, multipleFragment,
                fragmentTransaction.replace(R.id.top_container, multipleFragment));
        // The replace is committed even after state has been saved, at the cost of losing it if
        // state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        orderId = getArguments().getString(ORDER_ID);
    }

    @Override
    protected void initEvent() {
        // Submit clicks go to the presenter's action through the activity's binding.
        activity.getBinding().clicks(submit, presenter.getSubmitAction());

        orderType = getArguments().getInt(ORDER_TYPE);
        // Stays null for order types other than 2, 4 and 16, and that null is passed to
        // setSourceIdAndType.
        String orderType_code=null;

        if(orderType==RENTAL){
            presenter.requestRental(orderId);
            orderType_code=OrderType.RENTAL.getCode() + "";

        }
        if(orderType==CHARGE){
            presenter.requestCharge(orderId);
            orderType_code=OrderType.CHARGE.getCode() + "";
        }
        if(orderType==16){
            // The booking request does not pass the order id.
            presenter.requestBookOrderDetail();
            orderType_code=OrderType.BOOK.getCode() + "";
        }
        presenter.setSourceIdAndType(orderId,orderType_code);

        presenter.dealTextChange();

        // Submit starts disabled and dimmed to 30% opacity.
        submit.setClickable(false);
        submit.setAlpha(0.3f);
    }

    /**
     * Replaces the selection with the SELECTED_PHOTOS list. A null intent or a missing extra
     * clears all photos.
     */
    public void dealImageData(Intent data) {
        ArrayList<String> lists = null;
        if (data != null) {
            lists = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        selectedPhotos.clear();
        if (lists != null) {
            selectedPhotos.addAll(lists);
        }

        photoAdapter.notifyDataSetChanged();
        changeCheckPhotoView();
    }

    public void changeCheckPhotoView() {
        // Only issue-upload mode reports the photo list to the presenter.
        if (fromPageFlage == FeedbackFromSource.FROM_ISSUE_UPLOAD.getCode()) {
            presenter.checkHavePhoto(selectedPhotos);
        }
    }

    /**
     * Returns the live list used by the adapter, not a copy.
     */
    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }
}
