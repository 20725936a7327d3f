/*
 * Time helpers for a 15-minute countdown angle, short timestamp formatting and Chinese
 * relative-time labels. formatRelativeTime works in seconds and falls back to formatTime for older
 * times. formatTime works in milliseconds and picks its pattern through isSameDay.
 */
package com.elreria.android.hey.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    public static float getElapsedAngle(long elapsedTime) {
        long curr = System.currentTimeMillis();
        long elapsed = curr - elapsedTime;

        // Past 15 minutes the angle drops to 0; exactly 15 minutes still gives the full 360.
        if(elapsed > 15 * 60 * 1000) {
            return 0;
        }else {
            // Maps elapsed time onto a full circle over 15 minutes; 450000 ms (7.5 minutes) gives
            // 7.5 * 360 / 15 = 180 degrees.
            return elapsed / 60000f * 360/ 15;
        }

    }

    public static boolean isOverFifteenMinutes(long sendTime) {
        long curr = System.currentTimeMillis();
        return (curr - sendTime) > 15 * 60 * 1000;
    }


    public static String formatTime(long time, String otherwisePattern) {
        //按String长度判断是否为秒，是秒则转成毫秒
        if (String.valueOf(time).length() == 10) {
            time = time * 1000;
        }

        String pattern;
        if (isSameDay(time) == true) {
            pattern = "HH:mm";
        } else {
            pattern = otherwisePattern;
        }

        Date makeDate = new Date(time);
        // Uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(makeDate);
    }

    public static boolean isSameDay(long ms) {
        Calendar now = Calendar.getInstance();
        //默认当前时间为毫秒
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        // Compares calendar day, month and year in the default time zone.
        return (now.get(Calendar.DATE) == then.get(Calendar.DATE)
                && now.get(Calendar.MONTH) == then.get(Calendar.MONTH)
                && now.get(Calendar.YEAR) == then.get(Calendar.YEAR));
    }

    public static String formatRelativeTime(long seconds) {
        String wanted;
        long timeSeconds = seconds;
        // A 13-digit value is taken as milliseconds and scaled down to seconds.
        if(String.valueOf(seconds).length() == 13) {
            timeSeconds = seconds / 1000;
        }

        long delta = System.currentTimeMillis() / 1000 - timeSeconds;

        // Counts whole 24-hour blocks, not calendar days; a delta of 90000 s gives 1, shown as
        // "yesterday".
        long days = delta / (24 * 60 * 60);

        if (days > 0) {
            if (days == 1) {
                wanted = "昨天";
            } else if (days == 2) {
                wanted = "前天";
            } else if (days >= 3 && days <= 6) {
                wanted = days + " 天前";
            } else if (days == 7) {
                wanted = "1星期前";
            } else {
                // Passes the caller's original value, because formatTime does its own
                // seconds-to-milliseconds scaling.
                wanted = formatTime(seconds, "yyyy.MM.dd");
            }
        } else {
            // A future time gives a negative delta, which falls through every check to "just now".
            long hours = delta / (60 * 60);
            if (hours > 0) {
                wanted = hours + " 小时前";
            } else {
                long minutes = delta / (60);
                if (minutes > 0) {
                    wanted = minutes + " 分钟前";
                } else {
                    wanted = "刚刚";
                }
            }
        }

        return wanted;

    }
}
