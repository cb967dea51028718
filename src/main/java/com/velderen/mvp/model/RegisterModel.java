/*
 * Narrows BasicModel to its own type without adding any methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface RegisterModel extends BasicModel {
    //注册页

}
