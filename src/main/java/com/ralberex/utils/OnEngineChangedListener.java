/*
 * Callback contract that a client subclasses to hear about user changes, audio, video and VR
 * state, incoming chat messages and being kicked from the room.
 */
package com.ralberex.utils;

public abstract class OnEngineChangedListener {

	/**
	 * 通知用户变化
	 */
	public abstract void updateUserState();

	/**
	 * 语音状态
	 * 
	 * @param status
	 */
	public abstract void onAudioState(int status);

	/**
	 * 视频状态
	 * 
	 * @param status
	 */
	public abstract void onVideoState(int status);

	/**
	 * 接收到消息
	 * 
	 * @param userNo
	 * @param chatMsgEntity
	 */
	public abstract void onChatMsg(String userNo, ChatMsgEntity chatMsgEntity);
	
	/**
	 * 被踢出房间
	 */
	public abstract void onKicked();
	
	/**
	 * VR状态
	 * @param status
	 */
	public abstract void onVRstate(boolean status);

}
