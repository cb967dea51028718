/*
 * Extends CommListModel as a raw type, so no item type is fixed.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;

public interface CourseWareModel extends CommListModel {

}
