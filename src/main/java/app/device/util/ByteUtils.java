/*
 * Converts between byte arrays and hex text in several forms: upper or lower case output,
 * uppercase-only or case-insensitive parsing. It also offers small byte helpers: unsigned
 * conversion, concatenation, bit strings, little-endian 16-bit values and a truncated byte sum.
 * The methods are independent, apart from the hex encoders sharing the HEX_BYTES table and the
 * unsigned helpers.
 */
package app.device.util;

import java.io.UnsupportedEncodingException;

public class ByteUtils {


    public static byte[] hexToBytesUpper(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Uppercasing first lets lowercase input match the uppercase alphabet that charToByte
        // searches. An odd trailing character is dropped because len rounds down, e.g. "1a2" gives
        // the single byte 0x1A.
        hex = hex.toUpperCase();
        int len = hex.length() / 2;
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            bytes[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return bytes;
    }

    public static String toUpperHex(byte[] bytes) {
        String value = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking to 0..255 avoids the ffffff prefix that toHexString gives for negative
            // bytes, e.g. {0x0A, -1} becomes "0AFF".
            String hexString = Integer.toHexString(toUnsigned(bytes[i]));
            if (hexString.length() == 1) {
                value = value + "0" + hexString;
            } else {
                value = value + hexString;
            }
        }
        return value.toUpperCase();
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    public static byte charToByte(char c) {
        // Returns the position in the uppercase alphabet, e.g. 'C' gives 12. Any character outside
        // it gives -1.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

// ----------------------底层16进制转byte[]或byte[]转16进制算法--------------------

    public static int toUnsignedValue(final byte b) {
        return b & 0xFF;
    }

    /**
     * 合并byte数组。
     */
    public static byte[] concat(byte[] a, byte[] b) {
        // Copies a first, then b right after it; neither input array is changed.
        byte c[] = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }


    /**
     * byte数组转十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        String value = "";
        for (int i = 0; i < bytes.length; i++) {
            // Uses the same two-character padding as toUpperHex but keeps the digits lowercase,
            // e.g. -1 gives "ff".
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                value = value + "0" + hexString;
            } else {
                value = value + hexString;
            }
        }
        return value;
    }


    /**
     * ASCII codes of the sixteen uppercase hex digits, indexed by nibble value in toHexBytes.
     */
    public static byte[] HEX_BYTES;

    static {
        try {
            HEX_BYTES = "0123456789ABCDEF".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static String toHexBytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        byte[] hexChars = new byte[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // >> binds tighter than &, so this is (b >> 4) & 0x0f, and the mask removes sign
            // extension. For example, (byte)0xA5 gives indices 10 and 5, which produce "A5".
            hexChars[j * 2] = HEX_BYTES[bytes[j] >> 4 & 0x0f];
            hexChars[j * 2 + 1] = HEX_BYTES[bytes[j] & 0x0f];
        }
        try {
            return new String(hexChars, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 逐字节按无符号值转成字符后拼接
     *
     * @param bytes 输入数据
     * @return 拼接后的字符串
     */
    public static String toHexBytesSafe(byte[] bytes) {
        String line = "";
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes the char whose code is its unsigned value, not two hex digits,
            // e.g. 0x41 gives 'A' and -1 gives U+00FF. Null input throws.
            line += byteToChar(bytes[i]);
        }
        return line;
    }

    /**
     * 转16进制字符串，只有一位时前面补0
     *
     * @param value
     * @return
     */
    public static String toHexByte(int value) {
        // Output is lowercase and only a single digit gets padding: 10 gives "0a", 300 gives
        // "12c", and a negative int gives eight digits.
        String string = Integer.toHexString(value);
        if (string.length() == 1) {
            string = "0" + string;
        }
        return string;
    }

    /**
     * 十六进制字符串转byte[]
     *
     * @param hex 十六进制内容
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        int len2 = len / 2;
        byte[] data = new byte[len2];
        int n = 0, hex2 = 0;
        String hexString = hex.toString();
        char c,c2;
        while (n < len2) {
            // Reads two characters per output byte and drops an odd trailing character. Parsing
            // ignores case through hexCharToInt, e.g. "aB" gives 0xAB.
            c = hexString.charAt(hex2++);
            c2=hexString.charAt(hex2++);
            data[n++] = (byte) ((hexCharToInt(c) << 4) | hexCharToInt(c2));
        }
        return data;
    }

    /**
     * 获取单hex字符的位置，支持大小写
     *
     * @param hexChar 十六进制字符
     * @return 单个十六进制值
     */
    public static int hexCharToInt(char hexChar) {
        final int number;
        // For example, 'f' gives 15, 'F' gives 'F'-'A'+10 = 15, and '7' gives 7. The final mask
        // keeps the result in 0..15 for any character, so invalid input yields some digit rather
        // than an error.
        if (hexChar < 'a') {
            if (hexChar < 'A') {
                number = hexChar - '0';
            } else {
                number = hexChar - 'A' + 10;
            }
        } else {
            number = hexChar - 'a' + 10;
        }
        return number & 0xF;
    }

    /**
     * 字节转字符
     * @param b 输入字节
     * @return
     */
    public static char byteToChar(byte b){
        return (char) toUnsignedInt(b);
    }

    /**
     * Convert a byte to an int, treating the byte as unsigned (so the inpute values range is 0-255).
     * @param b The byte input in the range (0-255).
     * @return The byte value as an unsigned int in the range 0-255.
     */
    public static int toUnsignedInt(byte b) {
        return ((int) b) & 0xff;
    }

    /**
     * 字节转二进制形式
     * @param b 输入字节
     * @return
     */
    public static String toBinaryString(byte b) {
        // The leading "" makes every + a string concatenation instead of arithmetic. Bits come
        // most significant first, e.g. 5 gives "00000101" and -1 gives "11111111".
        return "" +
                (byte) ((b >> 7) & 0x1) +
                (byte) ((b >> 6) & 0x1) +
                (byte) ((b >> 5) & 0x1) +
                (byte) ((b >> 4) & 0x1) +
                (byte) ((b >> 3) & 0x1) +
                (byte) ((b >> 2) & 0x1) +
                (byte) ((b >> 1) & 0x1) +
                (byte) ((b >> 0) & 0x1);
    }

    /**
     * 低字节和高字节组合成两个字节的无符号值
     * @param low
     * @param high
     * @return
     */
    public static int toShort(byte low, byte high) {
        // Little-endian: low 0x34 and high 0x12 give 0x34 + 0x1200 = 4660. The result is always
        // within 0..65535.
        return toUnsignedValue(low) +
                (toUnsignedValue(high) << 8);
    }

    /**
     * 计算byte[]偏移区间量的相加和
     * @param bytes 输入字节
     * @param offset 偏移位置
     * @param count 累加次数
     * @return
     */
    public static byte sumBytes(byte[] bytes, int offset, int count) {
        int sum = 0;
        int end = offset + count;
        for (int i = offset; i < end; ++i) {
            // Bytes are summed as signed values and then truncated to the low 8 bits. For example,
            // {0x80, 0x80} sums to -256, which gives 0, and {0x01, 0x02} gives 3. If offset +
            // count runs past the end, ArrayIndexOutOfBoundsException is thrown.
            sum += (int) bytes[i];
        }
        return (byte) sum;
    }
}
