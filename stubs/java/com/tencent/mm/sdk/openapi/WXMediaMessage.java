package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the chat app SDK's message, which can't be had: content, title, description and
 * thumbnail bytes.
 */
public class WXMediaMessage {

	public final WXImageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXImageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
