/*
 * Stand-in for the Baidu speech SDK: hands an event from a sub-module on to its owner.
 */
package com.baidu.speech;

import org.json.JSONObject;

class EventManagerMessagePool {
    static void a(EventManager owner, String event, JSONObject params, byte[] data, int offset, int length) {
        if (owner != null) owner.a(event, params.toString(), data, offset, length);
    }
}
