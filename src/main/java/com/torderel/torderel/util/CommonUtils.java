/*
 * Static helpers for an Android payment client: they check user input (amounts, card and ID
 * numbers, phones, emails, passwords, names), reformat and mask strings for display, convert
 * amounts between hundredths and whole units, and query the platform for package, version and
 * display data. The class has no fields, so each call stands alone, except getRecordTitle, which
 * also writes the shared AppState.tabIndex. Many validators build on isValidString and
 * isLeadingZeroOrEmpty and catch exceptions to return false or leave the input unchanged. Which
 * exceptions are caught differs per method, so some inputs, null above all, still throw from
 * certain checks. Amount conversions use BigDecimal with floor rounding.
 */
package com.torderel.torderel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.torderel.torderel.R;
import com.torderel.torderel.StringsConsumer;
import com.torderel.torderel.model.RecordListModel;
import com.torderel.torderel.model.PageInfo;
import com.torderel.torderel.AppState;
import com.torderel.torderel.Consts;
import com.torderel.torderel.session.DriverSession;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

public class CommonUtils {

    /**
     * Returns the file's MD5 as 32 lowercase hex digits, or null when the path does not exist or
     * hashing or reading fails.
     */
    public static String fileMd5(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                FileInputStream is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                try {
                    // Reads in 1 KB chunks, so a large file is never held in memory at once.
                    while ((len = is.read(buffer)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    // Closing in finally releases the stream even when a read throws; an
                    // IOException from close itself reaches the outer catch and makes the result
                    // null.
                    is.close();
                }
                // Signum 1 makes BigInteger treat the digest as unsigned, but toString(16) drops
                // leading zero digits, so a digest whose first byte is below 0x10 yields fewer
                // than 32 characters.
                String md5 = new BigInteger(1, digest.digest()).toString(16);

                // Left-pads with zeros to restore the dropped digits, e.g. a 31-character result
                // gains one leading "0".
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }

                return md5;
            } else {
                return null;
            }
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Divides by the display density and rounds half away from zero: it adds ±0.5 and then casts,
     * which truncates toward zero. At density 2.0, 5 px gives 0.5 + 2.5 = 3.0, so 3, and -5 px
     * gives -3. Any exception, such as a null context, returns the input unchanged.
     */
    public static int pxToDp(Context context, int pixels) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int operand = pixels >= 0 ? 1 : -1;
            return (int) (operand * 0.5f + pixels / dm.density);
        } catch (Exception e) {
            return pixels;
        }
    }

    public static boolean isValidString(String value) {
        // False for null, "" and the literal text "null" in any letter case, so "NULL" also counts
        // as invalid.
        return !TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null");
    }

    /** Same as isValidString. */
    public static boolean isNotEmpty(String value) {
        return isValidString(value);
    }

    /**
     * Turns literal "\n" sequences into real line breaks.
     */
    public static String unescapeNewlines(String text) {
        // The pattern is quoted, so the backslash and 'n' are matched as two literal characters.
        // The replacement is a single newline character. Null, empty or "null" input is returned
        // as is.
        return isValidString(text) && text.contains("\\n") ? text.replaceAll(Pattern.quote("\\n"), "\n")
                : text;
    }

    public static boolean isValidChineseName(String name) {
        // Accepts 2 to 15 characters, each in U+3400–U+9FFF or the middle dot U+00B7. Null input
        // throws.
        return name.matches("^[\u3400-\u9fff\u00b7]{2,15}$");
    }

    /**
     * Checks whether the given code (without its minus sign) is one of the known negative result codes.
     */
    public static boolean isKnownErrorCode(String code) {
        // The codes are joined into one comma-terminated list. The lookup is wrapped in "-" and
        // ",", so only whole entries match: "17" finds "-17," and "7" finds nothing, since "-27,"
        // does not contain "-7,".
        return new StringBuilder().append("-1,").append("-3,").append("-5,").append("-4,").append("-22,")
                .append("-17,").append("-27,").append("-6,").append("-28,").append("-31,").append("-34,")
                .append("-39,").append("-37,").toString().contains("-" + code + ",");
    }

    public static boolean isAlphanumeric(String str) {
        String regex = "[a-zA-Z0-9]+";
        // The whole string must match, so "" is false and null throws.
        return Pattern.compile(regex).matcher(str).matches();
    }

    public static boolean isChineseChar(char c) {
        // Only the basic CJK Unified Ideographs block counts; characters in the extension blocks
        // return false.
        return Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
    }

    public static boolean isIntentAvailable(Context context, final Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        // True when at least one activity on the device can handle the intent.
        return list.size() > 0;
    }


    public static boolean isResultPresent(Bitmap bitmapResultCode, JSONObject jsonResultCode) {
        // False only when the JSON object is null and the bitmap is not; every other combination
        // returns true.
        return jsonResultCode != null || bitmapResultCode == null;
    }

    public static boolean isLessThan(String roleRate, String rate) {
        return CommonUtils.isValidString(roleRate) && CommonUtils.isValidString(rate) &&
                -1 == new Double(roleRate).compareTo(new Double(rate));
    }

    public static boolean isSecondJsonPresent(JSONObject jsonResultCode, JSONObject jsonMsg) {
        // False only when jsonMsg is null and jsonResultCode is not.
        return jsonMsg != null || jsonResultCode == null;
    }

    /**
     * Reads to end of stream through a 100 KB buffer and returns every byte read. The result is
     * null for a null stream, or when any Exception or OutOfMemoryError occurs.
     */
    public static byte[] readStreamToBytes(final InputStream inputStream) {
        byte[] data = null;

        if (null != inputStream) {
            ByteArrayOutputStream baos = null;

            try {
                baos = new ByteArrayOutputStream();
                byte[] b = new byte[1024 * 100];
                int read;
                while ((read = inputStream.read(b)) != -1) {
                    baos.write(b, 0, read);
                }

                data = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                // The input stream is closed on every path, including success, so callers cannot
                // read from it afterwards.
                closeQuietly(inputStream);
                closeQuietly(baos);
            }
        }

        return data;
    }

    /**
     * Returns 0 when the amount is acceptable, -3 when it is null or empty, -1 when it is zero or
     * negative, -2 when its integer part has more than 9 digits, and -5 when it cannot be parsed.
     */
    public static int checkAmount(String amountString) {
        int retValue = 0;
        boolean valid = isValidString(amountString);
        try {
            if (!valid) {
                retValue = -3;
            } else if (isNonPositive(amountString)) {
                retValue = -1;
            } else {
                BigDecimal num = new BigDecimal(amountString);
                // Floor to a whole number before counting digits. "1234567890.5" becomes
                // 1234567890, which is 10 characters, so the result is -2. "999999999.9" becomes 9
                // digits and passes.
                num = num.setScale(0, BigDecimal.ROUND_FLOOR);

                if (("" + num).length() > 9) {
                    retValue = -2;
                }
            }
        } catch (Exception e) {
            retValue = -5;
        }

        return retValue;
    }

    /**
     * Accepts exactly 15 or 18 characters: all digits except the last, which may also be x or X.
     * The regex's \d{14} branch covers length 15 and \d{17} covers 18. No checksum is applied.
     * Null throws, because only PatternSyntaxException is caught.
     */
    public static boolean isIdCardPattern(String idCardStr) {
        boolean ret = false;

        try {
            if ((idCardStr.length() == 15) || (idCardStr.length() == 18)) {
                Pattern pattern = null;

                if (idCardStr.length() == 15) {
                    pattern = Pattern.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
                } else if (idCardStr.length() == 18) {
                    pattern = Pattern.compile("^(\\d{14}|\\d{17})(\\d|[xX])$");
                }

                Matcher matcher = pattern.matcher(idCardStr);

                if (matcher.matches()) {
                    ret = true;

                }
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }


    /**
     * True for non-empty input not starting with '0' or '.', whose length is 16, 18 or 19; 17 is
     * rejected. The characters are not checked to be digits.
     */
    public static boolean isValidCardNo(String cardNoString) {
        boolean ret = false;

        try {
            if (isValidString(cardNoString) && !CommonUtils.isLeadingZeroOrEmpty(cardNoString)) {
                if ((cardNoString.length() == 16) || (cardNoString.length() == 18)) {
                    ret = true;
                } else if ((cardNoString.length() == 19) && (!CommonUtils.isLeadingZeroOrEmpty(
                        cardNoString))) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isCreditCardNo(String creditCardNoString) {
        boolean ret;

        try {
            // Requires a length of 16 to 19 inclusive and no leading '0' or '.'. The content is
            // otherwise unchecked; a null input throws inside and returns false.
            ret = isValidString(creditCardNoString) && !CommonUtils.isLeadingZeroOrEmpty(
                    creditCardNoString) && creditCardNoString.length() >= 16 &&
                    creditCardNoString.length() <= 19 &&
                    !CommonUtils.isLeadingZeroOrEmpty(creditCardNoString);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Accepts 15 digits, or 17 digits followed by a digit or x/X. The string then has to pass
     * checkIdCardChecksum; the 15-digit form goes through the same checksum over its first 14
     * digits. Null input throws.
     */
    public static boolean isValidIdCard(String idCardStr) {

        boolean ret;

        try {
            ret = false;

            if ((idCardStr.length() == 15) || (idCardStr.length() == 18)) {
                Pattern pattern = Pattern.compile("^\\d{15}$|^\\d{17}(?:\\d|x|X)$");

                Matcher matcher = pattern.matcher(idCardStr);

                if (matcher.matches()) {
                    ret = checkIdCardChecksum(idCardStr);
                }
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Weights each character before the last by wi, sums the products, takes the sum modulo 11,
     * and compares vi at that index with the last character. A sum of 200 gives 200 % 11 = 2, so
     * vi[2] = "X" is expected. The leading characters must be digits, and there can be at most 17
     * of them, matching wi's length.
     */
    private static boolean checkIdCardChecksum(String idCardStr) {
        boolean b = false;
        int wi[] = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

        String vi[] = new String[]{"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
        int sum = 0;
        int mod = 0;

        for (int i = 0; i < idCardStr.length() - 1; i++) {
            // Parses one character as its digit value and multiplies it by the weight for that
            // position.
            sum = sum + (new Integer(idCardStr.substring(i, i + 1))).intValue() * wi[i];
        }
        mod = sum % 11;
        // The comparison ignores case, so a final x matches "X" in vi.
        if (vi[mod].equalsIgnoreCase(idCardStr.substring(idCardStr.length() - 1, idCardStr.length()))) {
            b = true;
        }
        return b;
    }

    public static boolean isEqualValidCardNo(String tmpCardNo1, String tmpCardNo2) {
        boolean ret = false;

        try {
            // Only the second number is validated; the first just has to be equal. A null first
            // argument throws inside and yields false.
            if (isValidCardNo(tmpCardNo2) && tmpCardNo1.equals(tmpCardNo2)) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isEqualBankCardNo(String tmpCardNo1, String tmpCardNo2) {
        boolean ret = false;

        try {
            // Same as isEqualValidCardNo, but uses the 15-to-19 length rule of isBankCardNo.
            if (isBankCardNo(tmpCardNo2) && tmpCardNo1.equals(tmpCardNo2)) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }


    public static boolean isBankCardNo(String cardNoString) {
        boolean ret;

        try {
            // Requires a length of 15 to 19 and no leading '0' or '.'; digits are not enforced.
            // Null makes isValidString false without throwing.
            ret = CommonUtils.isValidString(cardNoString) && !CommonUtils.isLeadingZeroOrEmpty(
                    cardNoString) && cardNoString.length() >= 15 && cardNoString.length() <= 19 &&
                    !CommonUtils.isLeadingZeroOrEmpty(cardNoString);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isPackageInstalled(Context ctx, String packageNameString) {
        boolean ret;
        PackageManager pm = ctx.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which is logged
            // and mapped to false.
            PackageInfo info = pm.getPackageInfo(packageNameString, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * Builds a 10-character id. The first five digits of the millisecond clock are dropped and two
     * random characters are appended: a 13-digit clock value such as 1234567890123 gives
     * "67890123" plus e.g. "K7".
     */
    public static String generateOrderNo() {
        String orderNo = "";

        try {
            String millis = "";
            millis += System.currentTimeMillis();

            orderNo = millis.substring(5) + randomAlphanumeric(2);
        } catch (Exception e) {

            // If building the id throws, ten random characters are used instead.
            orderNo = randomAlphanumeric(10);
        }

        // A clock value of any other digit count gives another length, and then the fixed fallback
        // id is returned.
        if (orderNo.length() != 10) {
            orderNo = "1000000001";
        }

        return orderNo;
    }

    public static String getDeviceInfo() {
        String info = "Android";

        try {
            // Produces "Android:<model>,V:<release>"; if reading Build throws, the bare "Android"
            // stays.
            info = "Android:" + Build.MODEL + ",V:" + Build.VERSION.RELEASE;
        } catch (Exception e) {
        }

        return info;
    }

    /** The plugged reader's device id (its serial), from its status reply; empty while none has answered. */
    public static String getDeviceId() {
        return DriverSession.cardReaderDriver == null ? "" : DriverSession.cardReaderDriver.getDeviceId();
    }

    /**
     * Maps string keys to drawable ids through getDrawableId. A name with no drawable maps to 0
     * rather than being left out.
     */
    public static HashMap<String, Integer> getHomeIconMap(Context context) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("1001001", getDrawableId(context, "home_balance_nor"));
        map.put("9999001", getDrawableId(context, "home_transfer_merge_nor"));
        map.put("1001003", getDrawableId(context, "home_credit_nor"));
        map.put("1001006", getDrawableId(context, "home_lottery_nor"));
        map.put("1001002", getDrawableId(context, "home_phone_nor"));
        map.put("1001053", getDrawableId(context, "home_alipay_nor"));
        map.put("1001010", getDrawableId(context, "home_qq_nor"));
        map.put("1001022", getDrawableId(context, "home_game_nor"));
        map.put("9999002", getDrawableId(context, "home_pay_merge_nor"));
        map.put("1001007", getDrawableId(context, "home_jiuxian_nor"));
        map.put("1001008", getDrawableId(context, "home_qr_nor"));
        map.put("1001005", getDrawableId(context, "home_movie_nor"));
        map.put("1001020", getDrawableId(context, "home_goods_nor"));
        map.put("1001052", getDrawableId(context, "home_nocard_transfer_nor"));
        map.put("1001054", getDrawableId(context, "home_fast_pay_nor"));
        return map;
    }

    public static String joinUrl(String url, String query) {
        try {
            // Both parts must be valid strings; otherwise "" is returned, so a URL with an empty
            // query is dropped entirely rather than returned bare.
            if (isValidString(url) && isValidString(query)) {
                return url + "?" + query;
            }
        } catch (Exception e) {
        }

        return "";
    }

    public static boolean isValidEmail(String emailString) {
        boolean ret;

        try {
            // Only addresses of 4 to 30 characters are checked; others are rejected.
            if (emailString.length() >= 4 && emailString.length() <= 30) {
                Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

                String suffix4 = emailString.substring(emailString.length() - 4,
                        emailString.length());
                String suffix3 = emailString.substring(emailString.length() - 3,
                        emailString.length());

                // Endings from a fixed list of four- and three-character suffixes are rejected
                // before the pattern runs. The comparison is case-sensitive.
                if (suffix4.equals(".con") || suffix4.equals(".coj") || suffix4.equals(".cok") ||
                        suffix4.equals(".col") || suffix4.equals(".cim") || suffix4.equals(".cpm") ||
                        suffix4.equals(".clm") || suffix4.equals(".ckm") || suffix4.equals(".c9m") ||
                        suffix4.equals(".c0m") || suffix3.equals(".ch") || suffix3.equals(
                        ".cj") || suffix3.equals(".cb") || suffix3.equals(".cm")) {

                    ret = false;
                } else {

                    Matcher matcher = pattern.matcher(emailString);

                    // matches() requires the whole address to fit the pattern: word characters,
                    // optional '-', '+' or '.' separated parts, '@', and a dotted domain. Null
                    // input throws, since only PatternSyntaxException is caught.
                    ret = matcher.matches();
                }
            } else {
                ret = false;
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isValidPhone(String phoneString) {
        boolean ret = false;

        try {
            // Only 11-character input is tested; the pattern then requires one of a fixed set of
            // prefixes starting 13, 147, 15, 17 or 18, followed by eight digits. In the 15x and
            // 18x classes, [^4,\D] admits any digit except 4.
            if (phoneString.length() == 11) {
                Pattern pattern = Pattern.compile(
                        "^((13[0-9])|(147)|(15[^4,\\D])|(17[0,6-8])|(18[^4,\\D]))\\d{8}$");
                Matcher matcher = pattern.matcher(phoneString);

                ret = matcher.matches();
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isValidAccountNo(String accountNoString) {
        boolean ret;

        try {
            // Accepts 5 to 12 digits with no leading zero. Null throws.
            if (accountNoString.length() >= 5 && accountNoString.length() <= 12) {

                Pattern pattern = Pattern.compile("^[1-9][0-9]+$");

                Matcher matcher = pattern.matcher(accountNoString);

                ret = matcher.matches();
            } else {
                ret = false;
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isValidPassword(String pwdString) {
        boolean ret;

        try {
            // Accepts 6 to 20 ASCII letters or digits; any other character fails. Null throws.
            if (pwdString.length() >= 6 && pwdString.length() <= 20) {
                Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");

                Matcher matcher = pattern.matcher(pwdString);

                ret = matcher.matches();
            } else {
                ret = false;
            }
        } catch (PatternSyntaxException e) {
            ret = false;
        }

        return ret;
    }

    public static boolean isEqualPassword(String inputPwd, String retypePwd) {
        boolean ret = false;

        try {
            // Only the retyped password's length is checked, and its characters are not checked. A
            // null argument throws inside and yields false.
            if (retypePwd.length() >= 6 && retypePwd.length() <= 20 && inputPwd.equals(retypePwd)) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * True for null or empty input, or when the first character is '0' or '.'. "0.5" and ".5" give
     * true; "10" gives false.
     */
    public static boolean isLeadingZeroOrEmpty(String flag) {
        if (!TextUtils.isEmpty(flag)) {
            if (flag.substring(0, 1).equals("0") || flag.substring(0, 1).equals(".")) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    public static boolean isNonPositive(String inputString) {
        boolean ret;

        if (CommonUtils.isValidString(inputString)) {
            // Parsed as Double, so "0" and "-0" are both true; "-0" parses to -0.0, which compares
            // below 0.0. Invalid strings return false rather than counting as non-positive.
            // Unparseable text throws.
            ret = new Double(inputString).compareTo(new Double("0")) <= 0;
        } else {
            ret = false;
        }

        return ret;
    }

    public static boolean isLessOrEqual(String amount, String amtFloor) {
        // True when the amount is strictly less than or equal to the floor. Each value is parsed
        // up to twice; non-numeric input throws.
        return isValidString(amount) && isValidString(amtFloor) && (-1 == new Double(amount).compareTo(
                new Double(amtFloor)) || new Double(amount).compareTo(new Double(amtFloor)) == 0);
    }


    public static boolean isDecimal(String decimalString) {
        if (isValidString(decimalString)) {
            // The pattern allows an optional run of digits and an optional fraction that must have
            // at least one digit. "12", "12.5" and ".5" match; "12." and "-1" do not.
            Pattern pattern = Pattern.compile("^((\\d+)|0|)(\\.(\\d+)$)?");

            Matcher matcher = pattern.matcher(decimalString);

            return matcher.matches();
        } else {
            return false;
        }
    }

    public static boolean isFourDigitCode(String digitCode) {
        boolean ret = false;

        try {
            // Only the length is checked, not that the characters are digits. Null throws inside
            // and yields false.
            if (digitCode.length() == 4) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static int dpToPx(Context context, int dps) {
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int operand = dps >= 0 ? 1 : -1;
            // Rounds half away from zero as in pxToDp. At density 1.5, 3 dp gives 0.5 + 4.5 = 5.0,
            // so 5. On any exception the input is returned.
            return (int) (operand * 0.5f + dps * dm.density);
        } catch (Exception e) {
            return dps;
        }
    }

    public static boolean isSixDigitCode(String digitCode) {
        boolean ret = false;

        try {
            // Length exactly 6 is the only test; null gives false through the catch.
            if (digitCode.length() == 6) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Looks names up in the fixed package "com.torderel.torderel" and returns 0 when no drawable has
     * that name.
     */
    public static int getDrawableId(Context ctx, String name) {
        return ctx.getResources()
                .getIdentifier(name, "drawable", "com.torderel.torderel");
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with corners of radius pixels made
     * transparent; the source bitmap is not changed.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        // Starts from a fully transparent canvas so the area outside the rounded rectangle stays
        // clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rectangle acts as a mask: only its alpha matters, and its grey colour
        // never appears in the output.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination is opaque. The mask must be drawn
        // before this mode is set, or the bitmap would not be clipped.
        paint.setXfermode(new PorterDuffXfermode((PorterDuff.Mode.SRC_IN)));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static PageInfo getScreenInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        PageInfo info = new PageInfo();
        // The page size is set to the screen height in pixels, not to an item count; the width is
        // only logged.
        info.setPageSize(metrics.heightPixels);
        AppLog.debug("screen density: " + metrics.densityDpi + " screen resolution: " + metrics.widthPixels
                + "x" + metrics.heightPixels);
        return info;
    }

    /**
     * Removes commas, divides by 100, floors to two decimals and formats with the default locale's
     * number format, with at least two fraction digits. "123456" becomes 1234.56, shown as
     * "1,234.56" where the locale groups with commas. Null gives "", and non-decimal text is
     * returned with its commas removed.
     */
    public static String fenToYuan(String inputAmount) {
        String amount;
        if (inputAmount == null) {
            amount = "";
        } else {
            amount = inputAmount.replaceAll(",", "");
            if (isValidString(amount) && isDecimal(amount)) {
                try {
                    // Dividing by 100 always terminates, so divide without a scale cannot throw.
                    // Flooring truncates sub-cent parts: "12345.6" gives 123.456, then 123.45.
                    double value = new BigDecimal(amount).divide(new BigDecimal("100"))
                            .setScale(2, BigDecimal.ROUND_FLOOR).doubleValue();
                    NumberFormat format = NumberFormat.getNumberInstance();
                    format.setMinimumFractionDigits(2);
                    amount = format.format(value);
                } catch (NumberFormatException e) {
                    // Integer division by 100 drops any remainder.
                    amount = "" + Integer.parseInt(amount) / 100;
                }
            }
        }
        return amount;
    }

    /** Same as fenToYuan. */
    public static String formatAmount(String inputAmount) {
        return fenToYuan(inputAmount);
    }

    /**
     * Removes commas, multiplies by 100 and floors to an integer: "12.345" gives 1234.5, then
     * "1234", and "1,000" gives "100000". Non-decimal input is returned with its commas removed.
     * Null throws.
     */
    public static String yuanToFen(String inputAmount) {
        String amount = inputAmount.replaceAll(",", "");
        if (isValidString(amount) && isDecimal(amount)) {

            try {
                BigDecimal decAmount = new BigDecimal(amount);
                BigDecimal result = decAmount.multiply(new BigDecimal("100"));
                result = result.setScale(0, BigDecimal.ROUND_FLOOR);
                amount = "" + result;
            } catch (NumberFormatException e) {

                // Only reached if BigDecimal rejects the text; the int product can overflow for
                // values above about 21 million.
                int intPriceValue = Integer.parseInt(amount);
                amount = "" + intPriceValue * 100;
            }
        }
        return amount;
    }

    /**
     * Joins the entries as key=value pairs separated by '&'; returns "" when empty or on error.
     */
    public static String buildQueryString(TreeMap<String, String> map) {
        try {
            if (!map.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                // TreeMap iterates in ascending key order, so {b=2, a=1} gives "a=1&b=2". Keys and
                // values are appended without any encoding.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("&");
                }
                // Removes the trailing '&' added after the last pair.
                builder.delete(builder.length() - 1, builder.length());
                return builder.toString();
            }
        } catch (Exception e) {
        }

        return "";
    }

    public static void setClickableText(Activity activity, int resId, TextView view, int start, int end,
                                        StringsConsumer listener) {
        // start and end index the resource string, with end exclusive. Out-of-range indices throw
        // from setSpan, and that is not caught.
        SpannableStringBuilder builder = new SpannableStringBuilder(activity.getString(resId));
        builder.setSpan(new LinkClickSpan(listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** Same as setClickableText. */
    public static void setClickableSpan(Activity activity, int resId, TextView view, int start, int end,
                                        StringsConsumer listener) {
        setClickableText(activity, resId, view, start, end, listener);
    }

    /**
     * Besides returning the title, this sets AppState.tabIndex for most types. Type "31", unknown
     * types, and type "16" without a message leave it unchanged. Type "31" returns "". A null type
     * code throws.
     */
    public static String getRecordTitle(RecordListModel record, Context context) {
        String type = record.getOrdType();
        String accountNo = record.getMerId();
        String title = "";

        if (type.equals("4")) {
            title = context.getString(R.string.record_title_electricity);
            AppState.tabIndex = Consts.APP_ELECTRICITY;
        } else if (type.equals("2")) {
            title = context.getString(R.string.record_title_phone);
            AppState.tabIndex = Consts.APP_PHONE_RECHARGE;
        } else if (type.equals("19")) {
            // The merchant id is compared with one fixed value to pick between the transfer and
            // the bank-transfer title and tab.
            if ("123456789111125".equals(accountNo)) {
                title = context.getString(R.string.record_title_transfer);
                AppState.tabIndex = Consts.APP_TRANSFER;
            } else {
                AppState.tabIndex = Consts.APP_TRANSFER_MAINBANK;
                title = context.getString(R.string.record_title_bank_transfer);
            }
        } else if (type.equals("18")) {
            title = context.getString(R.string.record_title_broadband);
            AppState.tabIndex = Consts.APP_BROADBAND_SHANGHAI;
        } else if (type.equals("3")) {
            title = context.getString(R.string.record_title_water);
            AppState.tabIndex = Consts.APP_WATER;
        } else if (type.equals("1")) {
            title = context.getString(R.string.record_title_credit_repay);
            AppState.tabIndex = Consts.APP_CREDIT_REPAYMENT;
        } else if (type.equals("5")) {
            title = context.getString(R.string.record_title_gas);
            AppState.tabIndex = Consts.APP_GAS;
        } else if (type.equals("16")) {
            // Type "16" takes the record's own title and switches tabs only when that title is
            // valid.
            title = record.getOrdTitle();
            if (isValidString(title)) {
                AppState.tabIndex = Consts.APP_GEWARA;
            } else {
                title = context.getString(R.string.record_title_partner);
            }
        } else if (type.equals("22")) {
            title = context.getString(R.string.record_title_qq);
            AppState.tabIndex = Consts.APP_QQ;
        } else if (type.equals("27")) {
            title = context.getString(R.string.record_title_alipay);
            // This branch and type "28" assign literal numbers to tabIndex, while the other
            // branches use Consts.
            AppState.tabIndex = 1001053;
        } else if (type.equals("28")) {
            title = context.getString(R.string.record_title_game_card);
            AppState.tabIndex = 1001022;
        } else if (type.equals("34")) {
            title = context.getString(R.string.record_title_fund);
            AppState.tabIndex = Consts.APP_YIFUND;
        } else if (type.equals("31")) {
            // type 31 has no title
        } else if (type.equals("35")) {
            title = context.getString(R.string.record_title_qr_payment);
            AppState.tabIndex = Consts.QR_PAYMENT;
        } else {
            title = context.getString(R.string.record_title_unknown);
        }

        return title;
    }


    public static byte[] getBytes(String str, String charset) {
        byte[] data = null;

        try {
            // Returns null when the charset name is not supported; a null string throws.
            data = str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * The app key that PIN blocks are encrypted under is the payment server's RSA public key (hex X.509),
     * the one setting Consts.serverPublicKey() reads.
     */
    public static String getAppKey() {
        return HexUtil.toHex(com.torderel.torderel.Consts.serverPublicKey());
    }

    /**
     * Builds a string of length uppercase letters and digits. A length of zero or less yields "".
     */
    public static String randomAlphanumeric(int length) {
        String val = "";

        try {
            char strRandom[] = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A',
                    'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
                    'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

            StringBuilder pwd = new StringBuilder("");
            Random r = new Random();

            int index = 0, count = 0;

            while (count < length) {
                // nextInt(40) is never negative, so abs leaves it unchanged. Values 36 to 39 fall
                // outside the 36-character alphabet and are discarded, which keeps each accepted
                // character uniform over the alphabet.
                index = Math.abs(r.nextInt(40));

                if ((index >= 0) && (index < strRandom.length)) {
                    pwd.append(strRandom[index]);
                    count++;
                }
            }

            val = pwd.toString();
        } catch (Exception e) {
            val = "";
        }

        return val;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Looks up this app's own package; if the lookup fails, "" is returned.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Falls back to 0 when the package lookup fails.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionCode;
    }

    @Deprecated
    public static Point getDisplaySize(Context context) {
        // Uses the deprecated Display getters and returns the default display's size in pixels.
        Display display =
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point outPoint = new Point();
        outPoint.x = display.getWidth();
        outPoint.y = display.getHeight();

        return outPoint;
    }

    public static boolean hasSmartBar() {
        try {
            // Looks for a static method named hasSmartBar on android.os.Build through reflection
            // and returns its result when present. A missing method or any other failure is
            // logged, and the code falls through to the device-name check.
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e) {
            AppLog.debug(e.toString());
        }

        // Without that method, three fixed device names are treated as having the bar.
        if (Build.DEVICE.equals("mx2") || Build.DEVICE.equals("mx3") ||
                Build.DEVICE.equals("mx4")) {
            return true;
        }

        return false;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (null != closeable) {
            try {
                // Any exception from close is printed, not rethrown; null is ignored.
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSdCardMounted() {
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY is a different state and gives
        // false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static boolean isValidNickname(String str) {
        // Accepts 2 to 6 characters, each an ASCII letter, a digit or a CJK ideograph from U+4E00
        // to U+9FA5.
        String regex = "[a-zA-Z0-9\u4e00-\u9fa5]{2,6}";
        return Pattern.compile(regex).matcher(str).matches();
    }

    public static String removeDashes(String text) {

        try {
            // Null and empty input pass through unchanged.
            if (!TextUtils.isEmpty(text)) {
                text = text.replace("-", "");
            }
        } catch (Exception e) {

        }
        return text;
    }


    public static String formatGroupedBy4(String content) {
        // Existing dashes are removed first, so formatting an already grouped string gives the
        // same result.
        content = removeDashes(content);
        if (!TextUtils.isEmpty(content)) {
            char[] fourDividedCharArray = content.toCharArray();
            content = "";
            for (int i = 0; i < fourDividedCharArray.length; i++) {
                content += fourDividedCharArray[i];
                // Adds a dash after every fourth character except at the end: "12345678" gives
                // "1234-5678", and "123456789" gives "1234-5678-9".
                if ((i + 1) % 4 == 0 && i + 1 != fourDividedCharArray.length) {
                    content += "-";
                }
            }
        }
        return content;
    }

    /**
     * For a valid bank number, every character but the last four becomes '*' and a space is
     * inserted every four characters; any other string is returned unchanged.
     */
    public static String formatCardNumber(String card) {
        if (isBankCardNo(card)) {
            String str = "";
            int cardLen = card.length();
            for (int i = 0; i < cardLen - 4; i++) {
                str += "*";
            }

            StringBuffer cardSb = new StringBuffer(str + card.substring(cardLen - 4, cardLen));
            for (int i = 1; i <= (card.length() - 1) / 4; i++) {
                // Each earlier insert shifts later positions by one, which is why the index is i*4
                // + i - 1. For 16 characters, (16-1)/4 = 3 spaces go in at 4, 9 and 14, giving
                // "**** **** **** 1234".
                cardSb.insert(i * 4 + i - 1, " ");
            }

            card = cardSb.toString();
        }

        return card;
    }


    public static String maskCardNumber(String bankCardNumberField) {
        if (isBankCardNo(bankCardNumberField)) {
            String newCard = bankCardNumberField.substring(6, bankCardNumberField.length() - 4);

            // Keeps the first six and last four characters with six stars between, whatever the
            // real length: "1234567890123456" gives "123456******3456".
            bankCardNumberField = bankCardNumberField.substring(0, 6) + "******" + bankCardNumberField.substring(bankCardNumberField.length() - 4);
        } else if (bankCardNumberField.length() >= 16) {
            String newCard = bankCardNumberField.substring(6, bankCardNumberField.length() - 4);
            bankCardNumberField = bankCardNumberField.substring(0, 6) + "******" + bankCardNumberField.substring(bankCardNumberField.length() - 4);
        }
        return bankCardNumberField;
    }

    public static String formatWithDashes(String content) {
        try {

            if (!TextUtils.isEmpty(content)) {
                content = removeDashes(content);
                StringBuffer sb = new StringBuffer(content);
                // Uses the same shifted insert positions as formatCardNumber, with '-':
                // "123456789" gets dashes at 4 and 9, giving "1234-5678-9". Null and empty input
                // are returned unchanged.
                for (int i = 1; i <= (content.length() - 1) / 4; i++) {
                    sb.insert(i * 4 + i - 1, "-");
                }

                content = sb.toString();

            }

        } catch (Exception e) {

        }

        return content;
    }

    public static String formatPhoneNumber(String content) {
        content = removeDashes(content);
        try {
            // Only 11-character input is grouped 3-4-4: "13812345678" gives "138-1234-5678". Other
            // lengths come back without dashes. Null passes through, since removeDashes returns it
            // unchanged.
            if (!TextUtils.isEmpty(content) && content.length() == 11) {
                content = removeDashes(content);
                content =
                        String.format("%s-%s-%s", content.substring(0, 3), content.substring(3, 7),
                                content.substring(7));
            }
        } catch (Exception e) {

        }
        return content;
    }

    public static String formatDateTime(String originTime) {
        try {
            if (!TextUtils.isEmpty(originTime) && originTime.length() == 14) {
                // Input must be exactly 14 characters in yyyyMMddHHmmss form. It is reformatted
                // with separators; other lengths, or text that fails to parse, are returned as
                // given.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date temp = sdf.parse(originTime);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                originTime = sdf2.format(temp);
            }
        } catch (Exception e) {

        }
        return originTime;
    }

    public static String formatDate(String originTime) {
        try {
            if (!TextUtils.isEmpty(originTime) && originTime.length() == 14) {
                // Same parse as formatDateTime, but the time of day is dropped from the output.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date temp = sdf.parse(originTime);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                originTime = sdf2.format(temp);
            }
        } catch (Exception e) {

        }
        return originTime;
    }


    public static boolean isAlphanumericOrChinese(String str) {
        // The {0,} quantifier lets the empty string match; null throws.
        String regex = "[a-zA-Z0-9\u4e00-\u9fa5]{0,}";

        return Pattern.compile(regex).matcher(str).matches();
    }

    public static boolean isAllChinese(String str) {
        // Loops over every character, so the empty string returns true. Any character outside the
        // basic CJK block makes it false.
        char[] chars = str.toCharArray();
        for (int i = 0; i < str.length(); i++) {
            if (!isChineseChar(chars[i])) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsWideChars(String nickname) {
        if (CommonUtils.isValidString(nickname)) {
            byte[] bytes;
            try {
                bytes = nickname.getBytes("UTF-8");
                // UTF-8 encodes U+0000–U+007F in one byte and everything else in two to four
                // bytes. The lengths differ exactly when some character is non-ASCII: "ab" has 2
                // chars and 2 bytes, while "a中" has 2 chars and 4 bytes.
                if (nickname.length() != bytes.length) {
                    return true;
                }
            } catch (UnsupportedEncodingException e) {

            }
        }

        return false;
    }

    public static String removeSpaces(String nickname) {
        if (CommonUtils.isValidString(nickname)) {
            // Removes only the space character U+0020; tabs and other whitespace stay.
            nickname = nickname.replaceAll(" ", "");
        }

        return nickname;
    }

    public static String maskString(String str) {

        try {
            if (CommonUtils.isValidString(str) && str.length() >= 2) {
                String mask = "";
                int len = str.length();
                int number = 2;

                // The number of leading characters masked depends on length: 1 for length 2, 2 for
                // length 3, otherwise len / 2. "ab" gives "*b", "abc" gives "**c" and "abcde"
                // gives "**cde". Shorter or invalid input is left as is.
                if (len == 2) {
                    number = 1;
                } else if (len != 3) {
                    number = len / 2;
                }

                for (int i = 0; i < number; i++) {
                    mask += "*";
                }
                str = mask + str.substring(number);
            }
        } catch (Exception e) {
        }
        return str;
    }

    public static String maskMiddle(String str) {
        int len = str.length();

        // Keeps the first and last characters and stars the rest: "abcd" gives "a**d". Strings
        // shorter than 3 are unchanged, and null throws.
        if (len >= 3) {
            String first = str.substring(0, 1);
            String last = str.substring(len - 1, len);
            str = "";

            for (int i = 0; i < (len - 2); i++) {

                str += "*";
            }

            str = first + str + last;
        }

        return str;
    }

    public static String maskAccountNumber(String account) {
        if (isBankCardNo(account)) {
            String newCard = account.substring(1, account.length() - 1);
            // Keeps the first and last characters with exactly sixteen stars between, so a
            // 19-character number shrinks to 18 characters.
            account = account.substring(0, 1) + "****************" + account.substring(account.length() - 1);
        } else if (account.length() >= 16) {
            String newCard = account.substring(1, account.length() - 1);
            account = account.substring(0, 1) + "****************" + account.substring(account.length() - 1);
        }
        return account;
    }



    public static String maskPhoneMiddle(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // The phone is first grouped to "ddd-dddd-dddd", 13 characters. Indices 4 to 7 are the
            // middle group, so "13812345678" gives "138-****-5678" with its dashes kept.
            char[] charArray = formatPhoneNumber(phone).toCharArray();
            phone = "";
            for (int i = 0; i < charArray.length; i++) {
                if (i > 3 && i < 8) {
                    phone += "*";
                } else {
                    phone += charArray[i];
                }
            }
        }
        return phone;
    }


    public static String maskPhonePrefix(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String sb = "*******";
            // Replaces the first seven digits with stars, keeping the last four: "13812345678"
            // gives "*******5678".
            phone = sb + phone.substring(7);
        }
        return phone;
    }


    public static String calcPercent(String obj, String base) {

        String retValue = "";
        try {
            // The quotient is floored to two decimals before scaling by 100, so "1"/"3" gives
            // 0.33, then "33%", and "2"/"3" gives 0.66, then "66%". A zero base or unparseable
            // text throws inside, and the result is "".
            int percent =
                    new BigDecimal(obj)
                            .divide(new BigDecimal(base), 2, BigDecimal.ROUND_FLOOR)
                            .multiply(new BigDecimal("100"))
                            .intValue();
            retValue = percent + "%";
        } catch (Exception e) {

        }

        return retValue;
    }
}
