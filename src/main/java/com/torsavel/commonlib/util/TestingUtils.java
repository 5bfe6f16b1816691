/*
 * Validates form input and formats numbers. Each check returns a boolean and shows a toast on
 * failure, so a caller can stop early with one condition. The messages are fixed strings or the
 * hint and message arguments the caller passes in. stringConcat merges a JSON array string with a
 * serialized collection. trim strips spaces for the blank-input test in isNotEmpty.
 */
package com.torsavel.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.torsavel.android.utilslibrary.GsonUtils;
import com.torsavel.android.utilslibrary.ToastUtils;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判空验证
 */

public class TestingUtils {



    //保留两位小数，不够补0
    public static String twoPointNum(float num){
        // Always two decimals and at least one digit before the point: 12f gives "12.00" and 0.5f
        // gives "0.50".
        DecimalFormat fnum = new DecimalFormat("#0.00");
        return fnum.format(num);
    }

    /**
     * 当某个字段以String类型的json串的形式被添加进列表中时，将列表中的其他元素作拼接，使这个字段能被单独解析出来
     * @param selectValue 选中元素的json串
     * @param items 要拼接的串
     * @param <T> 参数类型不拘
     * @return 如果items为空，则返回selectValue（selectValue为null时返回""）
     */
    public static <T>String stringConcat(String selectValue, Collection<T> items){
        StringBuilder stringBuilder;
        // With null or empty items, selectValue comes back unchanged, and a null selectValue
        // becomes "".
        if (items == null || items.size()==0){
            return selectValue == null ? "" : selectValue;
        }else {
            stringBuilder = new StringBuilder();
            String s = GsonUtils.toJson(items);
            // When selectValue is empty, the serialized items alone are returned.
            if (TextUtils.isEmpty(selectValue) || TextUtils.isEmpty(s)){
                return s;
            }else {
                stringBuilder.append(selectValue);
                // Assumes selectValue ends with its array's closing bracket. Trace: selectValue
                // [{"a":1}] with items serialized as [{"b":2}]; inserting the comma gives
                // [{"a":1},], then the items without their outer brackets go before the final ],
                // giving [{"a":1},{"b":2}].
                stringBuilder.insert(stringBuilder.length()-1, ",");
                stringBuilder.insert(stringBuilder.length()-1, s, 1, s.length()-1);
                return stringBuilder.toString();
            }
        }

    }

    /**
     *字段是否为空
     */
    public static boolean isNotEmpty(String content, String hint) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showImgToast(hint);
            return false;
        }else if (!"".equals(content)){//判断输入字节是否为空，去空格之后字节大于零才算输入
            // trim removes only the ' ' character, so "   " fails here while a string of only tabs
            // passes.
            if (trim(content).length()==0){
                ToastUtils.showImgToast(hint);
                return false;
            }
        }
        return true;

    }
    //判断一个字符串是否都为数字
    public static boolean isNumeric(String str){
        // The "*" allows zero digits, so "" counts as numeric; any sign, space or decimal point
        // makes the check fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }else {
            return true;
        }
    }
    //验证包含数字的正则表达式
    public static boolean hasDigit(String content) {
        boolean flag = false;
        // True when at least one digit appears anywhere in the string.
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches())
        flag = true;
        return flag;
    }

    /**
     * 字符串中不小于'a'的字符是否多于三个
     */
    public static boolean hasThreeWord(String str) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            // 97 is 'a', so lowercase letters count while uppercase letters and digits do not; any
            // character above 'z', such as a CJK character, also counts. The method returns as
            // soon as the count reaches 4: "abcd" gives true and "abc1" gives false.
            if (str.charAt(i) >= 97) {
                count++;
            }
            if(count > 3){
            return true;}
        }
        return false;
    }

    public static boolean isEmpty(String str) {  //判空字符串
        return null == str || str.length() == 0;
    }

    /**
     * 商品名称验证
     */
    public static boolean isGoodsName(String name, Context context) {
        String check="^[0-9a-z_A-Z\\u4e00-\\u9fa5]*$";
        Pattern regex=Pattern.compile(check);
        //商品名称验证
        if  (!regex.matcher(name).matches()){
            show("商品标题只允许中文，数字和字母", context);
            return  false;
        }
        return  true;

    }

    //验证密码
    public static boolean isPwd(String pwd,Context context) {
        if (TextUtils.isEmpty(pwd)) {
            show("请输入密码", context);
            return false;
        }else {
            // Any characters are allowed within 6 to 16 inclusive; a 5-character password shows
            // the format message.
            if (pwd.length()>= 6 && pwd.length() <= 16) {
                return true;
            }else {
                show("密码格式不正确", context);
            }
        }
        return false;
    }

    /**
     * 重复输入相同密码
     * @param Pwd
     * @param sPwd
     * @param context
     */
    public static boolean repeatPwd(String Pwd,String sPwd,String repeat, Context context){
        // On a mismatch the caller-supplied repeat message is shown; the comparison is
        // case-sensitive.
        if (Pwd.equals(sPwd)) {
            return true;
        }else {
            show(repeat, context);
            return false;
        }

    }

    //输入不相同密码
    public static boolean notRepeatPwd(String oldPwd,String newPwd, String notRepeat, Context context){
        // The inverse of repeatPwd: passes only when the two strings differ.
        if (!oldPwd.equals(newPwd)) {
            return true;
        }else {
            show(notRepeat, context);
            return false;
        }

    }
    //验证码输入的是否为六位
    public static boolean isCode(String code, Context context) {
        // Only the length is checked, so six letters also pass.
        if (code.length() != 6) {
            show("请正确输入六位数\n的验证码", context);
            return false;
        }else {
            return true;
        }
    }
    //判断协议是否勾选
    public static boolean isCheckBoxChecked(CheckBox cb, Context context) {
       if (!cb.isChecked()) {
           show("您还未同意协议", context);
           return false;
       }else {
           return true;
       }

    }
    //图片不为空判断
    public static boolean isHaveBitmap(List<Bitmap> listBitmap, Context context) {
        // A null list and an empty list both fail with the same message.
        if (listBitmap == null || listBitmap.size() <= 0) {
            show("请正确设置图片", context);
            return false;
        }
        return true;

    }

    public static  void show(String msg,Context context){
   // Every validator message here goes through ToastUtils.showToast; isNotEmpty uses showImgToast
   // instead.
   ToastUtils.showToast(msg);
    }




    //去空格
    public static String trim(String s) {
        // Every space is removed, including inner ones, so " a b " becomes "ab"; null gives "".
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
            }
        }
        return sb.toString();
    }

}
