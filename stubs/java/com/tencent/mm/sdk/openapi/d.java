package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the chat app SDK's send-message request (obfuscated class d), which can't be had:
 * the scene (0 = chat), the transaction id and the message.
 */
public class d {

	public int c_3;
	public String a;
	public WXMediaMessage b;
}
