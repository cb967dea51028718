/*
 * Narrows BasicModel to its own type and adds no methods.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface MainMeModel extends BasicModel {
    //我的页
}
