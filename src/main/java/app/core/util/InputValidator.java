/*
 * Static checks on user input strings, using ASCII ranges and full-string regular expressions.
 */
package app.core.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 校验输入字符串
 */
public class InputValidator {

    public static boolean containsLetter(String str) {
        for (char c : str.toCharArray()) {
            // ASCII 65–90 is A–Z and 97–122 is a–z. A null str throws.
            if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsDigit(String str) {
        for (char c : str.toCharArray()) {
            if (c >= 48 && c <= 57) {
                return true;
            }
        }
        return false;
    }

    public static boolean isApkUrl(String url) {
        String regex = "http(s)?://[^\\s]*/[^\\s]+.apk";
        return !TextUtils.isEmpty(url) && Pattern.matches(regex, url);
    }

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Exactly 11 digits beginning with 1, for example 10000000000.
        String regex = "^1\\d{10}$";
        return Pattern.matches(regex, phone);
    }

    public static boolean isValidPassword(String password) {
        String regex = "^[a-zA-Z0-9]{6,18}$";
        // Length 6–18, ASCII letters and digits only, with at least one of each: "abc123" passes
        // and "abcdef" fails.
        return !TextUtils.isEmpty(password) && containsLetter(password) && containsDigit(password) && Pattern.matches(regex, password);
    }
}
