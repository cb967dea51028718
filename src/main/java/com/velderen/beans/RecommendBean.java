/*
 * Holds the home page's four lists of recommended courseware and carries them across Android
 * parcels. The parcel constructor reads the lists in the same order writeToParcel writes them (yk,
 * wk, doc, pic), so both sides must change together. The platform rebuilds an instance through
 * CREATOR, which calls that constructor.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页推荐课程实体
 */
public class RecommendBean extends BaseBean {

    private List<CoursewareBean> docInfo;
    private List<CoursewareBean> picInfo;
    private List<CoursewareBean> wkInfo;
    private List<CoursewareBean> ykInfo;


    public RecommendBean() {

    }


    /**
     * Each list is rebuilt with CoursewareBean.CREATOR. A list written as null comes back as null
     * rather than empty, because of how Parcel encodes typed lists.
     */
    protected RecommendBean(Parcel in) {
        ykInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
        wkInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
        docInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
        picInfo = in.createTypedArrayList(CoursewareBean.CREATOR);
    }

    /**
     * The arguments follow the parcel order, not the order the fields are declared in. The lists
     * are stored by reference as given.
     */
    public RecommendBean(List<CoursewareBean> ykInfo, List<CoursewareBean> wkInfo, List<CoursewareBean> docInfo, List<CoursewareBean> picInfo) {
        this.ykInfo = ykInfo;
        this.wkInfo = wkInfo;
        this.docInfo = docInfo;
        this.picInfo = picInfo;
    }

    public static final Parcelable.Creator<RecommendBean> CREATOR = new Parcelable.Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel in) {
            return new RecommendBean(in);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };

    public List<CoursewareBean> getDocInfo() {
        return docInfo;
    }

    public List<CoursewareBean> getPicInfo() {
        return picInfo;
    }

    public List<CoursewareBean> getWkInfo() {
        return wkInfo;
    }

    public List<CoursewareBean> getYkInfo() {
        return ykInfo;
    }

    public void setDocInfo(List<CoursewareBean> docInfo) {
        this.docInfo = docInfo;
    }

    public void setPicInfo(List<CoursewareBean> picInfo) {
        this.picInfo = picInfo;
    }

    public void setWkInfo(List<CoursewareBean> wkInfo) {
        this.wkInfo = wkInfo;
    }

    public void setYkInfo(List<CoursewareBean> ykInfo) {
        this.ykInfo = ykInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are flattened, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the parcel constructor reads back. Reordering either
        // side without the other would load each list into the wrong field.
        dest.writeTypedList(ykInfo);
        dest.writeTypedList(wkInfo);
        dest.writeTypedList(docInfo);
        dest.writeTypedList(picInfo);
    }

}
