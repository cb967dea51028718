/*
 * Fixes CommListModel's item type to CloudBean; declares no methods of its own.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.CloudBean;

public interface CloudModel extends CommListModel<CloudBean> {
    // 云资源

}
