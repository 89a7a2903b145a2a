/*
 * Drives a plug-in card device through a single shared instance: the public command methods build
 * request objects and execute them against the instance, send pushes raw data through
 * CommandSender, and replies arrive from DeviceLink in receiveListener, which parses them and
 * reports to one registered DeviceCallBack. The static SEND_RESPONSE holds the send state shared
 * by send, sendListener, the timeout task and receiveListener, and send declines a new command
 * while it shows sending, track error or waiting for a reply. After a send goes out, a one-shot
 * Timer resends pendingData until retryLimit is passed and then reports a timeout, while a parsed
 * reply cancels the timers and marks the device ready. Callers open the device with getAndOpen, or
 * getInstance then start, and release tears it down.
 */
package com.torderel.torderel.api;

import android.os.AsyncTask;
import android.util.Log;

import com.torderel.torderel.device.TimingConfig;
import com.torderel.torderel.device.ResponseListener;
import com.torderel.torderel.codec.ByteCodec;
import com.torderel.torderel.codec.HexCodec;
import com.torderel.torderel.bean.BaseResponse;
import com.torderel.torderel.io.CommandSender;
import com.torderel.torderel.io.DeviceLink;
import com.torderel.torderel.io.ReceiveCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidDevice {
	private static AndroidDevice instance;
	/**
	 * Static, yet assigned in each constructor call, so the first getInstance after release builds
	 * a fresh link and sender.
	 */
	private static DeviceLink deviceLink;
	private static CommandSender commandSender;
	public static final int STATE_DEVICE_READY = 0;
	public static final int STATE_WAIT_RESPONSE = 1;
	public static final int STATE_SENDING_DATA = 2;
	public static final int STATE_EMPTY_DATA = 3;
	public static final int STATE_TRACK_ERRO = 4;
	/**
	 * running gates the timeout task; started makes start open the receive loop once until stop or
	 * release clears it.
	 */
	private static AtomicBoolean running = new AtomicBoolean(false);

	private static AtomicBoolean started = new AtomicBoolean(false);
	/**
	 * Holds one of the STATE_ constants or 99, the idle value cancelTimers writes; send transmits
	 * only when the value is none of sending, track error or waiting.
	 */
	public static volatile int SEND_RESPONSE = 99;

	public void register(DeviceCallBack cb) {
		callback = cb;
	}

	private DeviceCallBack callback;

	private AndroidDevice() {
		// receiveListener is already assigned here because field initializers run before the
		// constructor body.
		deviceLink = new DeviceLink(receiveListener);
		commandSender = new CommandSender();
	}

	/**
	 * The first call, or the first after release, builds the device together with a new link and
	 * sender.
	 */
	public static AndroidDevice getInstance() {
		if (instance == null) {
			instance = new AndroidDevice();
		}
		return instance;
	}

	public void start() {
		if (instance != null) {
			running.set(true);
			// compareAndSet lets repeated start calls open receiving once; stop resets started so
			// the next start opens it again.
			if (started.compareAndSet(false, true)) {
				deviceLink.startReceiving();
			}
		}
	}

	private OpenDevicesTask openTask = null;

	/**
	 * Runs the open sequence on an AsyncTask background thread, so callback.onDeviceOpen is also
	 * invoked on that thread.
	 */
	public void getAndOpen(DeviceCallBack callback){
		this.callback = callback;
		openTask = new OpenDevicesTask();
		openTask.execute();
	}
	
	/**
	 * Only records the callback; opening is left to the caller.
	 */
	public void getAndOpenV1(DeviceCallBack callback){
		this.callback = callback;
	}

	/**
	 * running stays set, so a pending timeout task can still resend.
	 */
	public void stop() {
		started.set(false);
		deviceLink.stopReceiving();
	}

	public void release() {
		running.set(false);
		started.set(false);
		deviceLink.release();
		commandSender.release();
		cancelTimers();
		// With instance cleared, the command methods skip executing until getInstance is called
		// again.
		instance = null;
	}

	private short[] pendingData;
	private int retryLimit;
	private int pendingTimeout;

	/**
	 * Returns a code without sending when data is null (3) or the state is sending (2), track
	 * error (4) or waiting for a reply (1); otherwise it resets the reply and retry count, stores
	 * data, timeout and retry limit for resends, transmits, and returns the caller's retry
	 * unchanged. Example: with SEND_RESPONSE at 99, send(d, 3000, 2) transmits d and returns 2.
	 */
	public int send(short[] data, int timeout, int retry) {
		if (data == null) {
			retry = 3;
			Log.e("", "data is null");
		} else if (SEND_RESPONSE == STATE_SENDING_DATA) {
			retry = 2;
		} else if (SEND_RESPONSE == STATE_TRACK_ERRO) {
			retry = 4;
		} else if (SEND_RESPONSE == STATE_WAIT_RESPONSE) {
			retry = 1;
		} else {
			// Clearing lastResponse is what lets the timeout task treat this command as
			// unanswered.
			lastResponse = null;
			retryCounter.set(0);
			pendingData = data;
			pendingTimeout = timeout;
			retryLimit = retry;
			if (instance != null) {
				pendingData = data;
				deviceLink.prepareReceive();
				commandSender.send(data, sendListener);
			}
		}
		return retry;
	}

	private volatile String lastResponse;

	private ResponseListener sendListener = new ResponseListener() {

		// Status 0 means the command went out, so the reply timer starts and the state becomes
		// waiting; -2, -3 and -1 map to the empty, sending and track-error states, and any other
		// status leaves the state as it was.
		@Override
		public void onRetStatus(int status) {
			if (status == 0) {
				scheduleTimeout(pendingTimeout);
				SEND_RESPONSE = STATE_WAIT_RESPONSE;
			} else if (status == -2) {
				SEND_RESPONSE = STATE_EMPTY_DATA;
			} else if (status == -3) {
				SEND_RESPONSE = STATE_SENDING_DATA;
			} else if (status == -1) {
				SEND_RESPONSE = STATE_TRACK_ERRO;
			}
		}
	};

	/**
	 * Counts timeouts for the current command; reset by send and when retries run out.
	 */
	private AtomicInteger retryCounter = new AtomicInteger(0);

	/**
	 * Each call makes a new one-shot Timer; when it fires with no reply and running set, it
	 * resends while the count stays within retryLimit, else it reports callback.onTimeout and sets
	 * the ready state. Example: retryLimit 2 turns counts 1 and 2 into resends and count 3 into
	 * the timeout, so up to three transmissions.
	 */
	private void scheduleTimeout(int timeout) {
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				if (lastResponse == null && running.get()) {
					if (retryCounter.incrementAndGet() <= retryLimit) {
						receiveListener.onTimeout();
					} else {
						retryCounter.set(0);
						if (callback != null) {
							callback.onTimeout();
						}
						SEND_RESPONSE = STATE_DEVICE_READY;
					}
					if (timer != null) {
						timer.cancel();
					}
				}
			}
		};
		timer.schedule(timerTask, timeout);
	}

	private ReceiveCallback receiveListener = new ReceiveCallback() {
		@Override
		public void onReceive(byte[] data) {
			for (int n = 0; n < data.length; n++) {
			}
			// 去掉4字节头和2字节尾
			String rawData = HexCodec.toHex(data, 4, data.length - 2);
			if (rawData != null) {
				rawData = rawData.substring(0, rawData.length() - 2);

				if (rawData.equals(lastRawData)) {
					return;
				} else {
					lastResponse = rawData;
				}
				// The payload is the frame without head and tail: a 20-byte frame gives 14 bytes
				// copied from offset 4.
				byte[] payload = new byte[data.length - 2 - 4];
				try {
					System.arraycopy(data, 4, payload, 0, payload.length);
				} catch (Exception e) {
					e.printStackTrace();
				}

				BaseResponse resp = null;
				try {
					resp = ResponseParser.parse(payload);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A null result, whether the parser threw or returned null, stops the timers and
				// reports error 254; the state stays at the idle 99 written by cancelTimers.
				if (resp == null) {
					cancelTimers();
					if (callback != null) {
						
						callback.onError(254,
								"设备低电，或者插入的不是非盒子");
						
					}
				} else {

					// Status 0 is success; any other status is reported as its own error code with
					// the text from getRemark, and in both cases the state then returns to ready.
					if (resp.status == 0) {
						cancelTimers();
						if (callback != null) {
							callback.onReceive(resp);
						}
					} else {
						cancelTimers();
						int newError = resp.status;
						if (callback != null) {
							String errmsg = resp.getRemark(newError);
							callback.onError(newError, errmsg);
						}
					}
					SEND_RESPONSE = STATE_DEVICE_READY;
				}

			}
		}

		@Override
		public void onTimeout() {
			if (instance != null) {
				commandSender.send(pendingData, sendListener);
			}
		}

		@Override
		public void onUnStable() {
			if (instance != null) {
				instance.stop();
			}
			if (callback != null) {
				callback.onError(255,
						"设备接触不稳定,请尝试新插入设备");
			}
		}
	};

	/**
	 * Set by each command method before it executes, so onReceive can drop a frame matching the
	 * request just built.
	 */
	private String lastRawData = "";

	private Timer timer;
	private TimerTask timerTask;

	/**
	 * Writes 99 rather than STATE_DEVICE_READY, which send still treats as free; the paths that
	 * parsed a reply then set ready themselves.
	 */
	private void cancelTimers() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		SEND_RESPONSE = 99;
	}

	public void getRandom(int size) {
		RandomRequest random = new RandomRequest(size);
		// lastRawData is set before excute so the match check in onReceive already knows this
		// request; the command methods below follow the same order.
		lastRawData = random.getRawData();
		if (instance != null) {
			random.excute(instance);
		}
	}
	
	public void authDevice(String content){
		DeviceAuthenticateRequest auth = new DeviceAuthenticateRequest((short) 1,
				content);
		lastRawData = auth.getRawData();
		if (instance != null) {
			auth.excute(instance);
		}
	}

	public void getDeviceInfo() {
		DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
		lastRawData = deviceInfoRequest.getRawData();
		if (instance != null) {
			deviceInfoRequest.excute(instance);
		}
	}

	public void readMegCardData(String opCode,String amount,int timeout) {
		ReadCardRequest request = new ReadCardRequest(opCode, amount,(short) 2, timeout);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void readCardNumber() {
		ReadCardNumberRequest request = new ReadCardNumberRequest();
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void readVipCardNumber() {
		ReadVipCardNumberRequest request = new ReadVipCardNumberRequest();
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void sendCustomOrder(byte[] CommandBytes) {
		CustomRequest request = new CustomRequest(CommandBytes);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}
	
	public void sendCustomOrderInPinpad(byte[] CommandBytes) {
		PinpadCustomRequest request = new PinpadCustomRequest(CommandBytes);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void readPinpadPassword(String opcode, String mcyphertext) {
		ReadPinpadPasswordRequest request = new ReadPinpadPasswordRequest(
				opcode, mcyphertext);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void updatePublicKey(String keyIndex) {
		UpdatePublicKeyRequest request = new UpdatePublicKeyRequest(keyIndex);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void externalAuth(short[] data) {
		ExternalAuthRequest request = new ExternalAuthRequest(data);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}
	
	public void externalAuth(String data) {
		ExternalAuthRequest request = new ExternalAuthRequest(data);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void updatePrivateKey(String keyIndex) {
		UpdatePrivateKeyRequest request = new UpdatePrivateKeyRequest(keyIndex);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void writeDeviceInfo(String sNo) {
		WriteDeviceInfoRequest deviceRequest = new WriteDeviceInfoRequest(sNo);
		lastRawData = deviceRequest.getRawData();
		if (instance != null) {
			deviceRequest.excute(instance);
		}
	}

	public void writePublicKey(String keyIndex, String keyData, String flag,
			String iVectorOrDescription) {
		WritePublicKeyRequest request = new WritePublicKeyRequest(keyIndex,
				keyData, flag, iVectorOrDescription);
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void requestGenerateDeviceKey(ResponseCallback callback) {
		GenerateDeviceKeyRequest request = new GenerateDeviceKeyRequest();
		lastRawData = request.getRawData();
		if (instance != null) {
			request.excute(instance);
		}
	}

	public void terminalVerify(){
		
	}
	
	public void get55Domain(String cardNumber,String cardIndex) {
		// Acts only when both strings are 12 characters, copied as 6 bytes each; otherwise nothing
		// is sent and no callback fires. The 18-byte payload has cOpcode at 0, cOriginType at 1
		// and cTargetType at 3 with the other header bytes zero, then the card number at 6 and the
		// card index at 12.
		if(cardNumber.length() == 12 && cardIndex.length() == 12){
			byte cOpcode = (byte) 0xE3;
			byte cOriginType = 0x2;
			byte cTargetType = 0xE;
			byte[] conT1 = ByteCodec.fromHex(cardNumber); 
			byte[] conT2 = ByteCodec.fromHex(cardIndex);
			byte[] result = new byte[6];
			result[0] = cOpcode;
			result[1] = cOriginType;
			result[3] = cTargetType;
			// 6字节命令头 + 两段各6字节数据
			byte cCypayload[] = new byte[18];
			System.arraycopy(result, 0, cCypayload, 0, result.length);
			System.arraycopy(conT1, 0, cCypayload,6, 6);
			System.arraycopy(conT2, 0, cCypayload,12, 6);
			instance.sendCustomOrder(cCypayload);
		}
		
	}

	/**
	 * Sends only the 6-byte header, with cRequestType in the last byte and bytes 2 and 4 left
	 * zero.
	 */
	public void getCardNumberAndPassword(){
		byte cOpcode = (byte) 0xE3;
		byte cOriginType = 0x2;
		byte cTargetType = 0x2;
		byte cRequestType = 0x1;
		byte[] result = new byte[6];
		result[0] = cOpcode;
		result[1] = cOriginType;
		result[3] = cTargetType;
		result[5] = cRequestType;
		instance.sendCustomOrder(result);
	}
	
	/**
	 * Loads TimingConfig, then creates the instance and starts receiving with configured pauses
	 * before, between and after, and finally reports onDeviceOpen; an interrupted or failed pause
	 * is swallowed and the sequence carries on.
	 */
	private class OpenDevicesTask extends AsyncTask<Void, Integer, Integer> {
		/**
		 * 方法在 doInBackground()之前被调用，在 UI 线程中运行
		 */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... params) {
			TimingConfig.load();
			try {
				Thread.sleep(TimingConfig.delayBeforeInstance);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			getInstance();
			try {
				Thread.sleep(TimingConfig.delayAfterInstance);
			} catch (Exception e) {}
			start();
			try {
				Thread.sleep(TimingConfig.delayAfterStart);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (callback != null) {
				callback.onDeviceOpen();
			}
			return 1;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * 方法用来更新/报告异步线程执行进程，在 UI 线程中运行
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	} 
}
