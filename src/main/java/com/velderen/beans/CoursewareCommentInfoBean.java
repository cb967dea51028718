/*
 * Pairs an int isMark flag with the list of comment beans for a resource, as a plain holder with
 * no parcel support.
 */
package com.velderen.beans;

import java.util.List;

/**
 * 课件评论实体
 */
public class CoursewareCommentInfoBean {
	private int isMark;
	private List<CoursewareCommentBean> resourceEvaluateList;

	public CoursewareCommentInfoBean(){

	}

	public int getIsMark() {
		return isMark;
	}

	public List<CoursewareCommentBean> getResourceEvaluateList() {
		// Returns the stored list itself, which is null until set.
		return resourceEvaluateList;
	}

	public void setIsMark(int isMark) {
		this.isMark = isMark;
	}

	public void setResourceEvaluateList(List<CoursewareCommentBean> resourceEvaluateList) {
		this.resourceEvaluateList = resourceEvaluateList;
	}
}
