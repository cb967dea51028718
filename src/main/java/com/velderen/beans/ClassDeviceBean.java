/*
 * Holds a class's terminal: the class identity, the grade, the terminal id and name, and its ip
 * and port as strings. It can be copied with clone and moved through a Parcel. grade is an
 * Integer, so an absent grade stays null through parcelling.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级设备实体
 */

public class ClassDeviceBean extends BaseBean {

    private String classId;//班级id
    private String className;//班级名称
    /**
     * Nullable, unlike ClassBean.grade, which is a plain int.
     */
    private Integer grade;//年级
    private String gradeName;//年级名称
    private String terminalId;//终端ID
    private String terminalName;//设备名称
    private String ip;//终端IP
    /**
     * Stored as a String, so it must be converted before being used as a number.
     */
    private String port;//终端端口

    public ClassDeviceBean() {
    }

    public ClassDeviceBean(String classId, String className, Integer grade, String gradeName, String terminalId, String terminalName, String ip, String port) {
        this.classId = classId;
        this.className = className;
        this.grade = grade;
        this.gradeName = gradeName;
        this.terminalId = terminalId;
        this.terminalName = terminalName;
        this.ip = ip;
        this.port = port;
    }

    /**
     * Makes a field-by-field copy through Object.clone. Every field is a String or an Integer,
     * both immutable, so the copy shares nothing that can change under it. If the class is not
     * Cloneable, the exception is printed and null is returned.
     */
    @Override
    public ClassDeviceBean clone() {
        ClassDeviceBean classDeviceBean = null;
        try {
            classDeviceBean = (ClassDeviceBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return classDeviceBean;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public Integer getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    /**
     * The order classId, className, grade, gradeName, terminalId, terminalName, ip, port matches
     * writeToParcel. readValue returns the boxed Integer, or null when writeValue was given null.
     */
    protected ClassDeviceBean(Parcel in) {
        classId = in.readString();
        className = in.readString();
        grade = (Integer) in.readValue(Integer.class.getClassLoader());
        gradeName = in.readString();
        terminalId = in.readString();
        terminalName = in.readString();
        ip = in.readString();
        port = in.readString();
    }

    public static final Parcelable.Creator<ClassDeviceBean> CREATOR = new Parcelable.Creator<ClassDeviceBean>() {
        @Override
        public ClassDeviceBean createFromParcel(Parcel in) {
            return new ClassDeviceBean(in);
        }

        @Override
        public ClassDeviceBean[] newArray(int size) {
            return new ClassDeviceBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classId);
        dest.writeString(className);
        // writeValue stores a type tag with the value, so null is kept. writeInt would need an
        // unboxing, which fails on null.
        dest.writeValue(grade);
        dest.writeString(gradeName);
        dest.writeString(terminalId);
        dest.writeString(terminalName);
        dest.writeString(ip);
        dest.writeString(port);
    }
}
