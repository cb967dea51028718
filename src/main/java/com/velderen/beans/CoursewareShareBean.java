/*
 * Extends the courseware bean with the share target's id and name plus a user id and name. These
 * four strings are added to its parcel form after the parent's fields.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 * 分享的课程实体
 */
public class CoursewareShareBean extends CoursewareBean {

	private String shareObjectId;
	private String shareObjectName;
	private String userId;
	private String userName;

	public CoursewareShareBean(){

	}

	public String getShareObjectId() {
		return shareObjectId;
	}

	public String getShareObjectName() {
		return shareObjectName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setShareObjectId(String shareObjectId) {
		this.shareObjectId = shareObjectId;
	}

	public void setShareObjectName(String shareObjectName) {
		this.shareObjectName = shareObjectName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first, and the Parcel constructor calls super(in) before reading
		// the four strings, which keeps both sides aligned. Moving either call breaks the read.
		super.writeToParcel(dest, flags);
		dest.writeString(this.shareObjectId);
		dest.writeString(this.shareObjectName);
		dest.writeString(this.userId);
		dest.writeString(this.userName);
	}

	protected CoursewareShareBean(Parcel in) {
		super(in);
		this.shareObjectId = in.readString();
		this.shareObjectName = in.readString();
		this.userId = in.readString();
		this.userName = in.readString();
	}

	/**
	 * CREATOR builds this subclass, so unparcelling yields a CoursewareShareBean holding both
	 * parent and share fields.
	 */
	public static final Creator<CoursewareShareBean> CREATOR = new Creator<CoursewareShareBean>() {
		@Override
		public CoursewareShareBean createFromParcel(Parcel source) {
			return new CoursewareShareBean(source);
		}

		@Override
		public CoursewareShareBean[] newArray(int size) {
			return new CoursewareShareBean[size];
		}
	};
}
