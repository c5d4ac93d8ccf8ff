package com.dorrivik.bbschat.bean;

/**
 * One money record: szType "0" is income, anything else is spending.
 */
public class AccountItemBean {

    public String title;
    public String adtime;
    public String szType;
    public String money;
}
