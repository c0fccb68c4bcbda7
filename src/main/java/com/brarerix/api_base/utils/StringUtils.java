/*
 * Styles filter tabs and formats numeric strings with BigDecimal. The tab helpers set the text
 * color from the theme or a default color resource, and they tint a trailing arrow drawable to
 * match. The number helpers parse text, round it or strip trailing zeros, and scale money amounts
 * by 10,000 or 100,000,000. getDataValue and getDataUnit run the same input through the same
 * divisor, so the shown value and its unit match.
 */
package com.brarerix.api_base.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarerix.api_base.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringUtils {

    /**
     * Thresholds and divisors for 万 and 亿; getDataUnit compares against these exact instances by
     * reference.
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal(100000000);

    /**
     * 筛选标签收起时的样式：已选择筛选条件为主题色，否则为默认色；箭头向下
     */
    public static void setTvFilterDefaultStyle(TextView textView, boolean selected) {
        int color = selected ? BaseUtils.getThemeColor(textView.getContext())
                : ContextCompat.getColor(textView.getContext(), R.color.base_color333);
        setFilterStyle(textView, color, R.drawable.base_ic_arrow_down);
    }

    /**
     * 筛选标签展开（弹窗显示）时的样式：主题色，箭头向上
     */
    public static void setTvFilterShowStyle(TextView textView) {
        setFilterStyle(textView, BaseUtils.getThemeColor(textView.getContext()), R.drawable.base_ic_arrow_up);
    }

    /**
     * “筛选”标签：展开或有筛选条件时为主题色
     */
    public static void setTvFilterOtherShowStyle(TextView textView, boolean show) {
        textView.setTextColor(show ? BaseUtils.getThemeColor(textView.getContext())
                : ContextCompat.getColor(textView.getContext(), R.color.base_color333));
    }

    private static void setFilterStyle(TextView textView, int color, int arrowRes) {
        textView.setTextColor(color);
        // mutate gives this drawable its own state, so tinting it does not recolor the same arrow
        // resource shown in other views.
        Drawable arrow = ContextCompat.getDrawable(textView.getContext(), arrowRes).mutate();
        arrow.setTint(color);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    /**
     * 保留 digits 位小数，mode 为 BigDecimal 的舍入方式（1 直接舍去，4 四舍五入），空值按 0
     */
    public static String keepNo(String num, int digits, int mode) {
        try {
            // Null or empty text counts as zero; surrounding spaces are trimmed before parsing.
            BigDecimal value = TextUtils.isEmpty(num) ? BigDecimal.ZERO : new BigDecimal(num.trim());
            // RoundingMode.valueOf maps the legacy int constants. For example, keepNo("2.345", 2,
            // 4) uses HALF_UP and gives "2.35", while mode 1 (DOWN) gives "2.34". toPlainString
            // keeps exponent notation out of the output.
            return value.setScale(digits, RoundingMode.valueOf(mode)).toPlainString();
        } catch (NumberFormatException e) {
            // Unparseable text is returned as it came in.
            return num;
        }
    }

    /**
     * 去掉小数末尾的 0，如 "12.50" 得到 "12.5"，"3.0" 得到 "3"
     */
    public static String removeZero(String num) {
        // Text without a decimal point has no fractional zeros to strip and is returned as is.
        if (TextUtils.isEmpty(num) || !num.contains(".")) {
            return num;
        }
        try {
            return new BigDecimal(num).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return num;
        }
    }

    /**
     * 金额的显示数值：满一亿以亿计，满一万以万计，最多两位小数，如 "120000" 得到 "12"
     */
    public static String getDataValue(String money) {
        BigDecimal value = toDecimal(money);
        BigDecimal divisor = divisor(value);
        // Worked example: "123456789" reaches 1e8, divides to 1.23456789 and rounds HALF_UP to
        // "1.23". "50000" divides by 10,000 to 5.00, and removeZero turns that into "5".
        return removeZero(value.divide(divisor, 2, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * 金额的单位，与 getDataValue 对应：亿元、万元或元
     */
    public static String getDataUnit(String money) {
        BigDecimal divisor = divisor(toDecimal(money));
        // Reference equality works because divisor returns only these two constants or
        // BigDecimal.ONE.
        return divisor == HUNDRED_MILLION ? "亿元" : divisor == TEN_THOUSAND ? "万元" : "元";
    }

    private static BigDecimal toDecimal(String money) {
        try {
            return TextUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
        } catch (NumberFormatException e) {
            // Unparseable amounts are treated as zero, which shows as "0" with the unit 元.
            return BigDecimal.ZERO;
        }
    }

    private static BigDecimal divisor(BigDecimal value) {
        // abs puts negative amounts on the same scale, so "-20000" gives the value "-2" with the
        // unit 万元.
        if (value.abs().compareTo(HUNDRED_MILLION) >= 0) {
            return HUNDRED_MILLION;
        }
        return value.abs().compareTo(TEN_THOUSAND) >= 0 ? TEN_THOUSAND : BigDecimal.ONE;
    }
}
