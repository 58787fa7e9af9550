/*
 * Builds and reads 16-byte lock commands with AES in ECB mode without padding, keyed by the first
 * 16 bytes of a secret key set beforehand. Each command method copies a constant 16-value template
 * into a byte array and encrypts it; the second unlock command first inserts four bytes from the
 * lock's reply. decryptLock reverses this for the lock's status data. setSecretKey must be called
 * before any of them, or the key copy loop throws on a null key. BytetohexString formats bytes for
 * logs.
 */
package com.brarolix.ble.util;

import java.util.Formatter;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    //第一次解锁数据
    public final Integer[] SOURCE_BUF = {0xaa, 0x00, 0x4e, 0x3f, 0x7e, 0x3e, 0x3f, 0x5e, 0x2e, 0x3e, 0x8f, 0xaf, 0x9f, 0x5f, 0xdf, 0x55};

    //第二次解锁数据
    public final Integer[] UNLOCK = {0xaa, 0x01, 0x6e, 0x3f, 0x4e, 0x7f, 0x2e, 0x3f, 0x00, 0x00, 0x00, 0x00, 0x9f, 0x5f, 0xdf, 0x55};

    //锁车数据
    public final Integer[] LOCK = {0xaa, 0x02, 0xaf, 0x9f, 0x5f, 0xdf, 0x0f, 0x3f, 0xef, 0xff, 0x5f, 0xaf, 0x3f, 0x6b, 0x6b, 0x55};

    /**
     * Held by reference, not copied; only its first 16 bytes are read, so it must hold at least
     * 16.
     */
    private byte[] secretKey;

    public void setSecretKey(byte[] secretKey) {
        this.secretKey = secretKey;
    }

    // 字节数组进行AES加密
    private  byte[] encrypt(byte[] key, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // With NoPadding the input length must be a multiple of 16 bytes or doFinal throws; the
        // command builders always pass exactly 16.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(clear);
    }

    // 字节数组进行AES解密
    public byte[] decrypt(byte[] key, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    /**
     * 解密车锁返回的锁状态数据
     * @param data  车锁返回的锁状态数据
     * @return      用户密钥解密后的锁状态数据
     */
    public byte[] decryptLock(byte[] data) throws Exception {
        byte[] key = new byte[16];

        for (int i = 0; i < 16; i++) {
            key[i] = this.secretKey[i];
        }

        return decrypt(key, data);
    }

    /**
     * 获取车锁第一次解锁命令
     * @return 第一次解锁命令
     */
    public byte[] getUnLockCommand() throws Exception {

        byte[] key = new byte[16];
        byte[] command = new byte[16];

        for (int i = 0; i < 16; i++) {
            key[i] = this.secretKey[i];
            // Values above 0x7f become negative bytes when narrowed but keep the same bit pattern,
            // which is what the cipher sees.
            command[i] = (byte) SOURCE_BUF[i].intValue();
        }

        return encrypt(key, command);
    }

    /**
     * 获取车锁第二次解锁命令
     * @return 第二次解锁命令
     */
    public byte[] sendUnLockCommand(byte[] data) throws Exception {

        byte[] key = new byte[16];
        byte[] command = new byte[16];

        for (int i = 0; i < 16; i++) {
            key[i] = this.secretKey[i];
            command[i] = (byte) UNLOCK[i].intValue();
        }
        // Bytes 8 to 11 of the template are replaced by the first four bytes of data before
        // encryption, so data must hold at least four bytes.
        command[8] = data[0];
        command[9] = data[1];
        command[10] = data[2];
        command[11] = data[3];
        return encrypt(key, command);
    }

    /**
     * 获得车锁锁车命令
     * @return 车锁锁车命令
     */
    public byte[] getLockCommand() throws Exception {

        byte[] key = new byte[16];
        byte[] command = new byte[16];

        for (int i = 0; i < 16; i++) {
            key[i] = this.secretKey[i];
            command[i] = (byte) LOCK[i].intValue();
        }

        return encrypt(key, command);
    }

    /**
     * 字节转16进制
     */
    public String BytetohexString(byte[] buf) {
        // Each byte becomes 0x and two uppercase hex digits, separated by two spaces with none
        // after the last; for example {1, -1} gives "0x01  0xFF", and an empty array gives an
        // empty string.
        final StringBuilder result = new StringBuilder();
        int length = buf.length;
        StringBuilder hex = new StringBuilder(buf.length * 3);
        Formatter formatter = new Formatter(hex);
        for (int i = 0; i < length; i++) {
            if(i<length-1){
                formatter.format("0x%02X  ",buf[i]);
            }else{
                formatter.format("0x%02X",buf[i]);
            }

        }
        formatter.close();
        result.append(hex);
        return result.toString();
    }
}
