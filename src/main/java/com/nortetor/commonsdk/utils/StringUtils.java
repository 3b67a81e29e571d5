/*
 * Formats doubles to a fixed number of decimals and timestamps to a date-time string, rounds
 * floats, and tests text for a set of path, punctuation and symbol characters.
 */
package com.nortetor.commonsdk.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 自用封装一些String辅助方法
 */
public class StringUtils
{

    /**
     * 保留一位小数
     */
    public static String doubleFixed(double d)
    {
        return doubleFixed(d, 1);
    }

    /**
     * 可指定保留小数位数
     */
    public static String doubleFixed(double d, int count)
    {
        // Builds "0.0" plus count-1 extra zeros; e.g. count 3 gives "0.000", so 2.34567 becomes
        // "2.346", and any count below 2, including 0, still yields one decimal.
        String p = "0.0";
        for (int i = 1; i < count; i++)
        {
            p += "0";
        }
        DecimalFormat df = new DecimalFormat(p);
        return df.format(d);
    }



    /**
     * 将时间戳格式化为标准时间
     */
    public static String timeFixed(long timeDate)
    {
        // A new formatter is made on each call, and the output uses the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        return format.format(timeDate);
    }

    public static boolean isHaveSpecialCharacters(CharSequence s)
    {
        // Returns false only for non-empty text with none of / \ : @ * ? " < > | or tab and no
        // Unicode "other symbol" character such as an emoji; empty text and any text with a match
        // reach true.
        if ((s.toString().length() > 0) && (!(s.toString().matches(".*[/\\\\:@*?\"<>|\t].*"))) && (!(s.toString().matches(".*\\p{So}.*"))))
        {
            return false;
        }
        if (((s.length() >= 0) && (s.toString().substring(0).matches(".*[/\\\\:@*?\"<>|\t].*"))) || (s.toString().substring(0).matches(".*\\p{So}.*")))
        {
            return true;
        }
        return true;
    }
    //保留两位小数
    public static float getDouble(float f){
        // new BigDecimal(f) holds the float's exact binary value, so rounding works on that; e.g.
        // 1.005f is stored just under 1.005 and gives 1.0.
        BigDecimal bigDecimal = new BigDecimal(f);
        double value = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return (float) (value);

    }

    //保留一位小数
    public static float getDoubleOne(float f){
        BigDecimal bigDecimal = new BigDecimal(f);
        double value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (float) (value);

    }


}
