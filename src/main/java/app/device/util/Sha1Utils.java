/*
 * Computes SHA-1, or any MessageDigest algorithm named by the caller, over a byte array. sha1Hex
 * turns the 20-byte result into 40 uppercase characters through ByteUtils.toHexBytes.
 */
package app.device.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1(Secure Hash Algorithm，安全哈希算法)
 */

public class Sha1Utils {
    public static byte[] sha1(byte[] data) {
        return digest(data,"SHA-1");
    }
    public static String sha1Hex(byte[] data) {
        // Null or empty data gives a null digest, which toHexBytes turns into "" rather than the
        // hash of empty input.
        return ByteUtils.toHexBytes(sha1(data));
    }

    public static byte[] digest(byte[] data,String algorithm){
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

}
