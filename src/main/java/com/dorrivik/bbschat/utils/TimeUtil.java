package com.dorrivik.bbschat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: 刚刚, minutes, hours or days ago, and the date
     * itself after a week. Text that is no such time is shown as it is.
     */
    public static String recentTime(String time) {
        if (StringUtil.isEmpty(time)) {
            return "";
        }
        long then;
        try {
            then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return time;
        }
        long ago = System.currentTimeMillis() - then;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return time.substring(0, 10);
    }
}
