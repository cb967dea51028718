/*
 * Holds a course's numeric id and name. It gives a readable toString, Parcel support through a
 * write and read of the two fields in matching order, and a clone that returns a copy of the same
 * type.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseBean extends BaseBean {

    private int courseId;
    private String courseName;

    public CourseBean(){}

    public CourseBean(int courseId, String courseName) {
        this.courseId = courseId;
        this.courseName = courseName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public String toString() {
        // For id 3 and name "Math" this gives "courseId:3,courseName:Math"; a null name prints as
        // "null".
        return String.format("courseId:%d,courseName:%s", courseId, courseName);
    }

    protected CourseBean(Parcel in) {
        // The int is read before the string because writeToParcel writes them in that order.
        courseId = in.readInt();
        courseName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseId);
        dest.writeString(courseName);
    }

    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel in) {
            return new CourseBean(in);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };

    @Override
    public CourseBean clone()  {
        CourseBean clone = null;
        try {
            clone = (CourseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }
}
