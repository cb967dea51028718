/*
 * Narrows BasicModel to its own type without adding any methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface UserInfoModel extends BasicModel {
    //用户信息Model

}
