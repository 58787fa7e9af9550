package com.brarolix.ble.util;

/**
 * Hex text and bytes: toHexString gives upper-case pairs with no separator ("AB" is 0x41 0x42 →
 * "4142"); toByteArray reads pairs back, ignoring spaces.
 */
public class HexStringUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private static HexStringUtil instance;

    private HexStringUtil() {
    }

    public static synchronized HexStringUtil getInstance() {
        if (instance == null) {
            instance = new HexStringUtil();
        }
        return instance;
    }

    /**
     * Null gives "".
     */
    public String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * An odd last digit is dropped; a character that is not a hex digit counts as 0.
     */
    public byte[] toByteArray(String hex) {
        String s = hex == null ? "" : hex.replace(" ", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(s.charAt(2 * i), 16);
            int low = Character.digit(s.charAt(2 * i + 1), 16);
            bytes[i] = (byte) ((Math.max(high, 0) << 4) | Math.max(low, 0));
        }
        return bytes;
    }
}
