package com.dorrivik.bbschat.http;

/**
 * The server's addresses. The base comes from the system property "bbschat.server".
 */
public class Url {
    public static String HOST = System.getProperty("bbschat.server", "http://127.0.0.1:8099/");
    public static String THE_SERVER_URL = HOST + "api";
    public static String THE_SERVER_UPLOADIMAGE = HOST + "upload";
    /** 等级规则 */
    public static String DJGZ = HOST + "djgz.html";
}
