/*
 * Stand-in for the Baidu speech SDK: a manager that reports to the EventManager that owns it.
 */
package com.baidu.speech;

public interface EventManagerSubModule extends EventManager {
    void a(EventManager owner);
}
