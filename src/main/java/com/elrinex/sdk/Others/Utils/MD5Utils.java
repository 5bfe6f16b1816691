/*
 * Computes a file's MD5 digest and renders it as a 32-character lowercase hex string. getMD5
 * streams the file into MessageDigest and passes the 16-byte result to byteToHexString. On any
 * failure it logs the error and returns null.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.Others.Utils.Logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * input stream md5
 */

public class MD5Utils {

    static char[] mHexdigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getMD5(File file)  {
        MessageDigest messagedigest = null;

        FileInputStream in = null;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[2048];
            int len;
            long startTime = System.currentTimeMillis();
            // Reads 2 KB at a time, so memory use does not grow with file size.
            while ((len = in.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }
            byte[] bytes = messagedigest.digest();
            return byteToHexString(bytes);

        } catch (Exception e) {
            Logger.e(e,null);
        } finally {

            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                Logger.e(e,null);
            }
        }
        return null;
    }

    /**
     * 将数据转换成16进制形式的字符串
     *
     * @param tmp
     * @return
     */
    private static String byteToHexString(byte[] tmp) {
        // Only the first 16 bytes are converted, which matches the fixed length of an MD5 digest.
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {

            byte byte0 = tmp[i];

            // The byte is sign-extended before the unsigned shift, so the mask is needed. For
            // example, 0xA3 (-93) becomes 0xFFFFFFA3, shifts to 0x0FFFFFFA, and masks to 0xA,
            // producing 'a' then '3'.
            str[k++] = mHexdigits[byte0 >>> 4 & 0xf];

            str[k++] = mHexdigits[byte0 & 0xf];
        }
        return new String(str);

    }


    /**
     * Prints the digest of a fixed local path; it prints null if that file cannot be read.
     */
    public static void main(String[] args) {
        String digest = MD5Utils.getMD5(new File("e:/2017_01_10_18_35_02.zip"));
        System.out.println(digest);
    }
}
