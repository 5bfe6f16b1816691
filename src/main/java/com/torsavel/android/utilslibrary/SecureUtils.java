/*
 * Computes MD5 digests of UTF-8 text and returns them either as lowercase hex or as Base64. The
 * salted variant hashes the input with the salt appended, and every path goes through getMD5Byte.
 */
package com.torsavel.android.utilslibrary;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureUtils {

    public static String md5AndBase64WithSalt(String origin, String salt) {
        try {
            // The salt goes after origin, and a null salt joins as the text "null". NO_WRAP keeps
            // the 16-byte digest on one 24-character line with no trailing newline.
            byte[] encode = Base64.encode(getMD5Byte(origin + salt), Base64.NO_WRAP);
            return new String(encode);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown algorithm MD5");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException("unknown algorithm MD5");
        }
    }

    public static String getMD5String(String msg) {
        try {
            byte[] md5Byte = getMD5Byte(msg);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < md5Byte.length; i++) {
                //只有一位的十六进制数前面补0
                if (Integer.toHexString(0xFF & md5Byte[i]).length() == 1) {
                    stringBuilder.append("0").append(Integer.toHexString(0xFF & md5Byte[i]));
                } else {
                    stringBuilder.append(Integer.toHexString(0xFF & md5Byte[i]));
                }
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, so callers get an empty string rather than null.
        return "";
    }

    public static byte[] getMD5Byte(String msg) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // Each call gets its own MessageDigest, so no digest state is shared between calls.
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.reset();
        messageDigest.update(msg.getBytes("UTF-8"));
        return messageDigest.digest();
    }

}
