// Stand-in for the magic video SDK's observer registry (the SDK is not served): observers are
// kept under a key; sendBroadCast hands an event to the one under that key.
package com.qs.magic.sdk.util;

import com.qs.magic.sdk.listener.ListenerObserver;

import java.util.HashMap;
import java.util.Map;

public class ListenerManager {
    private static ListenerManager instance;

    private final Map<String, ListenerObserver> observers = new HashMap<>();

    public static synchronized ListenerManager getInstance() {
        if (instance == null) instance = new ListenerManager();
        return instance;
    }

    public synchronized void registrationObserver(ListenerObserver observer, String key) {
        observers.put(key, observer);
    }

    public synchronized void unregistrationObserver(ListenerObserver observer) {
        observers.values().remove(observer);
    }

    public void sendBroadCast(String observerKey, String key, Object value) {
        ListenerObserver observer;
        synchronized (this) {
            observer = observers.get(observerKey);
        }
        if (observer != null) observer.update(key, value);
    }
}
