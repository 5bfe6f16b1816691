/*
 * Shifts each ASCII letter within its own case by an amount that grows with the letter's position,
 * and leaves other characters unchanged. shift(s, -k) reverses shift(s, k) for k > 0.
 */
package app.device.util;

public class CaesarCipher {
    public static String shift(String input, int shift) {
        String baseString = "";
        char shiftChar = ' ';
        for (int i = 0; i < input.length(); i++) {
            int charCode = input.charAt(i);
            if (charCode >= 'a' && charCode <= 'z') {
                // The offset is (shift+i)%26 for a positive shift and (shift-i)%26 otherwise,
                // which Java keeps negative. For example, "ab" with 1 gives 'b','d' = "bd", and
                // "bd" with -1 gives "ab". A shift of 0 takes the second branch, so later letters
                // still move back by their index.
                charCode = shift > 0
                        ? charCode + ((shift + i) % 26)
                        : charCode + ((shift - i) % 26);
                // The offset lies in -25..25, so a single wrap of 26 brings the code back into
                // range, e.g. 'a' with -1 gives 96, which wraps to 'z'.
                if (charCode < 'a') charCode += 26;
                if (charCode > 'z') charCode -= 26;
            } else if (charCode >= 'A' && charCode <= 'Z') {
                charCode = shift > 0
                        ? charCode + ((shift + i) % 26)
                        : charCode + ((shift - i) % 26);
                if (charCode < 'A') charCode += 26;
                if (charCode > 'Z') charCode -= 26;
            }
            shiftChar = (char) charCode;
            baseString += shiftChar;
        }
        return baseString;
    }
}
