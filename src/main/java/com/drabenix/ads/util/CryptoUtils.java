package com.drabenix.ads.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) over Base64 text, as the SDK stores its config.
 */
public class CryptoUtils {

    /**
     * Returns null for a null key or data, and when decoding or decrypting fails.
     */
    public static String decrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
