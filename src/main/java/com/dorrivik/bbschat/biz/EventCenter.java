/*
 * Dispatches app-wide events by type. Listeners register per type, and sendType may be called from
 * any thread but calls every listener of that type on the main thread, with a new event that
 * carries only the type. The listener map is guarded by this object's lock, and listeners are
 * called outside the lock on a snapshot of the list.
 */
package com.dorrivik.bbschat.biz;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide events: screens register for the types they follow, and every listener of a type hears
 * it on the main thread.
 */
public class EventCenter {

    public enum EventType {
        EVT_APPLYFRIEND, EVT_AREADONE, EVT_COMMENTDT, EVT_DELETEDT, EVT_DELFRIEND, EVT_DOGROUP,
        EVT_EDITINFO, EVT_GROUPDISSMISS, EVT_LOGOUT, EVT_OPENVIP, EVT_PUSHDT, EVT_REPLYDT,
        EVT_RZSUCCESS, EVT_UpdateRemark
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    /**
     * Keyed by event type. A type's list is created on its first registration and is kept even
     * after it empties, so a listener registered for two types sits in two lists.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public synchronized void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Registering the same listener twice for one type is ignored, so it hears each event
        // once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendType(final EventType type) {
        // Off the main thread the call is reposted to the main looper and re-entered there, so
        // listeners run only on the main thread, after the main-thread work already queued.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendType(type);
                }
            });
            return;
        }
        List<EventListener> copy;
        synchronized (this) {
            List<EventListener> list = listeners.get(type);
            if (list == null) {
                return;
            }
            // A listener may unregister while it handles the event.
            copy = new ArrayList<>(list);
        }
        HcbEvent event = new HcbEvent(type);
        for (EventListener listener : copy) {
            listener.onEvent(event);
        }
    }
}
