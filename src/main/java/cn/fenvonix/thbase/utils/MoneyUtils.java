package cn.fenvonix.thbase.utils;

import java.math.BigDecimal;

public class MoneyUtils {

    //默认除法运算精度
    public static final int DIV_SCALE = 10;

     /***
     * 提供精确的加法运算
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double preciseAdd(double v1,double v2){
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly "0.1" rather
        // than its binary expansion. The sum is converted back to double, so the result can again
        // be inexact.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }


    /***
     * 提供精确的减法运算
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double preciseSubtract(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /***
     * 提供精确的乘法运算
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double preciseMultiply(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }


    /***
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到
     * 小数点以后10位，以后的数字四舍五入
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static double preciseDivide(double v1,double v2){
       // Throws ArithmeticException when v2 is zero.
       return divideScaled(v1,v2, DIV_SCALE);
    }

    /***
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public static double divideScaled(double v1,double v2,int scale){
        if( scale < 0){
            throw new IllegalArgumentException("The scale must " +
                    "be a positive integer or zero");
        }
        // NaN or infinite inputs make the BigDecimal constructor throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }



    /**
     * 提供精确的小数位四舍五入处理
     *
     * @param v
     *            需要四舍五入的数字
     * @param scale
     *            小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double roundTo(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one at the given scale performs the rounding, half up. For example 2.345
        // with scale 2 gives 2.35.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String stripTrailingZeros(String doubleValue) {
        BigDecimal bd = new BigDecimal(doubleValue);//"1000.0000"
        BigDecimal bd2 = bd.stripTrailingZeros();//bd2:1E+3
        // toPlainString avoids exponent form, so "1000.0000" gives "1000" rather than "1E+3".
        return bd2.toPlainString();//bd2.toPlainString():1000
    }


    public static String formatDouble(Double doubleInput) {
        // String.valueOf may give exponent form, such as "1.0E10". BigDecimal parses it, and the
        // output is "10000000000".
        return stripTrailingZeros(String.valueOf(doubleInput));
    }

    public static String formatFloat(float floatInput) {
        return stripTrailingZeros(String.valueOf(floatInput));
    }

    public static double add(double v1, double v2) {
        return preciseAdd(v1, v2);
    }

    public static double multiply(double v1, double v2) {
        return preciseMultiply(v1, v2);
    }

    public static double multiply(double v1, double v2, int scale) {
        return roundTo(preciseMultiply(v1, v2), scale);
    }

    public static double mul(double v1, double v2) {
        return preciseMultiply(v1, v2);
    }

    public static double divide(double v1, double v2) {
        return preciseDivide(v1, v2);
    }

    public static double divide(double v1, double v2, int scale) {
        return divideScaled(v1, v2, scale);
    }

    public static double div(double v1, double v2) {
        return preciseDivide(v1, v2);
    }

    public static double divWithScale(double v1, double v2, int scale) {
        return divideScaled(v1, v2, scale);
    }

    public static double divideBy(double v1, double v2) {
        return preciseDivide(v1, v2);
    }

    /**
     * part / total with two decimals, e.g. 1 of 4 gives 0.25; 0 when total is 0.
     */
    public static double getRatio(double part, double total) {
        return total == 0 ? 0 : divideScaled(part, total, 2);
    }

    public static double calculateRatio(double part, double total, int scale) {
        return total == 0 ? 0 : divideScaled(part, total, scale);
    }

    /**
     * Money worth of an amount of credit at rate credits per yuan, with two decimals.
     */
    public static double calculateDiscount(double credit, double rate) {
        return rate == 0 ? 0 : divideScaled(credit, rate, 2);
    }

    public static double round(double v, int scale) {
        return roundTo(v, scale);
    }

    /**
     * Money text with two decimals, rounded half up: 29.7 gives "29.70".
     */
    public static String format(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatMoney(double value) {
        return format(value);
    }

    public static String formatMoney(String value) {
        try {
            return format(Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return formatAmount(value);
        }
    }

    public static String formatPrice(double value) {
        return format(value);
    }

    public static String formatPrice(String value) {
        return formatMoney(value);
    }

    public static String formatIntegral(String value) {
        return formatAmount(value);
    }

    /**
     * The number without trailing zeros ("12.50" gives "12.5"); text that is not a number is
     * returned as it is, null as "0".
     */
    public static String formatAmount(String value) {
        if (value == null || value.trim().length() == 0) {
            return "0";
        }
        try {
            return stripTrailingZeros(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
    }

    public static String toDecimal(long value) {
        return formatDouble((double) value);
    }
}
