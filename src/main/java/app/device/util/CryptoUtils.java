/*
 * Hex-encodes byte arrays, encrypts a string with AES/CBC/PKCS5Padding, and makes random 16-byte
 * keys as hex text. aesEncrypt formats its ciphertext through bytesToHex, and generateRandomKey
 * formats its bytes through bytesToHexChars and appendHexByte. Both paths produce the same
 * uppercase, two-characters-per-byte form.
 */
package app.device.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    /**
     * 字节数组转成大写的16进制字符串
     * @param b
     * @return
     */
    public static String bytesToHex(byte[] b) {
        StringBuffer result = new StringBuffer();
        int k = 0;
        for (int i = 0; i < b.length; i++) {
            // Masking keeps each byte in 0..255, so negative bytes still give two digits, e.g. -16
            // gives "F0".
            k = b[i] & 0xFF;
            String hex = Integer.toHexString(k);
            if (hex.length() == 1) {
                hex = "0" + hex;
            }
            result.append(hex.toUpperCase());
        }
        return  result.toString();
    }

    /**
     * 字节数据转16进制字符串
     * @param data 输入数据
     * @return 16进制内容
     */
    public static String bytesToHexChars(byte[] data){
        if (data==null) {
            return "";
        }
        int len = data.length;
        StringBuffer sb=new StringBuffer(len*2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(sb,data[i]);
        }
        return sb.toString();
    }
    /**
     * 字节转成2个16进制字符，并追加到StringBuffer.
     * @param sb StringBuffer
     * @param b 带字节
     */
    public static void appendHexByte(StringBuffer sb, byte b) {
        char hexDigit[] = {
                '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        // Appends the high nibble, then the low one. The mask drops sign extension, e.g.
        // (byte)0xAB appends 'A' then 'B'.
        sb.append(hexDigit[(b >> 4) & 0x0f]);
        sb.append(hexDigit[(b >> 0)& 0x0f]);
    }

    public static String aesEncrypt(String content, String key){
        try {
            // The whole key string's bytes in the platform charset become the AES key, so their
            // count must be 16, 24 or 32 or init throws. substring(0,16) throws for keys shorter
            // than 16 characters. A 32-character key from generateRandomKey gives 32 key bytes.
            byte[] keyBytes = key.getBytes();
            //取密钥前16位作为向量
            byte[] newIv = key.substring(0,16).getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            //创建密码器对象
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            //初始化加密操作
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec,new IvParameterSpec(newIv));
            //加密
            byte[] result = cipher.doFinal(content.getBytes());
            //转成16进制大写字符串
            return bytesToHex(result);

        } catch (Exception ex) {
            // sneakyThrow always throws itself; the throw keyword here only tells the compiler the
            // method ends at this point.
            throw  sneakyThrow(ex);
        }


    }

    /**
     * 生成随机字符串
     * @return
     */
    public static String generateRandomKey(){
        try {
            SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            // The 16 bytes become 32 uppercase hex characters. The method returns null if SHA1PRNG
            // cannot be obtained.
            return bytesToHexChars(bytes);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }

    // 原样抛出受检异常，无需声明 throws
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // At the call site T is inferred as RuntimeException, so checked exceptions leave without
        // a throws clause and keep their original type.
        throw (T) t;
    }
}
