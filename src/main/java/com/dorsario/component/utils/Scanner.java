/*
 * Runs doScan repeatedly on the handler's thread, using a single message with what 0 as the timer;
 * after each scan, the next one is queued mInterval milliseconds later only while doScan returns
 * true.
 */
package com.dorsario.component.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 定时扫描器
 * 
 */
public abstract class Scanner extends Handler {

	private static final int DEFAULT_SCAN_INTERVAL_MS = 1000;

	private int mInterval = DEFAULT_SCAN_INTERVAL_MS;

	public void setInterval(int ms) {
		mInterval = ms;
	}

	public void resume() {
		// The hasMessages check keeps resume from starting a second loop.
		if (!hasMessages(0))
			sendEmptyMessageDelayed(0, mInterval);
	}

	public void forceScan() {
		removeMessages(0);
		sendEmptyMessage(0);
	}

	public void pause() {
		removeMessages(0);
	}

	@Override
	public void handleMessage(Message msg) {
		if (doScan())
			sendEmptyMessageDelayed(0, mInterval);
	}

	/**
	 * 
	 * @return 是否继续定时扫描
	 */
	public abstract boolean doScan();
}
