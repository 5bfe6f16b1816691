/*
 * Folds an MD5 digest of the input into an 8-byte key by XOR-ing byte i with byte i+8.
 */
package com.valberia.spo2.code.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 用MD5算法给密文加密为密钥
 */
public class Md5KeyDigest {
    public static byte[] digestToKey(byte[] original) {
        MessageDigest md;
        byte[] key = new byte[8];
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(original);
            for (int i = 0; i < 8; i++) {
                //i<8 对MD5的低8位与高8位处理 结果为密钥
                byte k = md5[i];
                byte k1 = md5[i + 8];
                // Masking with 0x7F keeps each byte in 0..127, e.g. 0xF0 ^ 0x0F = 0xFF becomes
                // 0x7F.
                key[i] = (byte) ((k ^ k1) & 0x7F);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return key;
    }
}
