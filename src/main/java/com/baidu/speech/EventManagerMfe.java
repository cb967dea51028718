/*
 * Runs a native voice-activity detector over audio chunks and reports speech begin, per-chunk
 * detection results and speech end as events. Events arrive through a(event, ...). A name with no
 * dot gets the handled prefix, and "start", "data" and "stop" are matched case-insensitively.
 * Every report goes out with the sent prefix through the manager set by a(EventManager). Listener
 * registration calls do nothing.
 */
package com.baidu.speech;

import com.baidu.voicerecognition.android.LibFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Logger;

import org.json.JSONObject;

public class EventManagerMfe
  implements EventManagerSubModule
{
  /**
   * Fixed 32768-byte buffer that is passed to the detector after every data chunk and again after
   * a begin or end report.
   */
  private static final byte[] BUFFER = new byte[32768];
  private static final Logger LOGGER = Logger.getLogger("EventManagerMfe");
  // set once speech begin has been reported
  boolean d;
  // prefix of the events sent back
  private String sentPrefix;

  private EventManager eventManager;
  /**
   * Native detector whose library is loaded by the static block below.
   */
  private final LibFactory.JNI detector = LibFactory.a(1);
  // set once speech end has been reported
  boolean e;
  // parameter id/value pairs
  int[] a = { 8, 0, 10, 0, 11, 1, 12, 0, 14, 0, 13, 16000, 14, 4 };
  // parameter id/value pairs applied to the detector on start
  int[] b = { 1, 250, 2, 1875, 3, 10, 4, 5, 8, 0, 10, 1, 13, 16000, 14, 4, 16, 5, 21, 1 };

  // prefix of the events handled
  private String handledPrefix;
  // last detection result
  int c = 0;

  EventManagerMfe()
  {
    // Uses "vad" both for the events it accepts and for the events it sends.
    this("vad", "vad");
  }

  EventManagerMfe(String prefix, String secondPrefix)
  {
    this.handledPrefix = prefix;
    this.sentPrefix = secondPrefix;
  }

  // converts bytes in native order to 16-bit samples
  public static short[] a(byte[] data, int offset, int length) {
    if (length == 0) {
      return new short[0];
    }
    ByteBuffer buffer = ByteBuffer.allocate(length);
    buffer.order(ByteOrder.nativeOrder());
    buffer.put(data, offset, length);
    ((Buffer) buffer).clear();
    short[] samples = new short[length / 2];
    buffer.asShortBuffer().get(samples);
    return samples;
  }

  @Override
  public void a(EventListener listener)
  {
  }

  @Override
  public void a(String event, String params, byte[] data, int offset, int length)
  {
    // With the default prefix, "start" becomes "vad.start" and "vad.start" is kept as it is.
    if (!event.contains("."))
    {
      event = this.handledPrefix + "." + event;
    }
    if ((this.handledPrefix + ".start").equalsIgnoreCase(event))
    {
      // "start-calling" and "start-called" wrap the detector setup, so a receiver can tell when
      // setup has finished.
      EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".start-calling", new JSONObject(), data, offset, length);
      // Clearing both flags lets each run report begin and end at most once.
      this.d = false;
      this.e = false;
      this.detector.b();
      // Passes b to the detector as id/value pairs, so b must have an even length.
      for (int index = 0; index < this.b.length; index += 2)
      {
        int id = this.b[index];
        int value = this.b[(index + 1)];
        this.detector.a(id, value);
      }
      this.detector.a();
      EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".start-called", new JSONObject(), data, offset, length);
    }

    if ((this.handledPrefix + ".data").equalsIgnoreCase(event))
    {
      short[] samples = a(data, offset, length);
      this.detector.a(samples, samples.length);
      // copyOfRange pads with zeros when fewer than 20 samples arrived, so short chunks still log.
      LOGGER.info("mfe SendData: " + Arrays.toString(Arrays.copyOfRange(samples, 0, 20)));
      int detect = this.detector.c();
      LOGGER.info("mfe Detect: " + detect);
      // A result of 1 reports begin only once per run, and 2 reports end only once; the "data"
      // event with {"detect":n} is sent for every chunk, after begin and before end.
      if ((!this.d) && (detect == 1))
      {
        EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".begin", new JSONObject(), data, offset, length);
        this.detector.a(BUFFER, BUFFER.length);
        this.d = true;
      }
      HashMap map = new HashMap();
      map.put("detect", detect);
      EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".data", new JSONObject(map), data, offset, length);
      if ((!this.e) && (detect == 2))
      {
        EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".end", new JSONObject(), data, offset, length);
        this.detector.a(BUFFER, BUFFER.length);
        this.e = true;
      }
      this.detector.a(BUFFER, BUFFER.length);
      // Keeps the latest result after each chunk.
      this.c = detect;
    }

    if ((this.handledPrefix + ".stop").equalsIgnoreCase(event))
    {
      // Stop always replies with error 0 and desc "ok".
      this.detector.b();
      HashMap map = new HashMap();
      map.put("error", 0);
      map.put("desc", "ok");
      EventManagerMessagePool.a(this.eventManager, this.sentPrefix + ".stop-called", new JSONObject(map), data, offset, length);
    }
  }

  @Override
  public void b(EventListener listener)
  {
  }

  @Override
  public void a(EventManager eventManager) {
    this.eventManager = eventManager;
  }

  static
  {
    // Loads the detector's native library the first time the class is used.
    try
    {
      System.loadLibrary("BDVoiceRecognitionClient_MFE_V1_s2");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
}
