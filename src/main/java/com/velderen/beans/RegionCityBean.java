/*
 * Describes an administrative region as a tree that round-trips through a Parcel. Each node has an
 * id, a name, child regions of the same type and the schools attached to it.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 行政区域
 */
public class RegionCityBean extends PinyinComparatorBean{

    private int id;
    private String name;
    private List<RegionCityBean> regions;
    private List<RegionSchoolInfoBean> schoolInfos;

    public RegionCityBean() {
    }


    protected RegionCityBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // Child regions are read with this class's own CREATOR, so nested levels are rebuilt
        // recursively to whatever depth was written.
        regions = in.createTypedArrayList(CREATOR);
        schoolInfos = in.createTypedArrayList(RegionSchoolInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<RegionCityBean> CREATOR = new Parcelable.Creator<RegionCityBean>() {
        @Override
        public RegionCityBean createFromParcel(Parcel in) {
            return new RegionCityBean(in);
        }

        @Override
        public RegionCityBean[] newArray(int size) {
            return new RegionCityBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<RegionCityBean> getRegions() {
        return regions;
    }

    public List<RegionSchoolInfoBean> getSchoolInfos() {
        return schoolInfos;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegions(List<RegionCityBean> regions) {
        this.regions = regions;
    }

    public void setSchoolInfos(List<RegionSchoolInfoBean> schoolInfos) {
        this.schoolInfos = schoolInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as id, name, regions, schoolInfos, which is exactly the order the parcel
        // constructor reads them. Nested lists recurse through each element's writeToParcel.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(regions);
        dest.writeTypedList(schoolInfos);
    }
}
