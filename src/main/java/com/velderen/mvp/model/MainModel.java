/*
 * Declares an empty model type extending BasicModel, with no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface MainModel extends BasicModel {
    //  首页

}
