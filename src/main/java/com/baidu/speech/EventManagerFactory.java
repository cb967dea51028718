/*
 * Creates event managers from a type string and gives them a common base that moves all work onto
 * the thread that built the manager. A caller sends an event with a(name, ...), which posts the
 * subclass's b(...) to that thread's Handler. A subclass reports back with c(...), which posts a
 * dispatch to every registered listener. Registration and dispatch share the listener list, so
 * every access locks on it. The slot manager reads a name and a comma-separated word list, uploads
 * them on a background thread and reports the outcome as "slot.finish".
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.voicerecognition.android.Device;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventManagerFactory {
  /**
   * Shared logger that the slot upload uses for its progress and failures.
   */
  public static final Logger a = Logger.getLogger("EventManagerFactory");

  /**
   * Passes null for params, which the three-argument form does not read.
   */
  public static final EventManager a(Context context, String type) {
    return a(context, type, null);
  }

  /**
   * Matches type exactly and case-sensitively; any type other than "asr", "wp" or "slot" returns
   * null, so callers must check the result.
   */
  public static final EventManager a(Context context, String type, String params) {
    if ("asr".equals(type))
      return new EventManagerAsrWrapper(context);
    if ("tts".equals(type));
    if ("wp".equals(type))
      return new EventManagerWp(context);
    if ("slot".equals(type))
      return new SlotsEventManager(context);
    return null;
  }

  /**
   * Base for managers that queue incoming events and outgoing callbacks onto one Handler, so
   * b(...) and listener calls always run on the creating thread, in posting order.
   */
  abstract static class AbsStreamManager
    implements EventManager
  {
    // handler of the creating thread; events and callbacks are posted to it
    private final Handler handler;
    // registered listeners
    private final ArrayList<EventListener> listeners;

    /**
     * Must run on a thread that has a Looper, because both queues post to Looper.myLooper()
     * captured here.
     */
    AbsStreamManager(Context context)
    {
      this.listeners = new ArrayList();
      this.handler = new Handler(Looper.myLooper());
    }

    @Override
    public final void a(EventListener listener)
    {
      // Locks the same list the posted dispatch iterates, so a registration from another thread
      // cannot happen mid-dispatch.
      synchronized (this.listeners) {
        this.listeners.add(listener);
        return;
      }
    }

    // handles an event on the handler thread
    abstract void b(String event, String params, byte[] data, int offset, int length);

    // dispatches an event to all listeners on the handler thread
    protected final void c(final String event, final String params, final byte[] data, final int offset, final int length)
    {
      // Dispatch is posted rather than run directly, so c returns at once and listeners see events
      // later on the handler thread, in the order c was called.
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (EventManagerFactory.AbsStreamManager.this.listeners) {
            Iterator<EventListener> iterator = EventManagerFactory.AbsStreamManager.this.listeners.iterator();
            while (iterator.hasNext()) {
              EventListener listener = iterator.next();
              // A null params becomes an empty JSON object string, so listeners always receive
              // JSON text.
              listener.a(event, params == null ? new JSONObject().toString() : params, data, offset, length);
            }
            if ("asr.exit".equals(event)) {
              EventManagerFactory.AbsStreamManager.this.handler.removeCallbacks(this);
            }
            return;
          }
        }
      });
    }

    @Override
    public final void b(EventListener listener)
    {
      synchronized (this.listeners) {
        this.listeners.remove(listener);
        return;
      }
    }

    @Override
    public final void a(final String name, final String params, final byte[] data, final int offset, final int length)
    {
      // The event is handled later on the handler thread, so the data array must not be changed by
      // the caller until b has run.
      this.handler.post(new Runnable() {
        @Override
        public void run() {
          EventManagerFactory.AbsStreamManager.this.b(name, params, data, offset, length);
        }
      });
    }
  }

  /**
   * Manager that uploads a named slot word list and answers "slot.start" with one "slot.finish"
   * event.
   */
  static class SlotsEventManager extends EventManagerFactory.AbsStreamManager {
    Context a;

    SlotsEventManager(Context context) {
      super(context);
      this.a = context;
    }

    @Override
    void b(String event, final String params, byte[] data, int offset, int length) {
      // Only "slot.start" is acted on; every other event is ignored.
      if("slot.start".equals(event)) {
        EventManagerFactory.a.log(Level.FINE, event);
        (new Thread() {
          @Override
          public void run() {
            // Always ends with "error" and "desc" keys: the server's err_no on a reply, or -1 on
            // any exception.
            Map result = new HashMap();
            try {
              // Expects params such as {"name":"city","words":"a,b"}, which gives two slot values,
              // "a" and "b", each with frequency 100; a missing key throws and is reported as
              // error -1.
              JSONObject request = new JSONObject(params);
              String slotName = request.getString("name");
              String words = request.getString("words");
              String[] wordArray = words.split(",");
              JSONObject slot = new JSONObject();
              slot.put("slot_name", slotName);
              JSONArray values = new JSONArray();
              if(wordArray != null) {
                for(String word : wordArray) {
                  JSONObject value = new JSONObject();
                  value.put("name", word);
                  value.put("frequency", 100);
                  values.put(value);
                }
              }

              slot.put("slot_value", values);
              // Each request carries the device id and a fresh random UUID, so no two uploads
              // share a glb value.
              String uid = Device.a(EventManagerFactory.SlotsEventManager.this.a);
              String glb = UUID.randomUUID().toString();
              String content = slot.toString();
              List fields = new ArrayList();
              // Each field's value is URL-encoded as UTF-8 before the fields are joined with "&"
              // into a form body.
              fields.add("uid=" + URLEncoder.encode(uid, "utf-8"));
              fields.add("glb=" + URLEncoder.encode(glb, "utf-8"));
              fields.add("content=" + URLEncoder.encode(content, "utf-8"));
              String body = (new EventContext(EventManagerFactory.SlotsEventManager.this.a)).a(fields, "&");
              Map headers = new HashMap();
              headers.put("Content-Type", "application/x-www-form-urlencoded");
              String response = (new EventContext(EventManagerFactory.SlotsEventManager.this.a))
                  .a("http://upl.baidu.com/words/add?version=1", headers, body.getBytes("utf-8"), true);
              // The reply must be JSON with result.err_no, or parsing throws and the catch reports
              // -1.
              JSONObject responseJson = new JSONObject(response);
              int errNo = responseJson.getJSONObject("result").getInt("err_no");
              result.put("error", errNo);
              // err_no 0 gives "success"; any other value gives "fail" while keeping the number in
              // "error".
              result.put("desc", errNo == 0 ? "success" : "fail");
              EventManagerFactory.a.info("slot uplad, server response : " + responseJson);
            } catch (Exception exception) {
              result.put("error", -1);
              result.put("desc", "" + exception);
              exception.printStackTrace();
              EventManagerFactory.a.log(Level.WARNING, "slot upload, error", exception);
            }

            // Sent after both success and failure, so every "slot.start" gets exactly one
            // "slot.finish".
            EventManagerFactory.SlotsEventManager.this.c("slot.finish", new JSONObject(result).toString(), null, 0, 0);
          }
        }).start();
      }

    }
  }

  /**
   * Manager whose b ignores every event it receives.
   */
  static class TtsEventManager extends EventManagerFactory.AbsStreamManager
  {
    protected TtsEventManager()
    {
      super(null);
    }

    @Override
    void b(String name, String params, byte[] data, int offset, int length)
    {
      if ("start".equals(name));
    }
  }
}
