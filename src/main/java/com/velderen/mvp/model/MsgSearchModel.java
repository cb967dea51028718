/*
 * Declares an empty model type extending BasicModel, with no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface MsgSearchModel extends BasicModel {
    //消息搜索

}
