/*
 * Returns the MD5 digest of a string's platform-charset bytes as 32 lowercase hex characters, or
 * "" when anything fails, including a null argument.
 */
package app.device.util;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class Md5Utils {
    /**
     * 利用MD5加密
     *
     * @param str
     *            待加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String str) {
        try {
            // 生成一个md5加密计算摘要
            StringBuffer sb=new StringBuffer();
            MessageDigest md = MessageDigest.getInstance("MD5");
            // 计算md5函数
            md.update(str.getBytes());
            byte[] result = md.digest();

            for (int i = 0; i < result.length; i++) {
                int val = result[i];
                // Turns the signed byte into 0..255, e.g. -1 becomes 255, written "ff". Values
                // below 0x10 get a leading zero so each byte is exactly two characters.
                if ( val < 0 )val += 256;
                if (val < 0x10) sb.append("0");
                sb.append(Integer.toHexString(val));

            }
            return sb.toString().toLowerCase();


        } catch (Exception e) {
            return "";
        }
    }
}
