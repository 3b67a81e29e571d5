package com.nortetor.utils;

import java.util.Arrays;

/**
 * Byte helpers of the link codecs. Multi-byte values are little-endian, as on the wire.
 */
public class CommonUtil {

    public static String bytesToHexString(byte[] src) {
        StringBuilder builder = new StringBuilder();
        if (src == null) {
            return "";
        }
        for (byte b : src) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] hexStringToByte(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xff) | ((src[offset + 1] & 0xff) << 8)
                | ((src[offset + 2] & 0xff) << 16) | ((src[offset + 3] & 0xff) << 24);
    }

    public static int bytesToUnsignShort(byte[] src, int offset) {
        return (src[offset] & 0xff) | ((src[offset + 1] & 0xff) << 8);
    }

    /**
     * XOR of the first length bytes.
     */
    public static byte getBCC(byte[] data, int length) {
        byte bcc = 0;
        for (int i = 0; i < length; i++) {
            bcc ^= data[i];
        }
        return bcc;
    }

    /**
     * The 8 bits of b, most significant first; reverseByteArray turns it so index i is bit i.
     */
    public static byte[] getBitArray(byte b) {
        return getBitArray(b & 0xff, 8);
    }

    /**
     * The 16 bits of s, most significant first.
     */
    public static byte[] getBitArray(short s) {
        return getBitArray(s & 0xffff, 16);
    }

    private static byte[] getBitArray(int value, int bits) {
        byte[] array = new byte[bits];
        for (int i = bits - 1; i >= 0; i--) {
            array[i] = (byte) (value & 1);
            value >>= 1;
        }
        return array;
    }

    /**
     * A string of '0' and '1', most significant bit first, as one byte.
     */
    public static byte bitToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    public static void reverseByteArray(byte[] array) {
        for (int i = 0, j = array.length - 1; i < j; i++, j--) {
            byte tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    public static boolean isZeroArray(byte[] array) {
        for (byte b : array) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Cuts data into pieces of size bytes (the last one shorter); each element is a byte[].
     */
    public static Object[] splitAry(byte[] data, int size) {
        int count = (data.length + size - 1) / size;
        Object[] pieces = new Object[count];
        for (int i = 0; i < count; i++) {
            pieces[i] = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
        }
        return pieces;
    }

    /**
     * Unboxes the array; a slot not filled yet (null) counts as 0.
     */
    public static byte[] toPrimitives(Byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] == null ? 0 : bytes[i];
        }
        return result;
    }

    /**
     * Compares dotted version strings number by number: negative when v1 is older than v2, 0
     * when equal, positive when newer. Missing parts count as 0.
     */
    public static int checkVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseNumber(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
