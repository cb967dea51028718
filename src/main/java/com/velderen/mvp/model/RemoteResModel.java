/*
 * Lists CloudBean items and adds a download call that takes a file path.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.CommListModel;
import com.velderen.beans.CloudBean;

public interface RemoteResModel extends CommListModel<CloudBean> {
    void downloadRemoteResource(String filePath);
}
