/*
 * Declares an empty model type that adds nothing to BasicModel.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface PushGroupModel extends BasicModel {

}
