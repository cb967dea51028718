/*
 * Bundles a resource id, an int resource type and its URL. They are set through the three-argument
 * constructor or the setters, and the object is parcelable through CREATOR.
 */
package com.velderen.beans;

import android.os.Parcel;

public class CoursewareUrlInfo extends BaseBean {
	private String resourceId;
	private int resourceType;
	private String resourceUrl;

    public CoursewareUrlInfo(){

    }

    /**
     * Stores the arguments as given; null strings are allowed and go into a parcel as null.
     */
    public CoursewareUrlInfo(String resourceId, int resourceType, String resourceUrl) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.resourceUrl = resourceUrl;
    }

    /**
     * Returns 0 because the parcel holds only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, type, URL; the Parcel constructor reads the same three values in the
        // same order.
        dest.writeString(this.resourceId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceUrl);
    }

    protected CoursewareUrlInfo(Parcel in) {
        this.resourceId = in.readString();
        this.resourceType = in.readInt();
        this.resourceUrl = in.readString();
    }

    public static final Creator<CoursewareUrlInfo> CREATOR = new Creator<CoursewareUrlInfo>() {
        @Override
        public CoursewareUrlInfo createFromParcel(Parcel source) {
            return new CoursewareUrlInfo(source);
        }

        @Override
        public CoursewareUrlInfo[] newArray(int size) {
            return new CoursewareUrlInfo[size];
        }
    };
}
