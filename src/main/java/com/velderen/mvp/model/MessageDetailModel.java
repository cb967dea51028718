/*
 * Narrows BasicModel to its own type without adding any methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface MessageDetailModel extends BasicModel {
    // 通告详情

}
