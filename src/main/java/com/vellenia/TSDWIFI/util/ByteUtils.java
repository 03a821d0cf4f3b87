/*
 * Converts between hexadecimal text and byte arrays at two characters per byte, with uppercase
 * output.
 */
package com.vellenia.TSDWIFI.util;

public final class ByteUtils {

    /**
     * 字符串转换为16进制字节数组
     *
     * @param hexString 16进制字符串
     * @return byte[]
     */
    public static byte[] StringToHexBytes(String hexString) {
        // Null, empty or blank input gives an empty array.
        if (hexString == null || hexString.trim().equals("")) {
            return new byte[0];
        }
        // An odd length drops the last character, so "ABC" gives one byte 0xAB. Values above 0x7F
        // wrap through the cast ("FF" gives -1), and non-hex characters throw
        // NumberFormatException.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            String subStr = hexString.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    /**
     * 字节数组转换为16进制字符串
     *
     * @param b 字节数组
     * @return String
     */
    public static String bytes2HexString(byte[] b) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // The mask stops sign extension, so -1 prints as "ff", not "ffffffff"; single digits
            // get a leading zero, so 0x0A becomes "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex.toUpperCase());
        }
        return ret.toString();
    }
}
