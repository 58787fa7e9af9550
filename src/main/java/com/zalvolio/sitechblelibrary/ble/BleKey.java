/*
 * Keeps one shared Bluetooth key object, parsed from the Base64 string in BLUE_KEY, together with
 * temporary session values. getINTANCE builds it lazily on first call and caches it, and release
 * drops the cache so the next call parses BLUE_KEY again. BLUE_KEY therefore has to be set before
 * the first call, or an empty key is cached. parse reads a length-prefixed, big-endian byte layout
 * and returns an empty key whenever a length does not fit. clearTempData wipes the session fields
 * but keeps the parsed key fields.
 */
package com.zalvolio.sitechblelibrary.ble;

import com.zalvolio.sitechblelibrary.utils.Base64Utils;
import com.zalvolio.sitechblelibrary.utils.XTLogger;
import com.zalvolio.sitechblelibrary.utils.XTTextUtils;

public class BleKey {


    // Base64 编码的蓝牙钥匙
    public static String BLUE_KEY = "";

    /**
     * Cached instance; null means the next getINTANCE call parses BLUE_KEY again.
     */
    private static BleKey INTANCE;

    // 蓝牙钥匙版本
    private byte[] bleKeyVersion;
    // 蓝牙钥匙过期时间
    private long bleKeyExpire;
    // RSA密钥公钥长度
    private short bleKeyRSAPublicLength;
    // RSA密钥公钥
    private byte[] bleKeyRSAPublic;
    // RSA密钥私钥长度
    private short bleKeyRSAPrivateLength;
    // RSA密钥私钥
    private byte[] bleKeyRSAPrivate;
    // 蓝牙钥匙随机因子长度
    private byte bleKeyRndLength;
    // 蓝牙钥匙随机因子数据
    private byte[] bleKeyRnd;
    // 密文生成的随机因子，TDES，使用该随机因子对【随机因子】加密
    private byte[] tripleDESKey4BleKeyRnd;

    // 蓝牙钥匙密文长度
    private byte bleKeyCodeLength;
    // 蓝牙钥匙密文
    private byte[] bleKeyCode;
    // 密文生成的随机因子，TDES，使用该随机因子对bleKeyCode加密
    private byte[] tripleDESKey4BleKeyCode;
    // 蓝牙钥匙明文 签名
    private byte[] bleKeySign;

    // 车控密码
    private byte[] carCmdPwd;

    // App密钥随机因子
    private byte[] appKeyRnd;

    // tBox密钥随机因子
    private byte[] tboxRndData;

    /**
     * Temporary value, cleared together with the other session fields by clearTempData.
     */
    private byte[] secureCode;
    // 会话密钥
    private byte[] sessionKey;

    public synchronized static BleKey getINTANCE() {

        if (INTANCE == null) {
            //从本地获取
            if (!XTTextUtils.isStringEmpty(BLUE_KEY)) {
                byte[] keyArray;
                if (XTTextUtils.isStringEmpty(BLUE_KEY)) {
                    XTLogger.e("ble", "ERROR getBluetoothKey IS NULL");
                    INTANCE = new BleKey();
                    return INTANCE;
                }
                // parse returns an empty key on null or short input, so INTANCE is non-null after
                // this unless decoding itself throws.
                keyArray = Base64Utils.decodeString(BLUE_KEY);
                INTANCE = BleKey.parse(keyArray);
            } else {
                INTANCE = new BleKey();
            }
        }
        return INTANCE;
    }

    /**
     * Drops the cached instance so the next getINTANCE call rebuilds it from the current BLUE_KEY.
     */
    public static void release() {
        INTANCE = null;
    }

    public byte[] getSecureCode() {
        return secureCode;
    }

    public void setSecureCode(byte[] secureCode) {
        this.secureCode = secureCode;
    }

    // 清理临时数据
    public void clearTempData() {
        this.secureCode = null;
        this.carCmdPwd = null;
        this.appKeyRnd = null;
        this.tboxRndData = null;
        this.sessionKey = null;
    }


    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    public byte[] getBleKeyVersion() {
        return bleKeyVersion;
    }

    public long getBleKeyExpire() {
        return bleKeyExpire;
    }

    public short getBleKeyRSAPublicLength() {
        return bleKeyRSAPublicLength;
    }

    public byte[] getBleKeyRSAPublic() {
        return bleKeyRSAPublic;
    }

    public short getBleKeyRSAPrivateLength() {
        return bleKeyRSAPrivateLength;
    }

