/*
 * Keeps one instance for the whole process, made when the class loads, and hands every caller the
 * same EventCenter.
 */
package com.dorrivik.bbschat;

import com.dorrivik.bbschat.biz.EventCenter;

/**
 * The app-wide objects that screens and adapters share.
 */
public class GlobalBeans {
    private static final GlobalBeans self = new GlobalBeans();

    /**
     * Made once along with the singleton, so every screen and adapter that calls getEventCenter
     * shares this one object.
     */
    private final EventCenter eventCenter = new EventCenter();

    public static GlobalBeans getSelf() {
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }
}
