package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the chat app SDK's image content, which can't be had: the encoded image bytes.
 */
public class WXImageObject {

	public byte[] imageData;
}
