/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as hex text.
 */
package com.edu.viewlibrary.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncrptUtils {

    private EncrptUtils() {
    }

    /**
     * 32位小写十六进制MD5，null按空串处理
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The & 0xff turns the signed byte into 0 to 255, so byte -1 prints as ff; %02x
                // pads values below 16 with a leading zero.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
