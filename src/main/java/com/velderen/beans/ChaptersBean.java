/*
 * Describes one chapter node with its own id, a parentId and a display number, and moves it
 * through a Parcel. Only a protected Parcel constructor is declared, so the class has no
 * no-argument constructor.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 章节表（子集）
 */

public class ChaptersBean extends BaseBean {
    
    private int couId;
    private int displayNumber;
    private int grade;
    private int id;
    private int matId;
    private String name;
    /**
     * Held as a String while id is an int, so matching a child to its parent means comparing
     * across the two types.
     */
    private String parentId;

    public int getCouId() {
        return couId;
    }

    public int getDisplayNumber() {
        return displayNumber;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getMatId() {
        return matId;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setCouId(int couId) {
        this.couId = couId;
    }

    public void setDisplayNumber(int displayNumber) {
        this.displayNumber = displayNumber;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMatId(int matId) {
        this.matId = matId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * The Parcel order is id, parentId, name, couId, grade, matId, displayNumber, which is not the
     * declaration order. writeToParcel must write the same sequence, because an int and a String
     * read in swapped slots misread every later field.
     */
    protected ChaptersBean(Parcel in) {
        id = in.readInt();
        parentId = in.readString();
        name = in.readString();
        couId = in.readInt();
        grade = in.readInt();
        matId = in.readInt();
        displayNumber = in.readInt();
    }

    public static final Parcelable.Creator<ChaptersBean> CREATOR = new Parcelable.Creator<ChaptersBean>() {
        @Override
        public ChaptersBean createFromParcel(Parcel in) {
            return new ChaptersBean(in);
        }

        @Override
        public ChaptersBean[] newArray(int size) {
            return new ChaptersBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeInt(couId);
        dest.writeInt(grade);
        dest.writeInt(matId);
        dest.writeInt(displayNumber);
    }
}
