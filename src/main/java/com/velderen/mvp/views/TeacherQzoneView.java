/*
 * Receives a user's activity profile and integer result codes for following and unfollowing that
 * user.
 */
package com.velderen.mvp.views;

import com.edu.viewlibrary.basic.mvp.view.BasicView;
import com.velderen.beans.TeacherQzoneBean;

public interface TeacherQzoneView extends BasicView {

    //用户的动态信息
    void userQzoneInfo(TeacherQzoneBean teacherQzoneBean);

    //取消关注
    void unconcernResult(int code);

    //添加关注
    void concernResult(int code);

}
