/*
 * Static date helpers built on SimpleDateFormat with the default locale. Every call creates its
 * own formatter, and a parse failure returns a fallback value instead of throwing.
 */
package com.brarerix.api_base.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static int getCurrentYear() {
        // Uses the default time zone and locale of the device.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * from 到 to 相差的整天数（to 早于 from 时为负数），日期解析失败返回 0
     */
    public static int getDayNumFromDay(String from, String to, String pattern) {
        // from and to are both parsed with this one pattern, so the two strings must share a
        // format.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            // Integer division truncates toward zero: a 36-hour gap is 129600000 ms, and dividing
            // by 86400000 gives 1, while -36 hours gives -1.
            return (int) (diff / (24 * 60 * 60 * 1000L));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日期格式转换，如 ("2024-01-02", "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss") 得到 "2024-01-02 00:00:00"；解析失败原样返回
     */
    public static String format2format(String date, String fromPattern, String toPattern) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
