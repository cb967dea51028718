/*
 * Declares the course access calls. Request and clear take no argument, while verify, unlock, lock
 * and remove each act on one course id.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CoursePwModel extends BasicModel {
    void requestCoursePassword();

    void verifyCoursePassword(int courseId);

    void clearCourseAccess();

    void unlockCourse(int courseId);

    void lockCourse(int courseId);

    void removeCourseAccess(int courseId);
}
