/*
 * Carries one evaluation of a courseware resource: who wrote it and their user type, a float
 * score, the text, its time string and a picture URL. Values move through getters and setters, and
 * toString formats every field on one line. The object can be flattened to an Android Parcel and
 * rebuilt through CREATOR.
 */
package com.velderen.beans;

import android.os.Parcel;

/**
 *课件评论实体
 */
public class CoursewareCommentBean extends BaseBean {
	private int evaluateId;
	private String resourceId;
	private String userId;
	private String userName;
	private int userType;
	private String userTypeName;
	/**
	 * score is a float, so fractional ratings survive parcelling.
	 */
	private float score;
	private String evaluteContent;
	private String evaluteTime;
	private String picurl;

	public CoursewareCommentBean(){

	}

	public int getEvaluateId() {
		return evaluateId;
	}

	public String getEvaluteContent() {
		return evaluteContent;
	}

	public String getEvaluteTime() {
		return evaluteTime;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getResourceId() {
		return resourceId;
	}

	public float getScore() {
		return score;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 获取用户类型
	 */
	public int getUserType() {
		return userType;
	}

	/**
	 * 获取用户类型名称
	 */
	public String getUserTypeName() {
		return userTypeName;
	}

	public void setEvaluateId(int evaluateId) {
		this.evaluateId = evaluateId;
	}

	public void setEvaluteContent(String evaluteContent) {
		this.evaluteContent = evaluteContent;
	}

	public void setEvaluteTime(String evaluteTime) {
		this.evaluteTime = evaluteTime;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}

	@Override
	public String toString() {
		// Uses the default locale, and %f prints the score with six decimals, so a score of 4.5
		// shows as 4.500000. The picture URL is labelled inPicurl in the output.
		return String.format("evaluateId:%d,resourceId:%s,userId:%s,userName:%s,userType:%d,userTypeName:%s,score:%f,evaluteContent:%s,evaluteTime:%s,inPicurl:%s",
				evaluateId,resourceId,userId,userName,userType,userTypeName,score,evaluteContent,evaluteTime,picurl);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints, strings and the float are written in declaration order. The Parcel constructor
		// reads the same sequence of types, so any field added here must be added there at the
		// same position.
		dest.writeInt(this.evaluateId);
		dest.writeString(this.resourceId);
		dest.writeString(this.userId);
		dest.writeString(this.userName);
		dest.writeInt(this.userType);
		dest.writeString(this.userTypeName);
		dest.writeFloat(this.score);
		dest.writeString(this.evaluteContent);
		dest.writeString(this.evaluteTime);
		dest.writeString(this.picurl);
	}

	/**
	 * Reads fields strictly in the order writeToParcel wrote them; CREATOR uses it when a parcel
	 * is unpacked.
	 */
	protected CoursewareCommentBean(Parcel in) {
		this.evaluateId = in.readInt();
		this.resourceId = in.readString();
		this.userId = in.readString();
		this.userName = in.readString();
		this.userType = in.readInt();
		this.userTypeName = in.readString();
		this.score = in.readFloat();
		this.evaluteContent = in.readString();
		this.evaluteTime = in.readString();
		this.picurl = in.readString();
	}

	public static final Creator<CoursewareCommentBean> CREATOR = new Creator<CoursewareCommentBean>() {
		@Override
		public CoursewareCommentBean createFromParcel(Parcel source) {
			return new CoursewareCommentBean(source);
		}

		@Override
		public CoursewareCommentBean[] newArray(int size) {
			return new CoursewareCommentBean[size];
		}
	};
}
