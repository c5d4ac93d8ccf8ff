package com.dorrivik.bbschat.bean;

import java.util.List;

/**
 * One group of money records under its time heading.
 */
public class AccountDetailBean {

    public String time;
    private List<AccountItemBean> accountItemBeans;

    public List<AccountItemBean> getAccountItemBeans() {
        return accountItemBeans;
    }
}
