/*
 * Reassembles byte streams into frames that start with 0x55 0xaa, carry a length, a sequence
 * number and a command byte, and end at start + 2 + len. Each whole frame goes to the subclass's
 * parserCommand. Unlike CommandParser it has no handshake gating, accepts lengths up to 10000, and
 * checks nothing unless a subclass overrides checkSum.
 */
package com.elrinex.sdk.Protocol;

import com.elrinex.sdk.Others.Utils.MathUtils;

public abstract class IParser {

	private int mStart = 0;
	private int mEnd = 0;
	private byte[] mBytes = null;
	
	//命令监听，用于处理特殊命令交互
	protected final CommandParser.ParserCommandEventListener mCommandEventListener;

	/**
	 * init runs before the listener is assigned, so an overriding init sees a null
	 * mCommandEventListener.
	 */
	public IParser(CommandParser.ParserCommandEventListener commandEventListener){
		init();
		this.mCommandEventListener = commandEventListener;
	}

	protected void init() {
		mBytes = new byte[1024 * 1024]; // 1 MB
		mStart = 0;
		mEnd = 0;
	}
	
	/**
	 * count is an end index, not a length; any exception empties the buffer and returns -1.
	 */
	public synchronized int parse(byte[] bytes, int start, int count) {
		try {
			System.arraycopy(bytes, start, mBytes, mEnd, count - start);
			mEnd += (count - start);
			return parsePackage();
		} catch (Exception e) {
			e.printStackTrace();
			mEnd = 0;
			mStart = 0;
			return -1;
		}

	}
	/**
	 * Accepts every frame by default; a false result drops all buffered bytes.
	 */
	protected boolean checkSum(int startIndex, int endIndex, int command, short seq){
		return true;
	}

	private int parsePackage() {
		if (mEnd - mStart < 4) {
			return -1;
		}
		int count = 0;
		int start = mStart; // 包头位置
		boolean findCommandHead = false;
		for (int i = mStart; i < mEnd; i++) {
			if (mBytes[i] == 0x55 && mBytes[i + 1] == (byte) 0xaa) {
				findCommandHead = true;
				start = i;
				break;
			}
		}
		if (findCommandHead == false && mEnd > 10) { // fail-safe, 没找到包头，则直接丢弃数据
			mEnd = 0;
			mStart = 0;
			return -1;
		}
		int count2 = mEnd - start;

		short len = MathUtils.bytes2short(mBytes, start + 2, true); // 包的长度
		if (len < 0) { // no frame head
			mStart = start + 2;
			return -1;
		}
		if (count2 < len + 3) { // 确保是要解的数据的长度
			return -1; // data is not enough. 继续等待下一批数据
		}
		if (len > 10000) { // too long, drop!
			mStart = start + 2;
			return -1;
		}
		// 解事务（两个字节），命令(一个字节)
		short seq = MathUtils.bytes2short(mBytes, start + 2 + 2, true);
		int command = mBytes[start + 2 + 4] & 0xff;
		// check sum
		int endIndex = start + 2 + len;
		int startIndex = start + 2;
		if (!checkSum(startIndex, endIndex, command, seq)) {
			mEnd = 0;
			mStart = 0;
			return -1;
		}

		// Every complete frame reaches parserCommand; the method returns the largest handler
		// result across frames, or -1 when no whole frame is buffered.
		count = parserCommand(seq, command, startIndex, mBytes);
		//每次解完一包，start标记都要后移
		mStart = endIndex + 1;
		//递归的去解包，返回最大的解析结果
		count = Math.max(count, parsePackage());
		if (mStart == mEnd) { //解完了所有的数据
			mStart = 0;
			mEnd = 0;
		} else {//如果有剩余数据，就把剩下的数据往数组前面拷贝,然后mStart标记复位
			int remainCount = mEnd - mStart;
			if (remainCount > 0 && remainCount < mBytes.length) {
				System.arraycopy(mBytes, mStart, mBytes, 0, remainCount);
			}
			mEnd = remainCount > 0 ? remainCount : 0;
			mStart = 0;
		}
		return count;
	}

	protected abstract int parserCommand(short seq, int command, int startIndex, byte[] bytes);
}
