/*
 * Stand-in for the Baidu speech SDK's wake-up manager: it never hears a wake word, it only
 * acknowledges "wp.start" and "wp.stop".
 */
package com.baidu.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventManagerWp implements EventManager {
    private final List<EventListener> listeners = new ArrayList<>();

    public EventManagerWp(Context context) {
    }

    @Override
    public void a(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void b(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void a(String name, String params, byte[] data, int offset, int length) {
        if ("wp.start".equals(name) || "wp.stop".equals(name)) {
            for (EventListener l : new ArrayList<>(listeners)) l.a(name + "ed", "{}", null, 0, 0);
        }
    }
}
