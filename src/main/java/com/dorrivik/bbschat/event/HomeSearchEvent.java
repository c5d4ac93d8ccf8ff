package com.dorrivik.bbschat.event;

/**
 * EventBus event: the search keywords for the result tab at position.
 */
public class HomeSearchEvent {

    public int position;
    public String keyWords;

    public HomeSearchEvent(int position, String keyWords) {
        this.position = position;
        this.keyWords = keyWords;
    }
}
