package com.dorrivik.bbschat.event;

/**
 * EventBus event: new search keywords for the list that shows.
 */
public class SearchEvent {

    public String keyWords;

    public SearchEvent(String keyWords) {
        this.keyWords = keyWords;
    }
}
