/*
 * Drives the violation detail screen. It loads the record, uploads chosen pictures to OSS with
 * freshly fetched parameters, and submits the proofs. An upload batch runs in three steps: fetch
 * parameters, start one upload per path, then count the callbacks down in done. The list of proofs
 * and the failure flag are shared by all callbacks of one batch. Only the last callback reports to
 * the activity, handing over either every proof or a single failure.
 */
package com.rental.userinfo.presenter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.rental.personal.tools.CommonUtils;
import com.rental.theme.component.aliyunoss.OssParamViewData;
import com.rental.theme.component.aliyunoss.OssUploadUtil;
import com.rental.userinfo.R;
import com.rental.userinfo.activity.PeccancyDetailActivity;
import com.rental.userinfo.model.PeccancyModel;
import com.rental.userinfo.view.IPeccancyDetailView;
import com.soltevio.netmodule.bean.order.EmptyData;
import com.soltevio.netmodule.bean.user.PeccancyDetailData;
import com.soltevio.netmodule.client.OnGetDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One violation: its detail, uploading the chosen proofs (each picture to OSS, then all of them
 * handed back to the screen at once), and submitting the proofs.
 */
public class PeccancyDetailPresenter {
    private PeccancyDetailActivity activity;
    private IPeccancyDetailView view;
    private PeccancyModel model;
    /**
     * Proofs from the current batch, in the order their uploads finished, not in path order.
     */
    private final List<PeccancyDetailData.PayloadBean.HandleCertificateBean> uploaded = new ArrayList<>();
    /**
     * Uploads of the current batch still waiting for a callback.
     */
    private int pending;
    /**
     * Set once any upload in the batch fails. After that, the batch as a whole reports failure.
     */
    private boolean failed;

    public PeccancyDetailPresenter(PeccancyDetailActivity activity, IPeccancyDetailView view) {
        this.activity = activity;
        this.view = view;
        model = new PeccancyModel(activity);
    }

    public void getPeccancyDetailInfo(long violationId) {
        model.requestDetail(new OnGetDataListener<PeccancyDetailData>() {
            @Override
            public void success(PeccancyDetailData data) {
                view.showDataSuccess(data);
            }

            @Override
            public void fail(PeccancyDetailData data, String msg) {
                // Null data means a transport error, which shows the network error. A server
                // refusal shows its response and message instead.
                if (data == null) {
                    view.showNetError();
                } else {
                    view.showDataFail(data, msg);
                }
            }

            @Override
            public void complete() {
            }
        }, violationId);
    }

    public void uploadPhotos(final List<String> paths) {
        model.requestOssParam(new OnGetDataListener<OssParamViewData>() {
            @Override
            public void success(OssParamViewData p) {
                // A new upload helper is built for each batch from the parameters just fetched.
                OssUploadUtil util = new OssUploadUtil(activity, p.getEndpoint(), p.getAccessKeySecret(), p.getAccessKeyId(),
                        p.getBucketName(), p.getUploadUrl(), p.getSecurityToken());
                // The shared state is reset before any upload starts. Setting pending to the full
                // count first means a callback that arrives while the loop is still running cannot
                // bring it to zero early. An empty path list sets pending to 0, and since done
                // runs only from upload callbacks, no result is reported.
                uploaded.clear();
                failed = false;
                pending = paths.size();
                for (String path : paths) {
                    upload(util, path);
                }
            }

            @Override
            public void fail(OssParamViewData p, String msg) {
                // A failure to get the OSS parameters is reported the same way as a failed
                // picture.
                activity.uploadPhotosFail();
            }

            @Override
            public void complete() {
            }
        });
    }

    private void upload(OssUploadUtil util, String path) {
        // Each picture gets a random key under "violation/". Its public URL is the oss_upload_url
        // resource formatted with the helper's upload URL, with the key appended.
        String key = "violation/" + CommonUtils.getUuid();
        final String url = String.format(activity.getResources().getString(R.string.oss_upload_url), util.getmUploadurl()) + key;
        util.uploadFileToOss(key, path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                PeccancyDetailData.PayloadBean.HandleCertificateBean bean = new PeccancyDetailData.PayloadBean.HandleCertificateBean();
                bean.setImageUrl(url);
                done(bean);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                done(null);
            }
        });
    }

    /**
     * Synchronized so that callbacks arriving together update the count, list and flag one at a
     * time. For example, with three paths where the second fails, pending goes 3, 2, 1, 0; failed
     * is true, so uploadPhotosFail runs and the two finished proofs are not handed over.
     */
    private synchronized void done(PeccancyDetailData.PayloadBean.HandleCertificateBean bean) {
        if (bean == null) {
            failed = true;
        } else {
            uploaded.add(bean);
        }
        if (--pending == 0) {
            if (failed) {
                activity.uploadPhotosFail();
            } else {
                // The screen gets a copy, so a later clear or batch does not change the list it
                // holds.
                activity.setUploadPhotos(new ArrayList<>(uploaded));
            }
        }
    }

    /** Forgets the proofs of the last upload once the screen has taken them. */
    public void clearUploadPhototStatus() {
        uploaded.clear();
        failed = false;
    }

    public void submitDetail(long violationId, List<PeccancyDetailData.PayloadBean.HandleCertificateBean> proofs) {
        // The cover goes up before the submit request starts.
        activity.addCover();
        model.submit(violationId, proofs, new OnGetDataListener<EmptyData>() {
            @Override
            public void success(EmptyData data) {
                view.submitSuccess();
            }

            @Override
            public void fail(EmptyData data, String msg) {
                // Server refusals and transport errors both end in the same submitFail.
                view.submitFail();
            }

            @Override
            public void complete() {
            }
        });
    }
}
