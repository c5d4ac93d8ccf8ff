package com.dorrivik.bbschat.bean;

/**
 * A signed-in account as saved under the "accounts" preference: what switching back to it needs.
 */
public class AccountBean {

    public String id;
    public String name;
    public String head;
    public String token;
    public String phone;
    public String bbsAccount;

    public String getId() {
        return id;
    }

    public String getHead() {
        return head;
    }
}
