/*
 * Holds one chat message as a timestamp, a send or receive type, an enabled flag, and either a
 * single content or a list of mixed contents. The single-content constructor sets the list to
 * null. The mixed constructor leaves the single content null, so a reader checks getMixedMsgCount
 * or getMsgContent depending on how the message was built.
 */
package com.ralberex.utils;

import java.util.ArrayList;

/**
 * 文本消息类
 * 
 */
public class ChatMsgEntity {

	public static final int MSG_SEND = 5; // 发送消息
	public static final int MSG_RECEIVE = 6; // 接收消息

	private ArrayList<MsgContent> mMixedMsgs;
	/**
	 * 消息内容
	 */
	private MsgContent mMsg;
	/**
	 * 状态：false - disable true - enable
	 */
	private boolean mState = true;
	/**
	 * 消息时间：ms
	 */
	private long mTime;
	/**
	 * 消息类型 发送 接收
	 */
	private int mMsgType = MSG_SEND;

	public ChatMsgEntity(MsgContent msgContent, long time, int msgType) {
		mMixedMsgs = null;
		mTime = time;
		mMsgType = msgType;
		mMsg = msgContent;
	}

	/**
	 * The list is kept as given and mMsg stays null, so getMsgContent returns null for mixed
	 * messages.
	 */
	public ChatMsgEntity(ArrayList<MsgContent> mixedMsgs, long time, int msgType) {
		mTime = time;
		mMsgType = msgType;
		mMixedMsgs = mixedMsgs;
	}

	/**
	 * Returns null both when there is no list and when the index is out of range; for example,
	 * index 3 on a three-item list returns null.
	 */
	public MsgContent getMixedMsgByIndex(int index) {
		if (mMixedMsgs == null)
			return null;
		if (index < 0 || index >= mMixedMsgs.size())
			return null;
		return mMixedMsgs.get(index);
	}

	/**
	 * Returns 0 for messages built with a single content.
	 */
	public int getMixedMsgCount() {
		if (mMixedMsgs == null)
			return 0;
		return mMixedMsgs.size();
	}

	public MsgContent getMsgContent() {
		return mMsg;
	}

	public int getMsgType() {
		return mMsgType;
	}

	public boolean getState() {
		return mState;
	}

	public long getTime() {
		return mTime;
	}

	public void setMsgContent(MsgContent msg) {
		mMsg = msg;
	}

	public void setState(boolean enable) {
		mState = enable;
	}

	/**
	 * Pairs a content type code from the constants below with its text; the type is fixed once
	 * built and only the text can change.
	 */
	public static class MsgContent {
		public static final int TEXT_CONTENT = 0; // 文本消息
		public static final int IMG_CONTENT = 1; // 图像消息
		public static final int AUDIO_CONTENT = 2; // 语音消息
		public static final int FILE_CONTENT = 3; // 文件消息
		public static final int LOCATION_CONTENT = 4; // 位置消息
		public static final int MIXED_CONTENT = 5;    //混合消息

		private String mContent;
		private int mContentType = TEXT_CONTENT;

		public MsgContent(int contentType, String content) {
			mContentType = contentType;
			mContent = content;
		}

		public String getContent() {
			return mContent;
		}

		public int getContentType() {
			return mContentType;
		}

		public void setContent(String content) {
			mContent = content;
		}

	}
}
