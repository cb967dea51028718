/*
 * Extends the collected-courseware bean with details for one courseware resource: descriptive
 * text, score, course and material names, kick count, level, keyword, concern value and size.
 * Constants define resource type codes, share target and share switch codes, extra key strings and
 * sort-order codes held as strings. Parcelling is layered: the parent's fields are written and
 * read first through super, and this class's fields follow in a shared order.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课件资源
 */
public class CoursewareBean extends CoursewareCollectBean{

    public static final int CourType_Picture = 0;
    public static final int CourType_Document = 1;
    public static final int CourType_Micor = 2;
    public static final int CourType_Best = 3;
    public static final int CourType_Live = 4;
    public static final int CourType_Album = 6;

    public static final int ShareObject_Class = 0;
    public static final int ShareObject_User = 1;//老师用户
    public static final int ShareObject_Group = 2;

    public static final int Share_Off = 0;
    public static final int Share_On = 1;//分享

    public static final String Extras_Type = "cour_type";
    public static final String Extras_Url = "cour_url";
    public static final String Extras_ID = "cour_id";
    public static final String Extras_Title = "cour_title";
    public static final String Extras_List = "cour_list";
    public static final String Extras_LiveUrl = "cour_live_url";//直播的播放视频URL

    /**
     * Sort orders are kept as the strings "0", "1" and "2" rather than as ints.
     */
    public static final String CourOrderNewest = "0";//最新
    public static final String CourOrderMood = "1";//最热
    public static final String CourOrderGrade = "2";//评分


    private String resourceInfo;
    /**
     * Boxed types let score, kickCount, level and concern be null. They are parcelled with
     * writeValue and readValue, which keep a null as null.
     */
    private Float score;
    private String courseName;
    private String materialName;
    private Integer kickCount;
    private Integer level;
    private String keyword;
    private Integer concern;
    private String resourceSize;//课件资源大小

    public CoursewareBean() {
    }

    /**
     * super(in) must come first because the parent's output comes first in the Parcel. Each boxed
     * field is read back with readValue and cast; the cast matches because writeValue records the
     * type of each value.
     */
    protected CoursewareBean(Parcel in) {
        super(in);
        resourceInfo = in.readString();
        score = (Float) in.readValue(Float.class.getClassLoader());
        courseName = in.readString();
        materialName = in.readString();
        kickCount = (Integer) in.readValue(Integer.class.getClassLoader());
        level = (Integer) in.readValue(Integer.class.getClassLoader());
        keyword = in.readString();
        concern = (Integer) in.readValue(Integer.class.getClassLoader());
        resourceSize = in.readString();
    }

    public String getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(String resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public Integer getKickCount() {
        return kickCount;
    }

    public void setKickCount(Integer kickCount) {
        this.kickCount = kickCount;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getConcern() {
        return concern;
    }

    public void setConcern(Integer concern) {
        this.concern = concern;
    }

    @Override
    public String toString() {
        // Parent values come through getters. A null argument prints as "null" even for %d and %f,
        // so a bean with no score shows "score:null". resourceSize is not included.
        return String.format("resourceId:%s,resourceName:%s,resourceInfo:%s,resourceType:%d,resourceTypeName:%s,teaId:%s,teaName:%s,score:%f,courseName:%s,materialName:%s,kickCount:%d,level:%d,keyword:%s,resourcePicUrl:%s,resourceUrl:%s,concern:%d"
                , getResourceId(), getResourceName(), resourceInfo, getResourceType(),  getResourceTypeName(), getTeaId(), getTeaName()
                , score, courseName, materialName, kickCount, level, keyword, getCover(), getResourceUrl(), concern);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calls the parent first so the Parcel holds the parent's fields followed by these nine,
        // mirroring the constructor; resourceSize is last on both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(resourceInfo);
        dest.writeValue(score);
        dest.writeString(courseName);
        dest.writeString(materialName);
        dest.writeValue(kickCount);
        dest.writeValue(level);
        dest.writeString(keyword);
        dest.writeValue(concern);
        dest.writeString(resourceSize);
    }

    /**
     * Rebuilds a CoursewareBean, parent fields included, through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CoursewareBean> CREATOR = new Parcelable.Creator<CoursewareBean>() {
        @Override
        public CoursewareBean createFromParcel(Parcel in) {
            return new CoursewareBean(in);
        }

        @Override
        public CoursewareBean[] newArray(int size) {
            return new CoursewareBean[size];
        }
    };

    /**
     * resourceSize is a free-form string and is parcelled last.
     */
    public String getResourceSize() {
        return resourceSize;
    }

    public void setResourceSize(String resourceSize) {
        this.resourceSize = resourceSize;
    }
}
