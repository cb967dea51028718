/*
 * Fixes CommListModel's item type to BaseBean and adds no members.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.BaseBean;

public interface ClassInfoModel extends CommListModel<BaseBean> {

}
