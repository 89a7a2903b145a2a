/*
 * Protocol command codes as int constants, grouped into trading, chip card, custom and management
 * types. Each group has a type code; the trading, custom and management groups also list
 * sub-command codes.
 */
package com.torderel.torderel.protocol;

/**
 * 指令管理类
 */
public final class Command {
	// 交易指令
	public static final int TRADE_CMD_TYPE = 0xE1;
	/**
	 * Sub-command codes for the trading type above. They count up from 0x01.
	 */
	public static final int TRADE_CMD_GET_DEVICE_INFO = 0x01;
	public static final int TRADE_CMD_READ_CARD_DATA = 0x02;
	public static final int TRADE_CMD_GET_RANDOM = 0x03;
	public static final int TRADE_CMD_DEVICE_AUTHENTICATE = 0x04;
	public static final int TRADE_CMD_UPDATE_PUBLIC_KEY = 0x05;
	public static final int TRADE_CMD_GET_55DOMAIN = 0x02;

	// 芯片卡指令
	public static final int ICCARD_CMD_TYPE = 0xE3;

	// 定制指令
	public static final int CUSTOM_CMD_TYPE = 0xE2;
	public static final int CUSTOM_CMD_SUPPORT_GET_CARDNUMBER = 0x11;
	public static final int CUSTOM_CMD_GET_CARDNUMBER = 0x12;
	public static final int CUSTOM_CMD_GET_VIPCARDNUMBER = 0x13;

	// 管理指令
	public static final int MANAGE_CMD_TYPE = 0xA1;
	/**
	 * Management sub-commands reuse the values 0x01 to 0x05 that the trading group also uses, so a
	 * sub-code only identifies a command together with its type code.
	 */
	public static final int MANAGE_CMD_EXTERNAL_AUTHENTICATE = 0x01;
	public static final int MANAGE_CMD_UPDATE_PRIVATE_KEY = 0x02;
	public static final int MANAGE_CMD_WRITE_DEVICE_INFO = 0x03;
	public static final int MANAGE_CMD_WRITE_PUBLIC_KEY = 0x04;
	public static final int MANAGE_CMD_GENERATE_DEVICE_KEY = 0x05;
}
