/*
 * Records audio on its own thread while the decoder's running flag is set. Each read is copied
 * into a new array and queued on the decoder's pendingBuffers only if it passes hasStrongSignal,
 * then a waiting consumer is woken. Any throwable stops the loop, clears running and reports
 * through the decoder's listener if one is set.
 */
package com.torderel.driver.io;

import android.media.AudioRecord;
import android.util.Log;

/**
 * 录音线程：读取采样，把信号足够强的数据块放入待处理队列
 */
class AudioRecordThread extends Thread {
	private AudioRecord audioRecord;

	private int bufferSize;

	final AudioDecoder recorder;

	public AudioRecordThread(AudioDecoder recorder, AudioRecord record, int bufferSize) {
		this.recorder = recorder;
		this.audioRecord = record;
		this.bufferSize = bufferSize;
	}

	@Override
	public void run() {
		try {
			short[] buffer = new short[this.bufferSize];
			this.audioRecord.startRecording();
			while (this.recorder.running) {
				short[] samples;
				int readCount = this.audioRecord.read(buffer, 0, this.bufferSize);
				// A negative readCount from AudioRecord.read makes this allocation throw, and the
				// catch turns that into an error report.
				System.arraycopy(buffer, 0, samples = new short[readCount], 0, readCount);
				// Holding the lock on pendingBuffers is required for notify, and it keeps the add
				// atomic with respect to consumers.
				synchronized (recorder.pendingBuffers) {
					if (SignalDecoder.hasStrongSignal(samples)) {
						recorder.pendingBuffers.add(samples);
						recorder.pendingBuffers.notify();
					}
				}
			}
		} catch (Throwable e) {
			Log.e("Audio Record error.", String.valueOf(e));
			this.recorder.running = false;
			if (this.recorder.listener != null) {
				this.recorder.listener.onError("Audio Record error");
			}
		}
	}
}
