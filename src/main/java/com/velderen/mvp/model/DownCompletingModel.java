/*
 * Gives BasicModel a separate name; no methods are declared here.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface DownCompletingModel extends BasicModel {
    //下载中

}