    public byte[] getBleKeyRSAPrivate() {
        return bleKeyRSAPrivate;
    }

    public byte getBleKeyRndLength() {
        return bleKeyRndLength;
    }

    public byte[] getBleKeyRnd() {
        return bleKeyRnd;
    }

    public byte[] getTripleDESKey4BleKeyRnd() {
        return tripleDESKey4BleKeyRnd;
    }

    public byte getBleKeyCodeLength() {
        return bleKeyCodeLength;
    }

    public byte[] getBleKeyCode() {
        return bleKeyCode;
    }

    public byte[] getTripleDESKey4BleKeyCode() {
        return tripleDESKey4BleKeyCode;
    }

    public byte[] getBleKeySign() {
        return bleKeySign;
    }


    public void setBleKeyVersion(byte[] bleKeyVersion) {
        this.bleKeyVersion = bleKeyVersion;
    }

    public void setBleKeyExpire(long bleKeyExpire) {
        this.bleKeyExpire = bleKeyExpire;
    }

    public void setBleKeyRSAPublicLength(short bleKeyRSAPublicLength) {
        this.bleKeyRSAPublicLength = bleKeyRSAPublicLength;
    }

    public void setBleKeyRSAPublic(byte[] bleKeyRSAPublic) {
        this.bleKeyRSAPublic = bleKeyRSAPublic;
    }

    public void setBleKeyRSAPrivateLength(short bleKeyRSAPrivateLength) {
        this.bleKeyRSAPrivateLength = bleKeyRSAPrivateLength;
    }

    public void setBleKeyRSAPrivate(byte[] bleKeyRSAPrivate) {
        this.bleKeyRSAPrivate = bleKeyRSAPrivate;
    }

    public void setBleKeyRndLength(byte bleKeyRndLength) {
        this.bleKeyRndLength = bleKeyRndLength;
    }

    public void setBleKeyRnd(byte[] bleKeyRnd) {
        this.bleKeyRnd = bleKeyRnd;
    }

    public void setTripleDESKey4BleKeyRnd(byte[] tripleDESKey4BleKeyRnd) {
        this.tripleDESKey4BleKeyRnd = tripleDESKey4BleKeyRnd;
    }

    public void setBleKeyCodeLength(byte bleKeyCodeLength) {
        this.bleKeyCodeLength = bleKeyCodeLength;
    }

    public void setBleKeyCode(byte[] bleKeyCode) {
        this.bleKeyCode = bleKeyCode;
    }

    public void setTripleDESKey4BleKeyCode(byte[] tripleDESKey4BleKeyCode) {
        this.tripleDESKey4BleKeyCode = tripleDESKey4BleKeyCode;
    }

    public void setBleKeySign(byte[] bleKeySign) {
        this.bleKeySign = bleKeySign;
    }


    public byte[] getCarCmdPwd() {
        return carCmdPwd;
    }

    public void setCarCmdPwd(byte[] carCmdPwd) {
        this.carCmdPwd = carCmdPwd;
    }

    public byte[] getAppKeyRnd() {
        return appKeyRnd;
    }

    public void setAppKeyRnd(byte[] appKeyRnd) {
        this.appKeyRnd = appKeyRnd;
    }

    public byte[] getTboxRndData() {
        return tboxRndData;
    }

    public void setTboxRndData(byte[] tboxRndData) {
        this.tboxRndData = tboxRndData;
    }

