package com.dorrivik.bbschat.bean;

/**
 * EventBus event: the month picked for the money record page at position.
 */
public class SelectTimeBean {

    public int position;
    public String month;

    public SelectTimeBean(int position, String month) {
        this.position = position;
        this.month = month;
    }
}
