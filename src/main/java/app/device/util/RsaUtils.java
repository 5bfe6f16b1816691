/*
 * Encrypts and decrypts with an RSA public key given as Base64 X.509 text, using PKCS#1 v1.5
 * padding over fixed-size blocks. Both methods rebuild the key through getPublicKey on every call,
 * pass the blocks one at a time through doFinal and join the outputs. encrypt returns Base64 text,
 * and decrypt takes Base64 text and returns UTF-8 text. Null or empty input gives null, and every
 * other failure is rethrown unchanged as an unchecked exception.
 */
package app.device.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {


    public static PublicKey getPublicKey(String key) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The key text must be the Base64 of DER-encoded X.509 SubjectPublicKeyInfo bytes,
            // which is what X509EncodedKeySpec expects.
            byte[] encodedKey = Base64.decode(key.getBytes(), Base64.NO_WRAP);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            return pubKey;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 得到公钥加密的字符串
     *
     * @param data 需要加密的字符串
     * @param key  公钥
     * @return
     */
    public static String encrypt(String data, String key) {
        try {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));


            // len counts bytes in the platform charset, not characters. A block boundary may fall
            // inside a multibyte character, which does not matter since the blocks are only
            // encrypted.
            int len = data.getBytes().length;
            //每次最多加密117字节，分段加密
            int maxEncryptByteSize = 117;
            byte[] arr = null;
            int offSet = 0;
            int i = 0;

            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            // For example, 300 bytes give offsets 0, 117 and 234, so blocks of 117, 117 and 66
            // bytes. Each doFinal pads its own block into one ciphertext block as long as the key
            // modulus, e.g. 3 × 128 = 384 bytes for a 1024-bit key.
            while (len - offSet > 0) {
                if (len - offSet > maxEncryptByteSize) {
                    arr = cipher.doFinal(data.getBytes(), offSet, maxEncryptByteSize);
                } else {
                    arr = cipher.doFinal(data.getBytes(), offSet, len - offSet);
                }
                bops.write(arr, 0, arr.length);
                i++;
                // The next offset comes from the block count rather than from the last block's
                // length.
                offSet = i * maxEncryptByteSize;
            }
            byte[] encryptedData = bops.toByteArray();
            bops.close();

            return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * 得到公钥解密的字符串
     *
     * @param content 需要解密的字符串
     * @param key       公钥
     * @return
     */
    public static String decrypt(String content, String key) {
        try {
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, getPublicKey(key));
            // The text is decoded before splitting, and the blocks are 128 bytes, the ciphertext
            // block size of a 1024-bit key. For example, 256 decoded bytes need two doFinal calls.
            byte[] buffercontent = Base64.decode(content, Base64.NO_WRAP);

            int len = buffercontent.length;
            int maxEncryptByteSize = 128;
            byte[] arr = null;
            int offSet = 0;
            int i = 0;
            ByteArrayOutputStream bops = new ByteArrayOutputStream();
            while (len - offSet > 0) {
                if (len - offSet > maxEncryptByteSize) {
                    arr = cipher.doFinal(buffercontent, offSet, maxEncryptByteSize);
                } else {
                    arr = cipher.doFinal(buffercontent, offSet, len - offSet);
                }
                bops.write(arr, 0, arr.length);
                i++;
                offSet = i * maxEncryptByteSize;
            }
            byte[] encryptedData = bops.toByteArray();
            bops.close();
            // The joined plaintext is decoded as UTF-8 only after all blocks are done, so no
            // character is split across blocks.
            return new String(encryptedData, StandardCharsets.UTF_8);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 原样抛出受检异常，无需声明 throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at each call, so checked exceptions pass out unchanged
        // without a throws clause.
        throw (T) t;
    }
}
