/*
 * Shows one violation record and lets the user upload proof photos and submit them. init builds
 * the views, then reads violationId from the intent and asks PeccancyDetailPresenter for details.
 * showDataSuccess fills the fields, styles the page by handle status and loads existing
 * certificate photos into selectedPhotos, which the grid adapter shows. In the grid the user can
 * add photos through PeccancyPhotoPicker, delete or preview them; picked local paths are queued in
 * needUploadPhotos and sent to the presenter, whose result returns through setUploadPhotos or
 * uploadPhotosFail. Submit sends selectedPhotos with violationId, and tapping the order number
 * routes by order type and status. A completed record shows a notice and closes after five seconds
 * through the handler.
 */
package com.rental.userinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.brarolix.userinfo.R;
import com.rental.theme.activity.JStructsBase;
import com.rental.theme.component.FontIcon;
import com.rental.theme.component.JMessageNotice;
import com.rental.theme.event.ShowBookOrderCardEvent;
import com.rental.theme.router.HkrRouter;
import com.rental.userinfo.adapter.PeccancyDetailPhotoAdapter;
import com.rental.userinfo.presenter.PeccancyDetailPresenter;
import com.rental.userinfo.view.IPeccancyDetailView;
import com.rental.userinfo.viewcontroller.PeccancyPhotoPicker;
import com.rental.userinfo.viewcontroller.PeccancyPhotoPreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PeccancyDetailActivity extends JStructsBase implements IPeccancyDetailView, View.OnClickListener {

    private View view;
    private TextView reason,vno,time,score,money,address,action,status;
    private TextView orderNo;

    private FontIcon fontIcon;

    private RelativeLayout reasonLayout;
    private RecyclerView recyclerView;
    private Button submit;
    private PeccancyDetailPhotoAdapter photoAdapter;
    /**
     * The same list instance backs photoAdapter, so the grid changes by adding to or removing from
     * it in place and calling notifyDataSetChanged.
     */
    private ArrayList<PeccancyDetailData.PayloadBean.HandleCertificateBean> selectedPhotos = new ArrayList<>();
    /**
     * Local paths waiting for upload; cleared whenever add is tapped and handed to the picker as
     * its selection.
     */
    private ArrayList<String> needUploadPhotos = new ArrayList<>();
    private long violationId;
    private PeccancyDetailPresenter presenter;
    /**
     * Set to 1 only when the loaded record has handle status 1, which triggers the automatic close
     * in showDataSuccess.
     */
    private int peccancyStatus;
    private String orderId;
    private int orderStatus;
    private int orderType;

    @Override
    protected void init()
    {
        initView();
        initData();
    }

    private void initView() {
        title.setText(getResources().getString(R.string.peccancy));
        view = View.inflate(this, R.layout.fragment_peccancy_detail, (FrameLayout) findViewById(R.id.container));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PeccancyDetailActivity.this.finish();
            }
        });

        reasonLayout = (RelativeLayout)view.findViewById(R.id.reason_layout);
        reason = (TextView)view.findViewById(R.id.reason);
        vno = (TextView)view.findViewById(R.id.vno);
        status = (TextView)view.findViewById(R.id.status);
        orderNo = (TextView)view.findViewById(R.id.orderNo);
        time = (TextView)view.findViewById(R.id.time);
        score = (TextView)view.findViewById(R.id.score);
        money = (TextView)view.findViewById(R.id.money);
        address = (TextView)view.findViewById(R.id.address);
        action = (TextView)view.findViewById(R.id.action);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        submit = (Button) view.findViewById(R.id.submit);

        orderNo.setOnClickListener(this);
        submit.setOnClickListener(this);

        fontIcon = (FontIcon)view.findViewById(R.id.font_icon);
        fontIcon.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) fontIcon, View.VISIBLE);

        // Four columns, laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        //首次加载时items为空，必须先设置数据池，再修改数据池引用的集合
        photoAdapter = new PeccancyDetailPhotoAdapter(PeccancyDetailActivity.this, selectedPhotos);
        // The adapter is capped at nine photos, the same total the picker count below is based on.
        photoAdapter.setMAX(9);
        photoAdapter.setOnItemClickLitener(new PeccancyDetailPhotoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if(R.id.add_pic == view.getId())
                {
                    needUploadPhotos.clear();

                    int maxTotal = 9;
                    // With 3 photos already shown, the picker allows 9 - 3 = 6 more.
                    int addCount = selectedPhotos != null ? maxTotal - selectedPhotos.size() : maxTotal;

                    PeccancyPhotoPicker.builder()
                            .setPhotoCount(addCount)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(needUploadPhotos)
                            .start(PeccancyDetailActivity.this);
                }
                // The bounds check skips a delete whose position no longer exists in
                // selectedPhotos.
                if(R.id.deleteBtn == view.getId() && selectedPhotos != null && position < selectedPhotos.size())
                {
                    selectedPhotos.remove(position);
                    photoAdapter.notifyDataSetChanged();
                }
                if(R.id.iv_photo == view.getId())
                {
                    // Preview starts at the tapped photo and shows no delete button, so deletions
                    // only happen from the grid.
                    PeccancyPhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(position).setShowDeleteButton(false).start(PeccancyDetailActivity.this);
                }
            }
        });
        recyclerView.setAdapter(photoAdapter);
    }

    private void initData() {
        // A missing extra gives 0, which is still sent to the presenter.
        violationId = getIntent().getIntExtra("violationId", 0);

        presenter = new PeccancyDetailPresenter(this, this);
        //首次进入，获取违章详情
        presenter.getPeccancyDetailInfo(violationId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 233：选择图片返回，666：预览图片返回
        if(resultCode == RESULT_OK &&
                (requestCode == 233 || requestCode == 666))
        {
            dealImageData(intent);
        }
    }

    public void dealImageData(Intent intent) {
        List<String> photos = null;
        if(intent != null) {
            photos = intent.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        // The branch is chosen by the first path alone: if it starts with "http" the whole result
        // is treated as network images and only refreshes the grid; otherwise every path is queued
        // and uploaded.
        if(photos != null && photos.size() > 0) {
            if(photos.get(0).startsWith("http")) {
                //网络图片
                photoAdapter.notifyDataSetChanged();
            } else {
                //本地图片，上传
                addCover();
                //将选中图片加入待上传列表
                for(int i = 0; i < photos.size(); i++) {
                    needUploadPhotos.add(photos.get(i));
                }
                // The whole queued list is sent, not only the paths just returned.
                presenter.uploadPhotos(needUploadPhotos);
            }
        }
    }

    @Override
    public void showDataSuccess(PeccancyDetailData data) {

        if(data != null && data.getPayload() != null) {
            PeccancyDetailData.PayloadBean payloadBean = data.getPayload();

            status.setText(payloadBean.getHandleStatusDescription());
            int handleStatus = payloadBean.getHandleStatus();  //处理状态：0-处理中 1-处理完毕 2-待审核 3-审核拒绝
            // Status 0 only changes the badge; 2 hides delete buttons and greys out and disables
            // submit; 3 shows the reject reason; 1 marks the record completed.
            if(payloadBean.getHandleStatus() == 0) {
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_pending));
            } else if(payloadBean.getHandleStatus() == 2) {
                photoAdapter.setDeleteShow(false);
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_check_pending));
                submit.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_detail_un_submit));
                submit.setClickable(false);
            } else if(payloadBean.getHandleStatus() == 3) { //处理被驳回
                status.setBackground(getResources().getDrawable(R.drawable.bg_peccancy_record_status_reject));
                reasonLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility((View) reasonLayout, View.VISIBLE);
                reason.setText(payloadBean.getRejectReason());

            } else if(payloadBean.getHandleStatus() == 1) {
                peccancyStatus = 1;
            }

            vno.setText(payloadBean.getVno());
            orderNo.setText(payloadBean.getOrderId());
            orderNo.setTextColor(Color.parseColor("#32C699"));
            time.setText(payloadBean.getViolationTime());
            score.setText(payloadBean.getViolationDeduction() + "分");
            money.setText(payloadBean.getViolationFine()+ "元");
            address.setText(payloadBean.getViolationLocation());
            action.setText(payloadBean.getViolationDescription());

            // Existing certificates are loaded only when the status is not 0, and they are
            // appended to selectedPhotos rather than replacing it.
            if(handleStatus != 0) {
                selectedPhotos.addAll(payloadBean.getHandleCertificate());
                photoAdapter.notifyDataSetChanged();
            }

            orderId = payloadBean.getOrderId();
            orderType = payloadBean.getOrderType();
            orderStatus = payloadBean.getOrderStatus();
        }
        // A completed record covers the page against input, shows a notice and posts message 1 to
        // close the page after 5000 ms.
        if(peccancyStatus == 1) {
            addCover();
            JMessageNotice messageNotice = new JMessageNotice(getApplicationContext(), "该违章记录已完成");
            messageNotice.show();
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }

    @Override
    public void showDataFail(PeccancyDetailData data,String message) {
        JMessageNotice messageNotice = new JMessageNotice(this, getResources().getString(R.string.net_error));
        messageNotice.show();
    }

    @Override
    public void showNetError() {
        JMessageNotice messageNotice = new JMessageNotice(this, getResources().getString(R.string.net_error));
        messageNotice.show();
    }

    @Override
    public void submitSuccess() {
        removeCover();
        finish();
    }

    @Override
    public void submitFail() {
        removeCover();
        JMessageNotice messageNotice = new JMessageNotice(this, getResources().getString(R.string.net_error));
        messageNotice.show();
    }

    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if(view == orderNo) {
            Bundle bundle = new Bundle();
            bundle.putString("his_order_id", orderId);
            bundle.putInt("order_type", orderStatus);
            // Order type 1 with status 1, 2 or 4, or type 2 with status up to 5, opens the main
            // window showing the current order; other statuses open a detail route with the
            // bundle; any other order type does nothing.
            if(orderType == 1) {
                if(orderStatus == 1 || orderStatus == 2 || orderStatus == 4) {
                    ShowBookOrderCardEvent event = new ShowBookOrderCardEvent();
                    event.setShowCurrentOrder(true);
                    // Posted sticky so the main window still receives it if it subscribes after
                    // this post.
                    EventBus.getDefault().postSticky(event);
                    Router.build("mainWindow").go(this);
                    finish();
                } else {
                    new HkrRouter().build("1016002000").with(bundle).go(this);
                }
            } else if(orderType == 2) {
                if(orderStatus <= 5) {
                    ShowBookOrderCardEvent event = new ShowBookOrderCardEvent();
                    event.setShowCurrentOrder(true);
                    EventBus.getDefault().postSticky(event);
                    Router.build("mainWindow").go(this);
                    finish();
                } else {
                    Router.build("myOrderBookActivity").with(bundle).go(this);
                }
            }
        } else if(view == submit) {
            // Submitting needs at least one photo; otherwise only a notice is shown.
            if(selectedPhotos != null && selectedPhotos.size() > 0) {
                presenter.submitDetail(violationId, selectedPhotos);
            } else {
                JMessageNotice messageNotice = new JMessageNotice(this, "处理凭证未上传，请上传后再次提交");
                messageNotice.show();
            }
        }
    }

    public void setUploadPhotos(final List<PeccancyDetailData.PayloadBean.HandleCertificateBean> uploadedPhotos) {
        // Posts to the main thread so the cover and adapter are touched there, whichever thread
        // the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeCover();
                if(uploadedPhotos != null && uploadedPhotos.size() > 0) {
                    // Uploaded photos are appended after those already shown.
                    selectedPhotos.addAll(uploadedPhotos);
                    photoAdapter.notifyDataSetChanged();
                    presenter.clearUploadPhototStatus();
                }
            }
        });
    }

    public void uploadPhotosFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeCover();
                showNetError();
            }
        });
    }

    /**
     * Handles only message 1, posted by showDataSuccess, by removing the cover and closing the
     * page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                removeCover();
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null) {
            // Drops a still-pending close message so it cannot run after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
