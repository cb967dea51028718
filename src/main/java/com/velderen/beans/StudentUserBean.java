/*
 * Extends the parent user record with grade, class and a list of parent users, and supports deep
 * copying and Parcel transport. The Parcel holds the superclass's fields first, then grade,
 * gradeName, classId, className and the parent list, so the constructor and writeToParcel must
 * keep that order. clone starts from the superclass copy and then gives it its own parent list.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentUserBean extends ParentUserBean {

    private String grade;
    private String gradeName;
    private String classId;
    private String className;
    private List<ParentUserBean> parentList;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<ParentUserBean> getParentList() {
        return parentList;
    }

    public void setParentList(List<ParentUserBean> parentList) {
        this.parentList = parentList;
    }

    public StudentUserBean(){}

    /**
     * After super.clone, parentList is replaced by a new list holding a clone of each element, so
     * two parents give a new list of two copies and edits to the copy's list do not reach the
     * source; a null list stays null.
     */
    @Override
    public StudentUserBean clone(){
        StudentUserBean userBean = (StudentUserBean) super.clone();
        if(parentList!=null){
            List<ParentUserBean> parentBeans = new ArrayList<>();
            for(ParentUserBean bean:parentList){
                parentBeans.add((ParentUserBean)bean.clone());
            }
            userBean.setParentList(parentBeans);
        }else{
            userBean.setParentList(null);
        }
        return userBean;
    }


    protected StudentUserBean(Parcel in) {
        // Superclass fields are read first because writeToParcel calls super.writeToParcel before
        // writing its own.
        super(in);
        grade = in.readString();
        gradeName = in.readString();
        classId = in.readString();
        className = in.readString();
        // readArrayList pairs with writeList and returns a new ArrayList, or null when a null list
        // was written.
        parentList = in.readArrayList(ParentUserBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeString(grade);
        dest.writeString(gradeName);
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeList(parentList);
    }

    public static final Parcelable.Creator<StudentUserBean> CREATOR = new Parcelable.Creator<StudentUserBean>() {
        @Override
        public StudentUserBean createFromParcel(Parcel in) {
            return new StudentUserBean(in);
        }

        @Override
        public StudentUserBean[] newArray(int size) {
            return new StudentUserBean[size];
        }
    };

    @Override
    public String toString() {
        return super.toString()+String.format(",grade:%s,gradeName:%s,classId:%s,className:%s",grade,gradeName,classId,className);
    }
}
