/*
 * Static helpers for the soft keyboard and for EditText input filters. Keyboard calls go through
 * the application context's InputMethodManager and print, rather than throw, any exception. Each
 * filter getter returns a new InputFilter to be passed to setFilters.
 */
package cn.quateza.patient.sport.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {
    /**
     * 强制显示
     */
    public static void onShowSoftInput(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current keyboard state, so if the keyboard is already open
            // this call can close it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果需要限制只能输入两位小数，在setFilters中加入此filter
     */
    public static InputFilter getInputFilter() {
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // Typing "." into an empty field inserts "0." instead.
                if (dest.length() == 0 && ".".equals(source)) {
                    return "0.";
                }

                // Returning "" drops the typed text and null keeps it. Example: with dest "12.34"
                // and the cursor at the end, dstart is 5 and 5 - 5 = 0 < 3, so input is refused;
                // with the cursor before the dot, dstart is 1 and 5 - 1 = 4, so input is allowed.
                String[] strings = dest.toString().split("\\.");
                if (strings.length > 1 && strings[1].length() == 2
                        && (dest.length() - dstart) < 3) {
                    return "";
                }
                return null;
            }
        };
        return lengthfilter;
    }

    /**
     * 只允许输入 0-9 ( ) -
     */
    public static InputFilter getUsaMobileInputFilter() {
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                if (!TextUtils.isEmpty(source)) {
                    String input = source.toString();
                    // Only the first character of the inserted text is tested for a digit, while
                    // the symbol check needs the whole inserted text to equal one of the four
                    // strings.
                    boolean numberFlag = Character.isDigit(input.charAt(0));
                    boolean symbolFlag =
                            input.equals("(") || input.equals(")") || input.equals("()") || input.equals("-");
                    if (!numberFlag && !symbolFlag) {
                        return "";
                    } else {
                        return null;
                    }
                }
                return null;
            }
        };
        return lengthfilter;
    }

    public static void onHideInputSoftKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the focused view's window token, so nothing happens when no view has
            // focus.
            if (imm.isActive() && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
