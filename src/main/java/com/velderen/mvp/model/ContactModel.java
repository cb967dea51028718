/*
 * Declares an empty model type extending BasicModel, with no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface ContactModel extends BasicModel {
    //联系人列表
}
