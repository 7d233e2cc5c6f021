/*
 * Converts between time strings, epoch milliseconds and display text. One group turns a count of
 * seconds into day, hour, minute and second text, plain or with each number wrapped in a colored
 * font tag for HTML display. Another computes today's start and end and the start of the current
 * week in the default time zone and locale, which isToday and isWeek compare against a parsed
 * time. getTime parses with a caller-given pattern and yields 0 when the text does not parse, and
 * getWeekByDateStr names the weekday of a fixed-position date string for getTimeOfWeekStart2.
 */
package com.obberex.frame.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
    /**
     * Splits a seconds count and omits leading zero units; e.g. "90061" gives day 1, hour 25 % 24
     * = 1, minute 1501 % 60 = 1, second 1, so "1天1时1分1秒". Zero, negative or non-numeric input
     * returns the empty string.
     */
    public static String getDHMS(String time) {
        String returnTime = "";
        try {
            long totalSeconds = Long.parseLong(time);

            long day = totalSeconds / 3600 / 24;
            long hour = totalSeconds / 3600 % 24;
            long minute = totalSeconds / 60 % 60;
            long second = totalSeconds % 60;
            if (day > 0) {
                returnTime = day + "天" + hour + "时" + minute + "分" + second + "秒";
            } else if (hour > 0) {
                returnTime = hour + "时" + minute + "分" + second + "秒";
            } else if (minute > 0) {
                returnTime = minute + "分" + second + "秒";
            } else if (second > 0) {
                returnTime = second + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    /**
     * With tag set, this makes the same split as getDHMS but wraps each number in a font tag with
     * a fixed color; with tag clear it delegates to the plain version.
     */
    public static String getDHMS(String time, boolean tag) {
        if (tag) {

            String returnTime = "";
            try {
                long totalSeconds = Long.parseLong(time);

                long day = totalSeconds / 3600 / 24;
                long hour = totalSeconds / 3600 % 24;
                long minute = totalSeconds / 60 % 60;
                long second = totalSeconds % 60;
                if (day > 0) {
                    returnTime = "<font color='#ff904e'>" + day + "</font>天" +
                            "<font color='#ff904e'>" + hour + "</font>时" +
                            "<font color='#ff904e'>" + minute + "</font>分" +
                            "<font color='#ff904e'>" + second + "</font>秒";
                } else if (hour > 0) {
                    returnTime = "<font color='#ff904e'>" + hour + "</font>时" +
                            "<font color='#ff904e'>" + minute + "</font>分" +
                            "<font color='#ff904e'>" + second + "</font>秒";
                } else if (minute > 0) {
                    returnTime = "<font color='#ff904e'>" + minute + "</font>分" +
                            "<font color='#ff904e'>" + second + "</font>秒";
                } else if (second > 0) {
                    returnTime = "<font color='#ff904e'>" + second + "</font>秒";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnTime;
        } else {
            return getDHMS(time);
        }
    }

    /**
     * The last millisecond of the current day, 23:59:59.999, in the default time zone; isToday
     * uses it as the inclusive upper bound.
     */
    public static Long getEndTime() {
        Calendar calendar = Calendar.getInstance();
        // 将时分秒,毫秒域设为当天最后时刻
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    /**
     * Subtracts today's elapsed hours, minutes, seconds and milliseconds from now: today's midnight.
     */
    public static Long getStartTime() {
        Calendar todayStart = Calendar.getInstance();
        int hour = todayStart.get(Calendar.HOUR_OF_DAY);
        int minute = todayStart.get(Calendar.MINUTE);
        int second = todayStart.get(Calendar.SECOND);
        // Int arithmetic holds here: at most 23 hours gives 82,800,000 milliseconds, well under
        // the int limit.
        long todayhour = hour * 60 * 60 * 1000;
        long todayminute = minute * 60 * 1000;
        long todaysecond = second * 1000;
        long startOfDay = todayStart.getTimeInMillis() - (todayhour + todayminute + todaysecond)
                - todayStart.get(Calendar.MILLISECOND);
        todayStart.setTimeInMillis(startOfDay);
        return todayStart.getTime().getTime();
    }

    /**
     * 获取时间
     *
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTime(String FORMAT_TYPE, String time) {
        // Stays 0 when parsing throws ParseException, so callers see 0 for unparsable text.
        long millionSeconds = 0;
        // The pattern comes from the caller and is applied with the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_TYPE);
        try {
            millionSeconds = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * 这一周的第一天
     *
     * @return
     */
    public static long getTimeOfWeekStart() {
        // Sets today's midnight first, then moves to the locale's first day of the week, so the
        // result depends on whether the locale starts weeks on Sunday or Monday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);

        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        return calendar.getTimeInMillis();
    }

    /**
     * 这一周的第一天
     *
     * @param time
     * @return
     */
    public static long getTimeOfWeekStart2(String time) {
        // Starts from the current time minus today's elapsed hours, minutes and seconds, which
        // leaves today's milliseconds in place.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        long todayhour = hour * 60 * 60 * 1000;
        long todayminute = minute * 60 * 1000;
        long todaysecond = second * 1000;
        // Maps the weekday name of time to a number, Monday 1 through Sunday 7; an unmatched name
        // leaves 0.
        String week = DateUtil.getWeekByDateStr(time);
        int weekday = 0;
        if (week.contains("一")) {
            weekday = 1;
        } else if (week.contains("二")) {
            weekday = 2;
        } else if (week.contains("三")) {
            weekday = 3;
        } else if (week.contains("四")) {
            weekday = 4;
        } else if (week.contains("五")) {
            weekday = 5;
        } else if (week.contains("六")) {
            weekday = 6;
        } else if (week.contains("日")) {
            weekday = 7;
        }

        // Steps back weekday whole days from that point; e.g. a Wednesday time gives 3, so the
        // result is today at midnight, plus the leftover milliseconds, minus three days. Seven
        // days is 604,800,000 milliseconds, which still fits in an int.
        return calendar.getTimeInMillis() - (todayhour + todayminute + todaysecond) - weekday * 60 * 60 * 24 * 1000;
    }

    /**
     * Formats the current date as year, month and day, with the Chinese unit character after each.
     */
    public static String getTodayDateStr() {
        String timeString = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            timeString = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;
    }

    /**
     * 获取星期
     *
     * @param date
     * @return
     */
    public static String getWeekByDateStr(String date) {
        // Reads fixed positions, so the string must start like yyyy-MM-dd with any
        // single-character separator; a shorter string or non-digits throw, and nothing here
        // catches it.
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are replaced, so the weekday read next depends on those alone;
        // Calendar months are zero-based, hence month - 1.
        cal.set(year, month - 1, day);
        String week = "";
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                week = "周日";
                break;
            case Calendar.MONDAY:
                week = "周一";
                break;
            case Calendar.TUESDAY:
                week = "周二";
                break;
            case Calendar.WEDNESDAY:
                week = "周三";
                break;
            case Calendar.THURSDAY:
                week = "周四";
                break;
            case Calendar.FRIDAY:
                week = "周五";
                break;
            case Calendar.SATURDAY:
                week = "周六";
                break;
        }
        return week;
    }

    /**
     * 判断是否为今天
     *
     * @param time
     * @return
     */
    public static boolean isToday(String time, String FORMAT_TYPE) {
        boolean isToday = false;
        // Relies on getTime returning 0 on a parse failure.
        long todaySelected = getTime(FORMAT_TYPE, time);
        // True from today's start through today's end. Unparsable input parses to 0 and gives false.
        if (todaySelected >= getStartTime() && todaySelected <= getEndTime()) {
            isToday = true;
        }

        return isToday;
    }

    /**
     * 判断是否为本周
     *
     * @param time
     * @return
     */
    public static boolean isWeek(String time, String FORMAT_TYPE) {
        boolean isWeek = false;
        long weekSelected = getTime(FORMAT_TYPE, time);
        // True from the start of the current week up to the start of the next.
        Calendar nextWeek = Calendar.getInstance();
        // The end is the week start plus 7 calendar days, exclusive.
        nextWeek.setTimeInMillis(getTimeOfWeekStart());
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        if (weekSelected >= getTimeOfWeekStart() && weekSelected < nextWeek.getTimeInMillis()) {
            isWeek = true;
        }
        return isWeek;
    }

    /**
     * //如果有年月日就不显示   时分秒
     */
    public static String lastTime(String time) {
        // Works like getDHMS but keeps only the two largest units, counted from the first non-zero
        // one; e.g. "3725" gives hour 1, minute 62 % 60 = 2, second 5, shown as "1时2分" with the
        // seconds dropped.
        String returnTime = "";
        try {
            long totalSeconds = Long.parseLong(time);

            long day = totalSeconds / 3600 / 24;
            long hour = totalSeconds / 3600 % 24;
            long minute = totalSeconds / 60 % 60;
            long second = totalSeconds % 60;
            if (day > 0) {
                returnTime = day + "天" + hour + "时";
            } else if (hour > 0) {
                returnTime = hour + "时" + minute + "分";
            } else if (minute > 0) {
                returnTime = minute + "分" + second + "秒";
            } else if (second > 0) {
                returnTime = second + "秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnTime;
    }

    /**
     * //如果有年月日就不显示   时分秒
     */
    public static String lastTime(String time, String fontColor) {
        // An empty or null color falls back to the plain lastTime; otherwise the same two units
        // are each wrapped in a font tag using the given color.
        String returnTime = "";
        if (TextUtils.isEmpty(fontColor)) {
            return lastTime(time);
        } else {
            try {
                long totalSeconds = Long.parseLong(time);

                long day = totalSeconds / 3600 / 24;
                long hour = totalSeconds / 3600 % 24;
                long minute = totalSeconds / 60 % 60;
                long second = totalSeconds % 60;
                if (day > 0) {
                    returnTime = "<font color='" + fontColor + "'>" + day + "</font>天" +
                            "<font color='" + fontColor + "'>" + hour + "</font>时";
                } else if (hour > 0) {
                    returnTime = "<font color='" + fontColor + "'>" + hour + "</font>时" +
                            "<font color='" + fontColor + "'>" + minute + "</font>分";
                } else if (minute > 0) {
                    returnTime = "<font color='" + fontColor + "'>" + minute + "</font>分" +
                            "<font color='" + fontColor + "'>" + second + "</font>秒";
                } else if (second > 0) {
                    returnTime = "<font color='" + fontColor + "'>" + second + "</font>秒";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return returnTime;
    }

}
