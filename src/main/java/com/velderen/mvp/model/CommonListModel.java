/*
 * Generic over T, but it declares no members beyond those of BasicModel.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CommonListModel<T> extends BasicModel {

    // 普通的列表

}
