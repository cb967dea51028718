/*
 * Pairs a user id with one of that user's MediaInfo entries so both can be passed around together
 * as one mutable value.
 */
package com.ralberex.utils;

import com.ralberex.engine.MediaInfo;

public class VrMediaInfo {
	
	private int userId;
	private MediaInfo mediaInfo;
	
	public VrMediaInfo(int userId, MediaInfo mediaInfo) {
		this.userId = userId;
		this.mediaInfo = mediaInfo;
	}

	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public int getUserId() {
		return userId;
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
