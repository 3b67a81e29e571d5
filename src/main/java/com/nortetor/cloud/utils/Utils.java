/*
 * Helpers for parsing numbers, reading streams and SHA-1 hashing, with hashes returned as hex text
 * from CommonUtil.bytesToHexString.
 */
package com.nortetor.cloud.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Utils {
	
    /**
     * Returns -1000 for null; otherwise removes ".0" from the text and parses a long, so 12.0
     * gives 12 but 12.5 throws NumberFormatException.
     */
    public static long doubleObjectToLong(Object obj) {
        if (obj == null) return -1000;
        return Long.parseLong(obj.toString().replace(".0", ""));
    }

    /**
     * Reads to end of stream in 1 KB chunks, closes the stream, then decodes the bytes with the
     * platform default charset.
     */
    public static String getStringFromInputStream(InputStream in)
            throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        in.close();

        String sInputStr = byteBuffer.toString();
        byteBuffer.close();
        return sInputStr;
    }

    /**
     * Any exception here, including a null array, prints the stack trace and yields null.
     */
    public static String getSha1(byte[] byteArray) {
        MessageDigest messagedigest = null;
        try {
            messagedigest = MessageDigest.getInstance("SHA-1");
            messagedigest.update(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return CommonUtil.bytesToHexString(messagedigest.digest());
    }


    /**
     * Returns null for anything that is not a regular file or when reading fails; the file is
     * hashed 1 KB at a time instead of being loaded whole.
     */
    public static String getFileSha1(File file) {

        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return CommonUtil.bytesToHexString(digest.digest());
    }

}
