/*
 * Formats times as text: the current time with a random suffix, and a count of seconds as minutes
 * and seconds.
 */
package com.vellenia.TSDWIFI.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class TimeUtils {
    public static String getCurrentTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timeStr = formatter.format(curDate);
        // 叠加一个随机数
        timeStr += "_" + new Random().nextInt(2048);
        return timeStr;
    }

    public static String timeFormat(int i) {
        int secondsPerHour = 3600;
        int secondsPerMinute = 60;
        // Whole hours are taken off first and do not appear in the result: 3725 seconds gives 1
        // hour, then "02:05".
        int hour = i / secondsPerHour;
        i = i - hour * secondsPerHour;
        int minute = i / secondsPerMinute;
        int sec = i - minute * secondsPerMinute;
        String minuteS = "" + minute;
        if (minute < 10) {
            minuteS = "0" + minute;
        }
        String secS = "" + sec;
        if (sec < 10) {
            secS = "0" + sec;
        }
        String result = minuteS + ":" + secS;
        return result;
    }
}
