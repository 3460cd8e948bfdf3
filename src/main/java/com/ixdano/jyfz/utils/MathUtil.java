package com.ixdano.jyfz.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for amounts that travel as text (prices come in cents, e.g. "1999",
 * and are shown in yuan through div3(x, "100", 2) as "19.99").
 * <p>
 * The *3 methods return plain text (no exponent) with exactly {@code scale} decimals, rounded
 * half-up, so a price is ready to show: add3("12.5", "0", 2) gives "12.50". The other methods
 * return a double.
 * <p>
 * A null, empty or blank text, or the text "null" (what {@code "" + null} gives), counts as 0, so
 * an amount missing from a bean adds nothing. Other text that is not a number throws
 * NumberFormatException. Dividing by zero gives 0 instead of throwing.
 */
public class MathUtil {

    /**
     * Decimals kept by div(double, double) before the result becomes a double.
     */
    private static final int DEF_DIV_SCALE = 10;

    private MathUtil() {
    }

    public static double add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    public static double add(String v1, double v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half-up to 10 decimals. For example, div(300, 750) gives 0.4.
     */
    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * v1 / v2 rounded half-up to scale decimals. For example, div(20, 50, 3) gives 0.4.
     */
    public static double div(double v1, double v2, int scale) {
        return divide(toDecimal(v1), toDecimal(v2), scale).doubleValue();
    }

    public static String add3(String v1, String v2, int scale) {
        return format(toDecimal(v1).add(toDecimal(v2)), scale);
    }

    public static String sub3(String v1, String v2, int scale) {
        return format(toDecimal(v1).subtract(toDecimal(v2)), scale);
    }

    public static String mul3(String v1, String v2, int scale) {
        return format(toDecimal(v1).multiply(toDecimal(v2)), scale);
    }

    /**
     * v1 / v2 with scale decimals, e.g. div3("12345", "100", 2) gives "123.45" and
     * div3("85", "10", 1) gives "8.5".
     */
    public static String div3(String v1, String v2, int scale) {
        return format(divide(toDecimal(v1), toDecimal(v2), scale), scale);
    }

    private static BigDecimal divide(BigDecimal v1, BigDecimal v2, int scale) {
        if (v2.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return v1.divide(v2, scale, RoundingMode.HALF_UP);
    }

    private static String format(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(double value) {
        // Through the shortest decimal text of the double, so 0.1 stays 0.1.
        return new BigDecimal(Double.toString(value));
    }

    private static BigDecimal toDecimal(String value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        String text = value.trim();
        if (text.length() == 0 || text.equals("null")) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(text);
    }
}
