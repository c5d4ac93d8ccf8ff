package com.dorrivik.bbschat.utils;

public class ConstellationUtil {
    /**
     * The day of each month (January first) on which that month's second sign begins.
     */
    private static final int[] SECOND_SIGN_FROM = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param month 1-12
     * @param day   day of the month
     * @return the sign of that birthday, e.g. 1, 20 gives 水瓶座
     */
    public static String constellation(int month, int day) {
        return day < SECOND_SIGN_FROM[month - 1] ? SIGNS[month - 1] : SIGNS[month];
    }
}
