/*
 * Builds one OSS client from an endpoint, an access key pair and a client configuration, and
 * starts asynchronous uploads into a bucket through it. The constructor does all the setup, and
 * uploadFileToOss only builds a put request and hands it to that client together with the caller's
 * callback. The endpoint and keys matter only while the constructor runs, because the client keeps
 * what it was built with. Changing them through their setters therefore does not affect later
 * uploads. The bucket name is read on every upload, and setOssClient replaces the client itself.
 */
package com.brarolix.feedback.uitls;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * @describe:阿里云上传工具
 */

public class OssUploadUtil {
    private Context mContext;
    private String mEndpoint;
    private String mAccesskeysecret;
    private String mAccesskeyid;
    /**
     * This field is read on each call to uploadFileToOss, so setmBucketname changes the target
     * bucket of every later upload.
     */
    private String mBucketname;
    private String mUploadurl;

    private OSS ossClient;

    public OssUploadUtil(Context mContext, String mEndpoint, String mAccesskeysecret, String mAccesskeyid, String mBucketname, String mUploadurl) {
        this.mContext = mContext;
        this.mEndpoint = mEndpoint;
        this.mAccesskeysecret = mAccesskeysecret;
        this.mAccesskeyid = mAccesskeyid;
        this.mBucketname = mBucketname;
        this.mUploadurl = mUploadurl;

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(mAccesskeyid, mAccesskeysecret);

        ClientConfiguration conf = new ClientConfiguration();
        // With the retry limit below, one failing request can take noticeably longer than 15
        // seconds before the callback reports it.
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // The client is built from the application context rather than the context passed in, so
        // it does not keep a reference to whatever shorter-lived context the caller supplied.
        ossClient = new OSSClient(mContext.getApplicationContext(), mEndpoint, credentialProvider, conf);
    }

    public void uploadFileToOss(String objectKey, String uploadData,
                                OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback) {
        PutObjectRequest put = new PutObjectRequest(mBucketname, objectKey, uploadData);

        // This call returns at once, and success or failure arrives later through
        // ossCompletedCallback.
        ossClient.asyncPutObject(put, ossCompletedCallback);
    }


    public String getmEndpoint() {
        return mEndpoint;
    }

    public void setmEndpoint(String mEndpoint) {
        this.mEndpoint = mEndpoint;
    }

    public String getmAccesskeysecret() {
        return mAccesskeysecret;
    }

    public void setmAccesskeysecret(String mAccesskeysecret) {
        this.mAccesskeysecret = mAccesskeysecret;
    }

    public String getmAccesskeyid() {
        return mAccesskeyid;
    }

    public void setmAccesskeyid(String mAccesskeyid) {
        this.mAccesskeyid = mAccesskeyid;
    }

    public String getmBucketname() {
        return mBucketname;
    }

    public void setmBucketname(String mBucketname) {
        this.mBucketname = mBucketname;
    }

    public String getmUploadurl() {
        return mUploadurl;
    }

    public void setmUploadurl(String mUploadurl) {
        this.mUploadurl = mUploadurl;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public OSS getOssClient() {
        return ossClient;
    }

    public void setOssClient(OSS ossClient) {
        this.ossClient = ossClient;
    }
}
