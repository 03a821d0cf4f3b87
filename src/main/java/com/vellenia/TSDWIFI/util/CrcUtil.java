/*
 * Two versions of the same reflected CRC-16 step over len bytes starting at off, one giving an int
 * and one a long. Every intermediate value fits in 16 bits, so both give the same number for the
 * same input. Zero length returns the starting value, and off + len past the array's end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.vellenia.TSDWIFI.util;

public class CrcUtil {
    public static int calcCrc16(byte[] buffer, int off, int len) {
        int wCRCin = 0xF189;
        int wCPoly = 0xa001;
        for (int i = 0; i < len; ++i) {
            // The mask keeps negative bytes from sign-extending into the upper bits.
            wCRCin ^= (buffer[off + i] & 0xFF);
            for (int j = 0; j < 8; ++j) {
                // Reflected form: the low bit is tested and the value shifts right, XORing the
                // polynomial when that bit was 1.
                if ((wCRCin & 1) != 0) {
                    wCRCin = (wCRCin >> 1) ^ wCPoly;
                } else {
                    wCRCin = (wCRCin >> 1);
                }
            }
        }
        return wCRCin;
    }

    public static long Crc16(byte[] startAddress, int off, int length) {
        long crcCode = 0xF189L;
        for (int nCount = 0; nCount < length; ++nCount) {
            crcCode ^= (startAddress[off + nCount] & 0xFF);
            // 从crvcode最低位起，0则进行右移，1则对Poly码进行异或

            for (int i = 0; i < 8; i++) {
                if ((crcCode & (0x01)) != 0) {
                    crcCode = (crcCode >> 1) ^ 0xA001;
                } else {
                    crcCode = (crcCode >> 1);
                }
            }

        }
        return (crcCode);
    }
}
