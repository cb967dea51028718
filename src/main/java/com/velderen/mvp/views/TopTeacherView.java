package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.CommListView;
import com.velderen.beans.TopTeacherBean;

/**
 * desc: 网络热门老师
 */

public interface TopTeacherView extends CommListView<TopTeacherBean>{
    //关注的时候调用
    void concernResult(int resultCode, int position,int concern);
}
