package com.soltevio.netmodule.client;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.Util;

/**
 * Trust manager that checks certificate chains with the platform's default trust manager,
 * against the system's CAs. The app's certificate text is passed in but not checked against.
 */
public class TrustAllCerts implements X509TrustManager {

    private final X509TrustManager platformTrustManager = Util.platformTrustManager();

    public TrustAllCerts(String authKey) {
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
