/*
 * Narrows BasicModel to its own type and adds no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface MsgGroupModel extends BasicModel {

    // 组的消息

}
