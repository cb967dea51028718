/*
 * Adds a single call to BasicModel that opens a local resource given its path.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface NativeResourceModel extends BasicModel {
    void openLocalResource(String path);
}
