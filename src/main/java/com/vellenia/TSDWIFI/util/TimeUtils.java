package com.vellenia.TSDWIFI.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public final class TimeUtils {
    public static String getCurrentTimeString() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timeStr = formatter.format(curDate);
        // 叠加一个随机数
        timeStr += "_" + new Random().nextInt(2048);
        return timeStr;
    }

    /**
     * Formats seconds as mm:ss and drops whole hours. For example, 3725 gives "02:05".
     */
    public static String timeFormat(int i) {
        int hours = 3600;
        int minu = 60;
        int hour = i / hours;
        i = i - hour * hours;
        int mind = i / minu;
        int sec = i - mind * minu;
        String mindS = "" + mind;
        if (mind < 10) {
            mindS = "0" + mind;
        }
        String secS = "" + sec;
        if (sec < 10) {
            secS = "0" + sec;
        }
        String result = mindS + ":" + secS;
        return result;
    }
}
