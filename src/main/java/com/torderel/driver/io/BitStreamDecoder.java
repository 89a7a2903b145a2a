/*
 * Holds the state for decoding a bit stream: a BitState starting at STARTBIT plus counters and
 * buffers. resetState returns only the state to STARTBIT. reset clears the text buffer, position
 * list, counters and done flag.
 */
package com.torderel.driver.io;

import com.torderel.driver.util.AppLog;
import java.util.ArrayList;

/**
 * 位流处理器，按开始位、数据位、校验位、停止位的状态解析
 */
public class BitStreamDecoder {
	/**
	 * These four fields are static, so every instance shares them, and reset on one instance
	 * clears them for all.
	 */
	private static StringBuffer textBuffer = new StringBuffer();
	private static int byteCount = 0;
	private static ArrayList<Integer> positions = new ArrayList<>();
	private static int index = 0;
	private BitListener listener;
	private BitState state = BitState.STARTBIT;
	private int bitIndex = 0;
	private int byteIndex = 0;
	private short lastValue = 0;
	private short prevValue = 0;
	boolean running = false;
	boolean done = false;
	private int count = 0;

	int offset = 0;

	private int seed = 207;// HEX:0XCF

	private int lengthCounter = 0;

	private int highCount = 0;

	private int lowCount = 0;

	private ArrayList<Byte> bytes = new ArrayList<Byte>();

	private int byteTotal = 0;

	public BitStreamDecoder() {
	}

	/**
	 * 把位状态重置为开始位
	 */
	public void resetState() {
		state = BitState.STARTBIT;
	}

	public void setListener(BitListener listener) {
		this.listener = listener;
	}

	/**
	 * 重置缓冲与计数变量
	 */
	public void reset() {
		AppLog.info("\u91cd\u7f6e\u5904\u7406\u7ebf\u7a0b");
		textBuffer.setLength(0);
		// reset does not touch state, bitIndex, byteIndex, byteCount or bytes. Call resetState as
		// well to restart at the start bit.
		seed = 207;
		index = 0;
		lengthCounter = 0;
		positions.clear();
		highCount = 0;
		lowCount = 0;
		done = false;
	}
}
