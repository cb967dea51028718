/*
 * Holds one collected courseware entry: resource id, type and name, teacher id and name, cover,
 * URL and a createTime string, with plain getters and setters. It can be written to an Android
 * Parcel and rebuilt from one through CREATOR. Its natural ordering puts entries with the greatest
 * createTime first and those without one last.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 * 收藏课件实体
 */
public class CoursewareCollectBean extends BaseBean implements Comparable<CoursewareCollectBean>{
	/**未收藏状态*/
	public static final int NotCollect = 0;
	/**收藏状态*/
	public static final int Collect = 1;
	private String cover;
	private String resourceId;
	private int resourceType;
	private String resourceTypeName;
	private String resourceName;
	private String teaId;
	private String teaName;
	private String createTime;
	private String resourceUrl;

	public CoursewareCollectBean(){

	}

	/**
	 * Orders by createTime in reverse string order, ignoring case. For example, this "b" against
	 * another "a" evaluates "a".compareToIgnoreCase("b"), which is negative, so this comes first.
	 * Two null times compare equal. another must not be null, because its getter is called at
	 * once.
	 */
	@Override
	public int compareTo(CoursewareCollectBean another) {
		// A collect without createTime sorts after one that has it.
		if (another.getCreateTime() == null) {
			return createTime == null ? 0 : -1;
		}
		if (createTime == null) {
			return 1;
		}
		// The arguments are swapped compared with the usual this-versus-other call, and that swap
		// is what makes the order descending.
		return another.getCreateTime().compareToIgnoreCase(this.getCreateTime());
	}

	public String getCover() {
		return cover;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public int getResourceType() {
		return resourceType;
	}

	public String getResourceTypeName() {
		return resourceTypeName;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getTeaId() {
		return teaId;
	}

	public String getTeaName() {
		return teaName;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceTypeName(String resourceTypeName) {
		this.resourceTypeName = resourceTypeName;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setTeaId(String teaId) {
		this.teaId = teaId;
	}

	public void setTeaName(String teaName) {
		this.teaName = teaName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written in a fixed order with cover last. The Parcel constructor must read
		// them back in exactly this order and with the same types, or later values land in the
		// wrong fields.
		dest.writeString(this.resourceId);
		dest.writeInt(this.resourceType);
		dest.writeString(this.resourceTypeName);
		dest.writeString(this.resourceName);
		dest.writeString(this.teaId);
		dest.writeString(this.teaName);
		dest.writeString(this.createTime);
		dest.writeString(this.resourceUrl);
		dest.writeString(this.cover);
	}

	protected CoursewareCollectBean(Parcel in) {
		this.resourceId = in.readString();
		this.resourceType = in.readInt();
		this.resourceTypeName = in.readString();
		this.resourceName = in.readString();
		this.teaId = in.readString();
		this.teaName = in.readString();
		this.createTime = in.readString();
		this.resourceUrl = in.readString();
		this.cover = in.readString();
	}

	public static final Creator<CoursewareCollectBean> CREATOR = new Creator<CoursewareCollectBean>() {
		@Override
		public CoursewareCollectBean createFromParcel(Parcel source) {
			return new CoursewareCollectBean(source);
		}

		@Override
		public CoursewareCollectBean[] newArray(int size) {
			return new CoursewareCollectBean[size];
		}
	};
}
