/*
 * Shows one violation record loaded by id, and lets the user attach up to nine proof photos and
 * submit them. init runs initView, which builds the views and the photo grid, and then initData,
 * which reads the record id from the intent and asks the presenter for details. The presenter
 * answers through showDataSuccess, showDataFail or showNetError. Picked photos come back through
 * onActivityResult to dealImageData, the presenter uploads them, and they land in selectedPhotos
 * via setUploadPhotos. The submit button then sends selectedPhotos with the record id, so
 * selectedPhotos and needUploadPhotos are the state shared by the grid, the picker and the upload
 * callbacks.
 */
package com.brarolix.userinfomodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.prilanex.theme.activity.PrilaNexBase;
import com.prilanex.theme.component.FontIcon;
import com.prilanex.theme.component.JMessageNotice;
import com.prilanex.theme.event.ShowBookOrderCardEvent;
import com.prilanex.theme.router.HkrRouter;
import com.brarolix.userinfomodule.R;
import com.brarolix.userinfomodule.adapter.PeccancyDetailPhotoAdapter;
import com.brarolix.userinfomodule.presenter.PeccancyDetailPresenter;
import com.brarolix.userinfomodule.view.IPeccancyDetailView;
import com.brarolix.userinfomodule.viewcontroller.PeccancyPhotoPicker;
import com.brarolix.userinfomodule.viewcontroller.PeccancyPhotoPreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PeccancyDetailActivity extends PrilaNexBase implements IPeccancyDetailView, View.OnClickListener {


    private View view;
    private RelativeLayout reasonLayout;
    private TextView reason, vno, status, orderNo, time, score, address, money, action;
    private RecyclerView recyclerView;
    private PeccancyDetailPresenter presenter;
    /**
     * Backs the photo grid. The adapter is given this same list, so every add or remove here,
     * followed by notifyDataSetChanged, shows in the grid. It holds both certificates loaded with
     * the record and those returned after an upload.
     */
    private ArrayList<PeccancyDetailData.PayloadBean.HandleCertificateBean> selectedPhotos = new ArrayList<>();
    /**
     * Read from the intent with default 0, and reused both to load the details and to submit.
     */
    private long violationId;
    private PeccancyDetailPhotoAdapter photoAdapter;

    /**
     * orderType, orderStatus and orderId are filled in showDataSuccess and are only read by
     * onClick when the order number is tapped.
     */
    private int orderType;
    private int orderStatus;
    /**
     * Set to 1 only when a loaded record reports handle status 1. It then triggers the notice and
     * the delayed close at the end of showDataSuccess.
     */
    private int peccancyStatus;
    private String orderId;
    private Button submit;
    private FontIcon fontIcon;

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.peccancy));
        // The detail layout is inflated into the base screen's container, and every later lookup
        // goes through the returned view.
        view = View.inflate(this, R.layout.fragment_peccancy_detail, (FrameLayout) findViewById(R.id.container));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        reasonLayout = (RelativeLayout) view.findViewById(R.id.reason_layout);
        reason = (TextView) view.findViewById(R.id.reason);
        vno = (TextView) view.findViewById(R.id.vno);
        status = (TextView) view.findViewById(R.id.status);
        orderNo = (TextView) view.findViewById(R.id.orderNo);
        time = (TextView) view.findViewById(R.id.time);
        score = (TextView) view.findViewById(R.id.score);
        money = (TextView) view.findViewById(R.id.money);
        address = (TextView) view.findViewById(R.id.address);
        action = (TextView) view.findViewById(R.id.action);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        submit = (Button) view.findViewById(R.id.submit);
        orderNo.setOnClickListener(this);
        submit.setOnClickListener(this);

        fontIcon = (FontIcon) view.findViewById(R.id.font_icon);
        fontIcon.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) fontIcon, View.VISIBLE);
        // Four-column vertical staggered grid for the photo thumbnails.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter = new PeccancyDetailPhotoAdapter(this, selectedPhotos);
        // Caps the grid at nine photos, the same total used below to size each pick.
        photoAdapter.setMAX(9);
        photoAdapter.setOnItemClickLitener(new PeccancyDetailPhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // One listener serves three child views, told apart by the clicked view's id;
                // position only matters for delete and preview.
                if (R.id.add_pic == view.getId()) {
                    // needUploadPhotos is emptied before each pick so that only paths from this
                    // pick get uploaded. The picker is allowed only the free slots: with 3 photos
                    // already in the grid, remainCount is 9 - 3 = 6.
                    needUploadPhotos.clear();
                    int remainCount = 9;
                    if (selectedPhotos != null) {
                        remainCount = 9 - selectedPhotos.size();
                    }
                    PeccancyPhotoPicker.builder()
                            .setPhotoCount(remainCount)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(needUploadPhotos)
                            .start(PeccancyDetailActivity.this);
                }
                if (R.id.deleteBtn == view.getId()) {
                    // Ignores a position at or beyond the end of the list.
                    if (selectedPhotos != null && position < selectedPhotos.size()) {
                        selectedPhotos.remove(position);
                        photoAdapter.notifyDataSetChanged();
                    }
                }

                // Preview opens at the tapped photo with its delete button turned off, so the grid
                // stays the only place photos are removed.
                if (R.id.iv_photo == view.getId()) {
                    ArrayList<PeccancyDetailData.PayloadBean.HandleCertificateBean> p = selectedPhotos;
                    PeccancyPhotoPreview.builder()
                            .setPhotos(p)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(PeccancyDetailActivity.this);
                }
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    private void initData() {
        // A missing extra falls back to 0, which is still passed on to the presenter.
        violationId = getIntent().getIntExtra("violationId", 0);
        presenter = new PeccancyDetailPresenter(this, this);
        presenter.getPeccancyDetailInfo(violationId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results under either of the two request codes are treated as picked
        // images; other results get only the base handling.
        if (resultCode == RESULT_OK
                && (requestCode == 233 || requestCode == 666)) {
            dealImageData(data);
        }
    }


    /**
     * Reads the picked paths from the SELECTED_PHOTOS extra; nothing happens when the intent or
     * the list is null or empty.
     */
    public void dealImageData(Intent data) {
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        if (photos != null && photos.size() > 0) {
            // Only the first path is checked. If it starts with http, the list is treated as
            // already remote and only the grid is refreshed; otherwise every path is queued and
            // uploaded.
            if (photos.get(0).startsWith("http")) {
                photoAdapter.notifyDataSetChanged();
            } else {
                // The cover stays up until setUploadPhotos or uploadPhotosFail removes it.
                addCover();
                for (int i = 0; i < photos.size(); i++) {
                    needUploadPhotos.add(photos.get(i));
                }
                presenter.uploadPhotos(needUploadPhotos);
            }
        }
    }

    @Override
    public void showDataSuccess(PeccancyDetailData data) {
        if (data != null && data.getPayload() != null) {
            PeccancyDetailData.PayloadBean payload = data.getPayload();
            status.setText(payload.getHandleStatusDescription());

            // The status code picks the badge background and what the user can still do; codes
            // other than 0 to 3 keep the layout defaults.
            int handleStatus = payload.getHandleStatus();
            if (payload.getHandleStatus() == 0) {//待处理
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_pending));
            } else if (payload.getHandleStatus() == 2) {//审核中
                // While the record is under review, deleting is hidden and submit is greyed out
                // and made unclickable, so the existing proof cannot be changed.
                photoAdapter.setDeleteShow(false);
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_check_pending));
                submit.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_detail_un_submit));
                submit.setClickable(false);
            } else if (payload.getHandleStatus() == 3) {//被拒绝
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_reject));
                reasonLayout.setVisibility(View.VISIBLE);//展示被拒绝原因
                VdsAgent.onSetViewVisibility((View) reasonLayout, View.VISIBLE);
                reason.setText(payload.getRejectReason());
            } else if (payload.getHandleStatus() == 1) {//已完成
                peccancyStatus = 1;
            }


            vno.setText(payload.getVno());

            orderNo.setText(payload.getOrderId());
            orderNo.setTextColor(Color.parseColor("#32C699"));

            time.setText(payload.getViolationTime());

            score.setText(payload.getViolationDeduction() + "分");

            money.setText(payload.getViolationFine() + "元");

            address.setText(payload.getViolationLocation());
            action.setText(payload.getViolationDescription());
            // Proof photos from the server are shown only once the record has left status 0, and
            // they are appended to whatever the grid already holds.
            if (handleStatus != 0) {
                selectedPhotos.addAll(payload.getHandleCertificate());
                photoAdapter.notifyDataSetChanged();
            }

            // Kept for onClick, which routes by these three values.
            orderId = payload.getOrderId();
            orderType = payload.getOrderType();
            orderStatus = payload.getOrderStatus();
        }

        //是否完成
        if (peccancyStatus == 1) {
            // For a finished record, the screen is covered, a notice is shown, and message 1 is
            // queued so that handler closes the screen after 5000 ms.
            addCover();
            new JMessageNotice(getApplicationContext(), "该违章记录已完成").show();
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }


    @Override
    public void showDataFail(PeccancyDetailData data, String message) {
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void showNetError() {
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    public void submitSuccess() {
        removeCover();
        finish();
    }


    @Override
    public void submitFail() {
        removeCover();
        new JMessageNotice(this, getResources().getString(R.string.net_error)).show();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Routing by orderType and orderStatus. Type 1 with status 1, 2 or 4, or type 2 with
        // status 5 or lower, posts a sticky ShowBookOrderCardEvent and returns to the main window.
        // Other statuses open an order screen with the bundle, and any other orderType does
        // nothing.
        if (v == orderNo) {
            Bundle bundle = new Bundle();
            bundle.putString("his_order_id", orderId);
            bundle.putInt("order_type", orderStatus);
            if (orderType == 1) {
                if (orderStatus == 1 || orderStatus == 2 || orderStatus == 4) {
                    ShowBookOrderCardEvent event = new ShowBookOrderCardEvent();
                    event.setShowCurrentOrder(true);
                    // Posted sticky, so a subscriber that registers after the main window opens
                    // still receives it.
                    EventBus.getDefault().postSticky(event);
                    Router.build("mainWindow").go(this);
                    // Finishes this screen so that back navigation does not return here.
                    finish();
                } else {
                    new HkrRouter().build("1016002000").with(bundle).go(this);
                }
            } else if (orderType == 2) {
                if (orderStatus <= 5) {
                    ShowBookOrderCardEvent event = new ShowBookOrderCardEvent();
                    event.setShowCurrentOrder(true);
                    EventBus.getDefault().postSticky(event);
                    Router.build("mainWindow").go(this);
                    finish();
                } else {
                    Router.build("myOrderBookActivity").with(bundle).go(this);
                }
            }
        } else if (v == submit) {
            // Submission needs at least one proof photo; without one, a notice asks the user to
            // upload first.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                presenter.submitDetail(violationId, selectedPhotos);
            } else {
                new JMessageNotice(this, "处理凭证未上传，请上传后再次提交").show();
            }
        }

    }

    /**
     * Local paths from the latest pick. The list is cleared at each add tap, passed to the picker
     * as its selection, filled in dealImageData and handed whole to presenter.uploadPhotos.
     */
    private ArrayList<String> needUploadPhotos = new ArrayList<>();

    /**
     * 上传成功：移除遮罩并追加已上传的图片
     */
    public void setUploadPhotos(final List<PeccancyDetailData.PayloadBean.HandleCertificateBean> list) {
        // Runs on the UI thread because it touches the grid and the cover. The cover is always
        // removed, but the certificates are appended and the presenter's upload status cleared
        // only when the list is non-empty.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeCover();
                if (list != null && list.size() > 0) {
                    selectedPhotos.addAll(list);
                    photoAdapter.notifyDataSetChanged();
                    presenter.clearUploadPhototStatus();
                }
            }
        });
    }

    /**
     * 上传失败：移除遮罩并提示网络错误
     */
    public void uploadPhotosFail() {
        // Same UI-thread hop as for success: the cover comes off and the network error notice is
        // shown.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeCover();
                showNetError();
            }
        });
    }

    /**
     * Handles only message 1, sent 5000 ms after a finished record is shown; it removes the cover
     * and closes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                removeCover();
                finish();//回到上一页面
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed close so it cannot run against a destroyed activity.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
