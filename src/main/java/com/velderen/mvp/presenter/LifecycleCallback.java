/*
 * Empty interface with no methods, so implementing it only adds a type.
 */
package com.velderen.mvp.presenter;

public interface LifecycleCallback {
}
