/*
 * A list view typed to BaseBean items, adding no methods of its own.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.BaseBean;

public interface TeacherBlogDataView extends CommListView<BaseBean>{
}
