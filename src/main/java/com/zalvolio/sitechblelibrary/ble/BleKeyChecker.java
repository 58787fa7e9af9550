/*
 * Decides whether a Base64 key string is long enough for every length-prefixed field, without
 * building a BleKey. It checks character count, then decoded byte count, then walks the public
 * key, private key, random factor and key code lengths, keeping a running total of required bytes.
 * Progress and each rejection are printed to standard output.
 */
package com.zalvolio.sitechblelibrary.ble;

import com.zalvolio.sitechblelibrary.utils.Base64Utils;
import com.zalvolio.sitechblelibrary.utils.XTTextUtils;

public class BleKeyChecker {

    /**
     * 最短长度： bleKeyVersion + bleKeyExpire + bleKeyRSAPublicLength
     * + bleKeyRSAPublic + bleKeyRSAPrivateLength + bleKeyRSAPrivate+ bleKeyRndLength + bleKeyRnd
     */
    private static final int MIN_LENGTH = 42;

    /**
     * 检查蓝牙密钥
     */
    public static boolean isKeyValid(String bluetoothKey) {
        if (XTTextUtils.isStringEmpty(bluetoothKey)) {
            return false;
        }
        // This compares characters of the Base64 text; the decoded byte count is checked
        // separately below.
        if (bluetoothKey.length() < MIN_LENGTH) {
            return false;
        }

        byte[] tpp = Base64Utils.decodeString(bluetoothKey);
        if (tpp == null || tpp.length < MIN_LENGTH) {
            System.out.println("decodeString error return false！");
            return false;
        }
        System.out.println("getKey length =  " + tpp.length);
        System.out.println("MIN_LENGTH = " + MIN_LENGTH);
        int bleKeyCodeLength = 0;
        int bleKeyRSAPublicLength = 0;
        int bleKeyRSAPrivateLength = 0;
        int realLength = 0;

        // After these 8 copies startPosition is 8, then the expiry's 8 bytes are skipped unread.
        int startPosition = 0;
        //不检查版本号
        byte[] bleKeyVersion = new byte[8];
        bleKeyVersion[startPosition++] = tpp[0];
        bleKeyVersion[startPosition++] = tpp[1];
        bleKeyVersion[startPosition++] = tpp[2];
        bleKeyVersion[startPosition++] = tpp[3];
        bleKeyVersion[startPosition++] = tpp[4];
        bleKeyVersion[startPosition++] = tpp[5];
        bleKeyVersion[startPosition++] = tpp[6];
        bleKeyVersion[startPosition++] = tpp[7];

        //不检查过期时间
        startPosition += 8;
        // 公钥长度检查
        bleKeyRSAPublicLength = (short) ((tpp[startPosition++] & 0xFF) << 8 |
                (tpp[startPosition++] & 0xFF));
        // The two bytes are cast to short first, so a length from 0x8000 up is negative here and
        // rejected.
        if (bleKeyRSAPublicLength < 0) {
            System.out.println("can't parse RSAPublic return false！");
            return false;
        }

        // With a public key length of 140, realLength becomes 42 - 1 + 140 = 181.
        realLength = MIN_LENGTH - 1 + bleKeyRSAPublicLength;
        System.out.println("bleKeyRSAPublicLength  =  " + bleKeyRSAPublicLength);
        System.out.println("realLength  after parse RSAPublicLength =  " + realLength);
        if (tpp.length < realLength) {
            System.out.println("can't parse RSAPublic return false！");
            return false;
        }
        //公钥
        byte[] bleKeyRSAPublic = new byte[bleKeyRSAPublicLength];
        System.arraycopy(tpp, startPosition, bleKeyRSAPublic, 0, bleKeyRSAPublic.length);
        startPosition += bleKeyRSAPublic.length;

        //私钥长度
        bleKeyRSAPrivateLength = (short) ((tpp[startPosition++] & 0xFF) << 8 |
                (tpp[startPosition++] & 0xFF));
        if (bleKeyRSAPrivateLength < 0) {
            System.out.println("can't parse RSAPrivate return false！");
            return false;
        }
        // Each later field takes one off the running total and adds its own length, the same
        // pattern as above.
        realLength = realLength - 1 + bleKeyRSAPrivateLength;
        System.out.println("bleKeyRSAPrivateLength  =  " + bleKeyRSAPrivateLength);
        System.out.println("realLength  after parse RSAPrivateLength =  " + realLength);
        if (tpp.length < realLength) {
            System.out.println("can't parse RSAPrivate return false！");
            return false;
        }
        //私钥
        byte[] bleKeyRSAPrivate = new byte[bleKeyRSAPrivateLength];
        System.arraycopy(tpp, startPosition, bleKeyRSAPrivate, 0, bleKeyRSAPrivate.length);
        startPosition += bleKeyRSAPrivate.length;

        //随机因子
        byte bleKeyRndLength = tpp[startPosition++];
        // A signed byte, so random-factor lengths above 127 are negative and rejected.
        if (bleKeyRndLength < 0) {
            System.out.println("can't parse KeyRnd return false！");
            return false;
        }
        realLength = realLength - 1 + bleKeyRndLength;
        System.out.println("bleKeyRndLength  =  " + bleKeyRndLength);
        System.out.println("realLength  after parse KeyRndLength =  " + realLength);
        if (tpp.length < realLength) {
            System.out.println("can't parse KeyRnd return false！");
            return false;
        }
        byte[] bleKeyRnd = new byte[bleKeyRndLength];
        System.arraycopy(tpp, startPosition, bleKeyRnd, 0, bleKeyRnd.length);
        startPosition += bleKeyRnd.length;

        //密文
        bleKeyCodeLength = tpp[startPosition++];
        if (bleKeyCodeLength < 0) {
            System.out.println("can't parse KeyCode return false！");
            return false;
        }
        // The final total is 38 plus the four lengths, the same count BleKey.parse needs including
        // its 16-byte signature; for lengths 140, 600, 16 and 32 that is 826 bytes.
        realLength = realLength - 1 + bleKeyCodeLength;
        System.out.println("bleKeyCodeLength  =  " + bleKeyCodeLength);
        System.out.println("realLength  after parse bleKeyCodeLength =  " + realLength);
        if (tpp.length < realLength) {
            System.out.println("can't parse KeyCode return false！");
            return false;
        }
        // A true result only means the lengths fit the data; version, expiry and content are not
        // checked.
        return true;
    }
}
