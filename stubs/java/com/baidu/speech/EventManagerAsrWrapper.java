/*
 * Stand-in for the Baidu speech SDK's recogniser (the real one streams audio to Baidu's servers).
 * "asr.start" answers "asr.ready"; it recognises only text that a test or a run feeds it through
 * feed(text), which answers "asr.partial" with the final result and then "asr.finish" and "asr.exit".
 * "asr.stop"/"asr.cancel" end a session with nothing recognised.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManagerAsrWrapper implements EventManager {
    private static EventManagerAsrWrapper listening;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public EventManagerAsrWrapper(Context context) {
    }

    /** Feeds recognised speech to the session that is listening; false when none is. */
    public static boolean feed(String text) {
        EventManagerAsrWrapper asr = listening;
        if (asr == null) return false;
        try {
            JSONObject result = new JSONObject()
                    .put("results_recognition", new JSONArray().put(text))
                    .put("result_type", "final_result");
            asr.post("asr.partial", result.toString());
        } catch (JSONException e) {
            return false;
        }
        asr.end(0);
        return true;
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
        if ("asr.start".equals(name)) {
            listening = this;
            post("asr.ready", "{}");
        } else if ("asr.stop".equals(name) || "asr.cancel".equals(name)) {
            if (listening == this) end(7);
        }
    }

    private void end(int error) {
        listening = null;
        post("asr.finish", "{\"error\":" + error + "}");
        post("asr.exit", "{}");
    }

    private void post(final String event, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : new ArrayList<>(listeners)) l.a(event, params, null, 0, 0);
            }
        });
    }
}
