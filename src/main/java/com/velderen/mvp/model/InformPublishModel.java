/*
 * Declares an empty model type extending BasicModel, with no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface InformPublishModel extends BasicModel {
    // 发布通告

}
