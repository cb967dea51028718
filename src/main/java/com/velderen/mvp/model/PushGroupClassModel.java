/*
 * Adds three no-argument calls: push to all classes, cancel the push, and refresh.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface PushGroupClassModel extends BasicModel {
    void pushToAllClasses();

    void cancelPush();

    void refreshPushGroup();
}
