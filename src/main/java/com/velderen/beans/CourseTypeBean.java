/*
 * A filter option pairing a numeric id with a display name, both freely readable and writable.
 */
package com.velderen.beans;

/**
 * 资源类型筛选项
 */
public class CourseTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
