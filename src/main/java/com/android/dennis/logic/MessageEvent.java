package com.android.dennis.logic;

/**
 * 事件管理
 */
public class MessageEvent {
	/**
	 * This holds the text payload posted through EventBus.
	 */
	String message;
	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
