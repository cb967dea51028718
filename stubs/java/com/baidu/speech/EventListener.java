/*
 * Stand-in for the Baidu speech SDK: receives the events an EventManager sends.
 */
package com.baidu.speech;

public interface EventListener {
    void a(String event, String params, byte[] data, int offset, int length);
}
