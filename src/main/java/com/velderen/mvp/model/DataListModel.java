/*
 * Binds CommListModel to BaseBean items and declares nothing further.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.BaseBean;

public interface DataListModel extends CommListModel<BaseBean> {

}
