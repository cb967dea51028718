/*
 * Tracks one room member: their user info, the media list taken from it, and their chat history
 * with an unread count. Media queries scan that list by type, counting state 2 as published, and
 * updateDeviceInfo adds or removes entries. setUserInfo must be called before any media or user-id
 * method, because they read the fields it sets.
 */
package com.ralberex.utils;

import com.ralberex.engine.MediaInfo;
import com.ralberex.engine.RoomUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoomUser {

	private RoomUserInfo mUserInfo;
	private List<MediaInfo> mDeviceInfoList;
	private ArrayList<ChatMsgEntity> mChatMsgList = new ArrayList<ChatMsgEntity>();
	/**
	 * Three minutes in milliseconds; a gap longer than this starts a new time group in the message
	 * list.
	 */
	private static final int MINUTES_3 = 3 * 60 * 1000;
	private int mUnreadMsgNum;
	private long mRecentTime;

	/**
	 * A null entry is placed before the first message and before any message more than three
	 * minutes after the current group's start. Messages at 0, 2 and 4 minutes give [null, m0, m1,
	 * null, m2], since 2 minutes is within the first group and 4 minutes is 240000 ms past its
	 * start. Readers of the list must skip these null entries.
	 */
	public void addMessage(ChatMsgEntity msg) {
		if (mChatMsgList.size() == 0) {
			mChatMsgList.add(null); // 占位
			mRecentTime = msg.getTime();
		} else {
			if (msg.getTime() - mRecentTime > MINUTES_3) {
				mChatMsgList.add(null); // 占位
				mRecentTime = msg.getTime();
			}
		}
		mChatMsgList.add(msg);
	}

	/**
	 * Returns the first entry of that type whatever its state, or -1 when there is none.
	 */
	public int getDefaultMediaId(int aeMediaType) {
		for (MediaInfo info : mDeviceInfoList) {
			if (info.getMediaType() == aeMediaType) {
				return info.getMediaID();
			}
		}
		return -1;
	}

	/**
	 * Both type and id must match; returns null when no entry has both.
	 */
	public MediaInfo getDeviceInfo(int aeMediaType, int mediaId) {
		Iterator<MediaInfo> iterator = mDeviceInfoList.iterator();
		while (iterator.hasNext()) {
			MediaInfo info = iterator.next();
			if (info.getMediaType() == aeMediaType
					&& info.getMediaID() == mediaId) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 返回该类型中第一个已发布媒体的ID，没有则返回-1
	 * 
	 * @return
	 */
	public int getDoneMediaId(int aeMediaType) {
		for (MediaInfo info : mDeviceInfoList) {
			if (info.getMediaType() == aeMediaType
					&& info.getMediaState() == 2) {
				return info.getMediaID();
			}
		}
		return -1;
	}

	public List<MediaInfo> getDeviceList() {
		return mDeviceInfoList;
	}

	public List<Integer> getMediaIdList(int aeMediaType) {
		List<Integer> list = new ArrayList<Integer>();
		for (MediaInfo info : mDeviceInfoList) {
			if (info.getMediaType() == aeMediaType) {
				list.add(info.getMediaID());
			}
		}
		return list;
	}

	/**
	 * 获取当前对应类型媒体的状态
	 * 
	 * @param aeMediaType
	 * @return
	 */
	public int getMediaState(int aeMediaType) {
		// Any published entry of that type gives 2, and none gives 0.
		int num = numbersOfBroadcastMedia(aeMediaType);
		return num == 0 ? 0 : 2;
	}

	/**
	 * @return the mChatMsgList
	 */
	public ArrayList<ChatMsgEntity> getMessageList() {
		return mChatMsgList;
	}

	/**
	 * @return the mUnreadMsgNum
	 */
	public int getUnreadMsgNum() {
		return mUnreadMsgNum;
	}

	public int getUserId() {
		return mUserInfo.getUserId();
	}

	public RoomUserInfo getUserInfo() {
		return mUserInfo;
	}

	public int numbersOfBroadcastMedia(int aeMediaType) {
		int count = 0;
		for (MediaInfo info : mDeviceInfoList) {
			if (info.getMediaType() == aeMediaType
					&& info.getMediaState() == 2) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @param unreadMsgNum
	 *            the mUnreadMsgNum to set
	 */
	public void setUnreadMsgNum(int unreadMsgNum) {
		this.mUnreadMsgNum = unreadMsgNum;
	}

	public void setUserId(int userId) {
		mUserInfo.setUserId(userId);
	}

	public void setUserInfo(RoomUserInfo room) {
		mUserInfo = room;
		// Media queries read this list from now on, so it must be set before they are called.
		mDeviceInfoList = mUserInfo.getMediaInfoList();
	}

	/**
	 * Finds the entry with the same type and id; when there is none, i ends equal to the list
	 * size. Operation 1 adds only when no match exists, so a repeat add leaves the existing entry
	 * unchanged. Operation 3 removes only an existing match, and every other operation is ignored.
	 */
	public void updateDeviceInfo(MediaInfo info) {
		int i = 0;
		for (; i < mDeviceInfoList.size(); i++) {
			MediaInfo entity = mDeviceInfoList.get(i);
			if (entity.getMediaType() == info.getMediaType()
					&& entity.getMediaID() == info.getMediaID()) {
				break;
			}
		}

		// 1 - 添加，3 - 移除
		switch (info.getOperation()) {
		case 1:
			if (i == mDeviceInfoList.size()) {
				mDeviceInfoList.add(info);
			}
			break;
		case 3:
			if (i != mDeviceInfoList.size()) {
				mDeviceInfoList.remove(i);
			}
			break;
		default:
			break;
		}
	}

}
