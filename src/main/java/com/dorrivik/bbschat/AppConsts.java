/*
 * Holds shared app-wide values and the key names used with SharePrefUtil. The non-final statics,
 * such as chatType, city, province, country, BitCoinNum, isSet and PayPassword, are mutable global
 * state that any class can read or overwrite. The final strings are preference keys or fixed text;
 * for example, AccountAdapter reads UID and writes ACCOUNTS.
 */
package com.dorrivik.bbschat;

public class AppConsts {
    /**
     * Public and non-final, so it holds one value per process that every caller shares and can
     * reassign.
     */
    public static String chatType = "0";
    public static String city = "";//所在城市
    public static String province = "";//所在省
    public static String country = "";//所在县

    public static Double BitCoinNum = 0.00;

    public static final int PMS_LOCATION = 1003;
    public static final int PMS_TELL = 1004;

    public static boolean isSet = false;//判断是否设置别名

    public static final String ISGUIDE = "isguide";

    // 当前区县ID
    public static final String CURRENTCITYID = "currentcityid";
    //默认区县ID
    public static final String DEFAULTCITYID = "defaultcityid";

    public static final String RMB = "¥";
    public static final String LAT = "lat";//坐标
    public static final String LNG = "lng";

    public static final String BBSACCOUNT = "bbsAccount";//bbs账号

    public static final String ADDRESS = "address";//地址
    /**
     * Under this key AccountAdapter stores the whole account list as Gson JSON and rewrites it
     * after each delete.
     */
    public static final String ACCOUNTS = "accounts";//已登录的账号集合
    public static final String PHONE = "phone";
    public static final String TOKEN = "token";
    public static final String USERBALANCE = "userbalance";
    public static final String USERLEVEL = "userlevel";
    /**
     * AccountAdapter compares the value stored under this key with each account's id to find the
     * current account.
     */
    public static final String UID = "uid";
    public static final String USERNAME = "username";
    public static final String USERHEAD = "userhead";
    public static final String SYSTEMID = "systemid";//系统消息Id
    public static final String Notification = "Notification";//通知系统消息Id

    /**
     * Default latitude and longitude, kept as strings rather than numbers.
     */
    public static final String DEFAULTLAT = "39.91095";//坐标
    public static final String DEFAULTLNG = "116.403981";//坐标
    public static String PayPassword = "";

    private static String ENDPOINT = "oss-cn-beijing.aliyuncs.com";
    private static String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";
    public static final String ADURL = "adurl";// 广告
    public static final String ADPIC = "adpic";// 广告图片


}
