/*
 * Wraps an OSS client that uploads local files to one bucket. The constructor stores the endpoint,
 * key pair, bucket and upload URL and builds the client once from them. uploadFileToOss then sends
 * each file asynchronously through that client. The accessors only read or replace the stored
 * fields: the client keeps the endpoint and credentials it was built with, while the bucket name
 * is read again on every upload.
 */
package com.rental.theme.component.aliyunoss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OssUploadUtil {
    private Context mContext;

    /**
     * Built once in the constructor; setOssClient can swap it, and uploads go through whichever
     * instance is held here.
     */
    private OSS ossClient;
    private String mEndpoint;
    private String mAccesskeysecret;
    private String mAccesskeyid;
    private String mBucketname;
    private String mUploadurl;

    public OssUploadUtil(Context context, String endpoint, String accesskeysecret, String accesskeyid, String bucketname, String uploadurl) {
        this(context, endpoint, accesskeysecret, accesskeyid, bucketname, uploadurl, null);
    }

    /**
     * With a security token the key pair is a temporary (STS) one.
     */
    public OssUploadUtil(Context context, String endpoint, String accesskeysecret, String accesskeyid, String bucketname, String uploadurl, String securityToken) {
        this.mContext = context;
        this.mEndpoint = endpoint;
        this.mAccesskeysecret = accesskeysecret;
        this.mAccesskeyid = accesskeyid;
        this.mBucketname = bucketname;
        this.mUploadurl = uploadurl;

        // An empty token is treated like a missing one, so "" falls back to the plain key-pair
        // provider; any other token selects the STS provider, which sends the token along with the
        // key pair.
        OSSCredentialProvider credentialProvider = securityToken == null || securityToken.isEmpty()
                ? new OSSPlainTextAKSKCredentialProvider(mAccesskeyid, mAccesskeysecret)
                : new OSSStsTokenCredentialProvider(mAccesskeyid, mAccesskeysecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // Passing the application context keeps the long-lived client from holding on to an
        // activity.
        ossClient = new OSSClient(mContext.getApplicationContext(), mEndpoint,
                credentialProvider, conf);
    }

    /**
     * 上传文件至阿里云Oss服务器
     * @param objectKey 文件 key
     * @param uploadData 文件上传路径
     * @param ossCompletedCallback 文件上传的回掉
     */
    public void uploadFileToOss(String objectKey, String uploadData, OSSCompletedCallback<PutObjectRequest, PutObjectResult> ossCompletedCallback){
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mBucketname, objectKey, uploadData);

        // The third argument of the request is the path of a local file to read. The call returns
        // at once, and the SDK reports success or failure later through the given callback.
        ossClient.asyncPutObject(put, ossCompletedCallback);
    }

    public String getmEndpoint() {
        return mEndpoint;
    }

    /**
     * Changing the endpoint, key secret or key id later only updates the stored value; the client
     * built in the constructor keeps using the original ones.
     */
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

    /**
     * Takes effect on the next upload, since uploadFileToOss reads the bucket name each time.
     */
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
