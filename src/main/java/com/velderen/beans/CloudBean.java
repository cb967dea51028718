/*
 * Describes a file on the cloud server with its ids, name, type, URL, source, upload time, status
 * and cover, and moves it through a Parcel. The status codes are named by the constants at the
 * end. The selected flag marks a UI choice only and is not written to the Parcel.
 */
package com.velderen.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云服务器文件实体
 */

public class CloudBean extends BaseBean {
    /**
     * Extras key for passing CloudBean entries.
     */
    public static final String Extras_CloudBeans = "cloudbeans";
    private String rssId;//报名ID
    private String resourceId;
    private String resId;//文件ID
    private String resName;//文件名称
    /**
     * An int code from 0 to 5 as listed. Unlike status, these values have no named constants here.
     */
    private int resType;//0.应用  1.视频  2.音乐 3.图片  4.班级  5.其它
    private String resTypeName;//资源类型
    private String rssUrl;//文件外网地址
    private String folName;//文件来源
    private String createTime;//文件上传时间
    /**
     * Compare against StatusSuccess through StatusPass, which name 0 to 4.
     */
    private int status;//文件状态  0.成功  1.报名失败  2.报名继续  3 报名审核，4 审核通过
    private String cover;//封面URL
    /**
     * transient keeps it out of Java serialization, and the Parcel constructor leaves it false, so
     * selection is lost when the bean is parcelled.
     */
    private transient boolean selected = false;//是否被选中，默认为false

    public CloudBean() {
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFolName() {
        return folName;
    }

    public String getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public int getResType() {
        return resType;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getRssId() {
        return rssId;
    }

    public String getRssUrl() {
        return rssUrl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFolName(String folName) {
        this.folName = folName;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setRssId(String rssId) {
        this.rssId = rssId;
    }

    public void setRssUrl(String rssUrl) {
        this.rssUrl = rssUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads resId first and resourceId last, which is not the declaration order. writeToParcel
     * writes the same sequence, so a new field must be added at the same position in both, for
     * example after resourceId.
     */
    protected CloudBean(Parcel in) {
        resId = in.readString();
        resName = in.readString();
        resType = in.readInt();
        resTypeName = in.readString();
        rssId = in.readString();
        rssUrl = in.readString();
        folName = in.readString();
        createTime = in.readString();
        status = in.readInt();
        cover = in.readString();
        resourceId = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray only allocates null
     * slots.
     */
    public static final Parcelable.Creator<CloudBean> CREATOR = new Parcelable.Creator<CloudBean>() {
        @Override
        public CloudBean createFromParcel(Parcel in) {
            return new CloudBean(in);
        }

        @Override
        public CloudBean[] newArray(int size) {
            return new CloudBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(resName);
        dest.writeInt(resType);
        dest.writeString(resTypeName);
        dest.writeString(rssId);
        dest.writeString(rssUrl);
        dest.writeString(folName);
        dest.writeString(createTime);
        dest.writeInt(status);
        dest.writeString(cover);
        dest.writeString(resourceId);
    }

    /**
     * Values of status: 0 success, 1 sign-up failed, 2 continue sign-up, 3 under review, 4 review
     * passed.
     */
    public final static int StatusSuccess = 0; // 0.成功

    public final static int StatusFailed = 1; // 1.报名失败

    public final static int StatusContinue = 2; // 2.继续报名

    public final static int StatusReview = 3;// 3.报名审核中

    public final static int StatusPass = 4;// 4.审核通过
}
