/*
 * Adds no methods to BasicModel. It nests a listener that receives the class and teacher ids when
 * recording starts or stops.
 */
package com.velderen.mvp.model;

import com.edu.viewlibrary.basic.mvp.model.BasicModel;

public interface CourseRecordModel extends BasicModel {
    // 课程录制model

    interface EventListener {
        void onRecordStarted(int classId, int teacherId);
        void onRecordStopped(int classId, int teacherId);
    }

}