    /**
     * Layout: 8 version bytes, 8-byte big-endian expiry, 2-byte public key length and key, 2-byte
     * private key length and key, 1-byte random factor length and data, 1-byte key code length and
     * code, then a 16-byte signature, which adds up to 38 fixed bytes plus the four lengths.
     */
    public static BleKey parse(byte[] bytes) {

        // 8 + 8 + 2 covers version, expiry and the public key length field, the only bytes read
        // before the next check.
        if (bytes == null || !hasBytes(bytes, 0, 8 + 8 + 2)) {
            return emptyKey();
        }
        BleKey bleKey = new BleKey();
        int startPosition = 0;
        //version
        bleKey.bleKeyVersion = new byte[8];
        System.arraycopy(bytes, startPosition, bleKey.bleKeyVersion, 0, bleKey.bleKeyVersion.length);
        // The expiry that follows is built from 8 bytes, high byte first; for example bytes 00 00
        // 00 00 00 00 01 00 give 256.
        startPosition += bleKey.bleKeyVersion.length;
        //过期时间
        bleKey.bleKeyExpire = ((bytes[startPosition++] & 0xFFL) << 56) |
                ((bytes[startPosition++] & 0xFFL) << 48) |
                ((bytes[startPosition++] & 0xFFL) << 40) |
                ((bytes[startPosition++] & 0xFFL) << 32) |
                ((bytes[startPosition++] & 0xFFL) << 24) |
                ((bytes[startPosition++] & 0xFF) << 16) |
                ((bytes[startPosition++] & 0xFF) << 8) |
                (bytes[startPosition++] & 0xFF);

        //公钥长度
        bleKey.bleKeyRSAPublicLength = (short) ((bytes[startPosition++] & 0xFF) << 8 |
                (bytes[startPosition++] & 0xFF));
        // The two length bytes are cast to short, so values from 0x8000 up turn negative and are
        // rejected; the check also reserves 2 bytes for the private length field, so a length of
        // 0x0100 (256) needs 258 bytes from here.
        if (bleKey.bleKeyRSAPublicLength < 0
                || !hasBytes(bytes, startPosition, bleKey.bleKeyRSAPublicLength + 2)) {
            return emptyKey();
        }
        //公钥
        bleKey.bleKeyRSAPublic = new byte[bleKey.bleKeyRSAPublicLength];
        System.arraycopy(bytes, startPosition, bleKey.bleKeyRSAPublic, 0, bleKey.bleKeyRSAPublic.length);
        startPosition += bleKey.bleKeyRSAPublic.length;
        //私钥长度
        bleKey.bleKeyRSAPrivateLength = (short) ((bytes[startPosition++] & 0xFF) << 8 |
                (bytes[startPosition++] & 0xFF));
        // Reserves one extra byte for the random-factor length that is read next.
        if (bleKey.bleKeyRSAPrivateLength < 0
                || !hasBytes(bytes, startPosition, bleKey.bleKeyRSAPrivateLength + 1)) {
            return emptyKey();
        }
        //私钥
        bleKey.bleKeyRSAPrivate = new byte[bleKey.bleKeyRSAPrivateLength];
        System.arraycopy(bytes, startPosition, bleKey.bleKeyRSAPrivate, 0, bleKey.bleKeyRSAPrivate.length);
        startPosition += bleKey.bleKeyRSAPrivate.length;
        //随机因子
        bleKey.bleKeyRndLength = bytes[startPosition++];
        // A single signed byte, so only lengths 0 to 127 pass; one more byte is reserved for the
        // key code length.
        if (bleKey.bleKeyRndLength < 0
                || !hasBytes(bytes, startPosition, bleKey.bleKeyRndLength + 1)) {
            return emptyKey();
        }
        bleKey.bleKeyRnd = new byte[bleKey.bleKeyRndLength];
        System.arraycopy(bytes, startPosition, bleKey.bleKeyRnd, 0, bleKey.bleKeyRnd.length);
        startPosition += bleKey.bleKeyRnd.length;
        //密文
        bleKey.bleKeyCodeLength = bytes[startPosition++];
        // Besides the key code, 16 bytes are reserved for the signature, so the final copy cannot
        // run past the array.
        if (bleKey.bleKeyCodeLength < 0
                || !hasBytes(bytes, startPosition, bleKey.bleKeyCodeLength + 16)) {
            return emptyKey();
        }
        bleKey.bleKeyCode = new byte[bleKey.bleKeyCodeLength];
        System.arraycopy(bytes, startPosition, bleKey.bleKeyCode, 0, bleKey.bleKeyCode.length);
        startPosition += bleKey.bleKeyCode.length;

        // 签名
        bleKey.bleKeySign = new byte[16];
        // The signature is the 16 bytes right after the key code; anything beyond them is ignored.
        System.arraycopy(bytes, startPosition, bleKey.bleKeySign, 0, bleKey.bleKeySign.length);
        return bleKey;
    }

    /**
     * Uses length minus position instead of position plus count, so no int overflow can occur;
     * with 20 bytes, position 18 and count 2 it returns true.
     */
    private static boolean hasBytes(byte[] bytes, int position, int count) {
        return count >= 0 && position >= 0 && bytes.length - position >= count;
    }

    /**
     * Every failed check lands here; the caller gets a fresh key whose fields are null or zero,
     * not null itself.
     */
    private static BleKey emptyKey() {
        XTLogger.e("ble", "ERROR bluetoothKey length mismatch");
        return new BleKey();
    }
}
