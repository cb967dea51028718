/*
 * Stand-in for the Baidu speech SDK (not served by any registry): an event manager that takes
 * listeners and commands ("asr.start", "asr.stop", "asr.cancel", ...).
 */
package com.baidu.speech;

public interface EventManager {
    void a(EventListener listener);

    void b(EventListener listener);

    void a(String name, String params, byte[] data, int offset, int length);
}
