/*
 * Holds the option lists for filtering resources (grade, course, knowledge point, keyword,
 * resource type, sort order, school type, concern status and chapter), each made of LabelBean
 * entries, plus one match string. A bean can start empty and be filled through setters, be built
 * in one step by the all-fields constructor, or be rebuilt from a Parcel through CREATOR. The
 * Parcel constructor and writeToParcel share one fixed field order, so a bean written by one comes
 * back from the other with the same lists and string.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 资源筛选条件
 */
public class ConditionBean extends BaseBean {

    /**
     * String key whose value is the class's simple name.
     */
    public static final String ConditionBean = "ConditionBean";
    /**
     * Integer codes 0 through 6, one per filter category, in the order grade, course, material,
     * textbook, chapter list, knowledge info and type.
     */
    public static final int ConditionBean_GRADINFO = 0;
    public static final int ConditionBean_COURSEINFO = 1;
    public static final int ConditionBean_MATERIAL = 2;
    public static final int ConditionBean_TEXTBOOK = 3;
    public static final int ConditionBean_CHAPTERLIST = 4;
    public static final int ConditionBean_KNOWLEDGEINFO = 5;
    public static final int ConditionBean_Type = 6;

    private List<LabelBean> gradeInfo;//年级
    private List<LabelBean> courseInfo;//科目
    private List<LabelBean> knowledgeInfo;
    private List<LabelBean> keywordInfo;
    private List<LabelBean> resourceTypeList;//资源类型
    private List<LabelBean> orderList;//排序方式
    /**
     * matchVal is the only field that is not a list; it is parcelled with writeString and
     * readString, so a null value survives a round trip.
     */
    private String matchVal;
    private List<LabelBean> schTypeInfo;
    private List<LabelBean> concernStatusList;
    private List<LabelBean> chapterList;//章节

    public ConditionBean(){}

    /**
     * Stores the caller's list references as they are, without copying, so later changes to those
     * lists show through this bean's getters.
     */
    public ConditionBean(List<LabelBean> gradeInfo, List<LabelBean> courseInfo, List<LabelBean> knowledgeInfo, List<LabelBean> keywordInfo
            , List<LabelBean> resourceTypeList, List<LabelBean> orderList, String matchVal, List<LabelBean> schTypeInfo
            , List<LabelBean> concernStatusList, List<LabelBean> chapterList) {
        this.gradeInfo = gradeInfo;
        this.courseInfo = courseInfo;
        this.knowledgeInfo = knowledgeInfo;
        this.keywordInfo = keywordInfo;
        this.resourceTypeList = resourceTypeList;
        this.orderList = orderList;
        this.matchVal = matchVal;
        this.schTypeInfo = schTypeInfo;
        this.concernStatusList = concernStatusList;
        this.chapterList = chapterList;
    }

    public List<LabelBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<LabelBean> chapterList) {
        this.chapterList = chapterList;
    }

    public List<LabelBean> getKeywordInfo() {
        return keywordInfo;
    }

    public void setKeywordInfo(List<LabelBean> keywordInfo) {
        this.keywordInfo = keywordInfo;
    }

    public List<LabelBean> getSchTypeInfo() {
        return schTypeInfo;
    }

    public void setSchTypeInfo(List<LabelBean> schTypeInfo) {
        this.schTypeInfo = schTypeInfo;
    }

    public String getMatchVal() {
        return matchVal;
    }

    public void setMatchVal(String matchVal) {
        this.matchVal = matchVal;
    }

    public List<LabelBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<LabelBean> orderList) {
        this.orderList = orderList;
    }

    public List<LabelBean> getResourceTypeList() {
        return resourceTypeList;
    }

    public void setResourceTypeList(List<LabelBean> resourceTypeList) {
        this.resourceTypeList = resourceTypeList;
    }

    public List<LabelBean> getConcernStatusList() {
        return concernStatusList;
    }

    public void setConcernStatusList(List<LabelBean> concernStatusList) {
        this.concernStatusList = concernStatusList;
    }

    public List<LabelBean> getKnowledgeInfo() {
        return knowledgeInfo;
    }

    public void setKnowledgeInfo(List<LabelBean> knowledgeInfo) {
        this.knowledgeInfo = knowledgeInfo;
    }

    public List<LabelBean> getCourseInfo() {
        return courseInfo;
    }

    public List<LabelBean> getGradeInfo() {
        return gradeInfo;
    }

    public void setGradeInfo(List<LabelBean> gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public void setCourseInfo(List<LabelBean> courseInfo) {
        this.courseInfo = courseInfo;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them: six lists, then matchVal, then
     * three more lists. Each list is read with LabelBean's class loader so its elements unmarshal
     * as LabelBean, and the result is an ArrayList whatever List type was written. A list written
     * as null comes back as null.
     */
    protected ConditionBean(Parcel in) {
        gradeInfo = in.readArrayList(LabelBean.class.getClassLoader());
        courseInfo = in.readArrayList(LabelBean.class.getClassLoader());
        knowledgeInfo = in.readArrayList(LabelBean.class.getClassLoader());
        keywordInfo = in.readArrayList(LabelBean.class.getClassLoader());
        resourceTypeList = in.readArrayList(LabelBean.class.getClassLoader());
        orderList = in.readArrayList(LabelBean.class.getClassLoader());
        matchVal = in.readString();
        schTypeInfo = in.readArrayList(LabelBean.class.getClassLoader());
        concernStatusList = in.readArrayList(LabelBean.class.getClassLoader());
        chapterList = in.readArrayList(LabelBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader has no field tags and takes values purely by position. Any reordering here
        // must be mirrored in the Parcel constructor, or every later field shifts.
        dest.writeList(gradeInfo);
        dest.writeList(courseInfo);
        dest.writeList(knowledgeInfo);
        dest.writeList(keywordInfo);
        dest.writeList(resourceTypeList);
        dest.writeList(orderList);
        dest.writeString(matchVal);
        dest.writeList(schTypeInfo);
        dest.writeList(concernStatusList);
        dest.writeList(chapterList);
    }

    /**
     * The platform uses this to rebuild beans from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<ConditionBean> CREATOR = new Parcelable.Creator<ConditionBean>() {
        @Override
        public ConditionBean createFromParcel(Parcel in) {
            return new ConditionBean(in);
        }

        @Override
        public ConditionBean[] newArray(int size) {
            return new ConditionBean[size];
        }
    };
}
