/*
 * Card-reader base that picks one transport when it is built and routes every operation through
 * it. When ModeFlags.recvEnabled is false it uses the shared audio DeviceController, and most of
 * that path's actions are posted as delayed tasks on a Handler. When recvEnabled is true it uses
 * the BluetoothConnector singleton instead. Subclasses must implement onResult, onStart and
 * onStop, and can override the other callbacks that the callback handlers invoke. finish returns
 * the reader to its starting state by notifying readerCallback and then calling onStart.
 */
package com.torderel.driver.device;

import android.app.Activity;
import android.os.Handler;

import com.torderel.driver.Globals;
import com.torderel.driver.bluetooth.BluetoothConnector;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.StatusResponse;
import com.torderel.driver.util.AppLog;

public abstract class AbstractCardReader
{
    private ReaderCallback readerCallback;
    protected DeviceController controller;
    private DeviceCallbackHandler deviceCallback;
    private BluetoothCallbackHandler bluetoothCallback;
    /**
     * 1 selects the DeviceController path and 2 the BluetoothConnector path; only the constructor
     * sets it.
     */
    private int mode = 1;
    protected BluetoothConnector bluetooth = null;
    /**
     * Set true only when the audio path is chosen; startReading and finish clear it.
     */
    private boolean active = false;
    /**
     * The Handler is built with no Looper argument, so it binds to the constructing thread's
     * Looper, and every delayed task runs on that thread.
     */
    private Handler handler = new Handler();
    private Activity gatewayActivity;

    /**
     * For mode 1, getInstance returns the shared controller and also restarts it with this
     * reader's new DeviceCallbackHandler as listener.
     */
    public AbstractCardReader(Activity activity) {
        this.gatewayActivity = activity;
        this.mode = ModeFlags.recvEnabled ? 2 : 1;
        switch (this.mode)
        {
            case 1:
                this.active = true;
                this.deviceCallback = new DeviceCallbackHandler(activity, this);
                this.controller = DeviceController.getInstance(this.deviceCallback);
                break;
            case 2:
                this.bluetoothCallback = new BluetoothCallbackHandler(activity, this);
                this.bluetooth = BluetoothConnector.getInstance(this.bluetoothCallback);

                break;
        }
    }

    /**
     * 回调中处理结果数据
     *
     * @param resultCode 结果码
     * @param result     结果数据
     */
    public abstract void onResult(int resultCode, String result);

    /**
     * 回调中处理响应消息
     */
    public void onResponse(BaseResponse obj) {
    }

    /**
     * The base version always throws, so any subclass that can receive this call must override it
     * without calling super.
     */
    public void onDriverStart(BluetoothDriver driver)
            throws Exception
    {
        throw new Exception("could't call super method");
    }

    /**
     * 回调中处理密钥响应
     */
    public void onKeyResponse(KeyResponse obj) {
    }

    /**
     * 回调中处理状态响应
     */
    public void onStatusResponse(StatusResponse obj) {
    }

    /**
     * 请求PIN(个人识别码)
     */
    public void requestPin(String amount) {
        // Mode 1 posts PinRequestTask after 100 ms. Mode 2 only connects using the Globals serial
        // and name while ModeFlags.sendEnabled is false, and in that case the amount is not passed
        // on.
        switch (this.mode)
        {
            case 1:
                AppLog.debug("音频口取密码");
                this.handler.postDelayed(new PinRequestTask(this, amount), 100L);
                break;
            case 2:
                if (!ModeFlags.sendEnabled) {
                    this.bluetooth.connect(Globals.deviceSerial, Globals.deviceName);
                } else
                    this.bluetooth.requestPin(amount);
                break;
        }
    }

    /**
     * 读取卡号
     */
    public void readCardNumber(String random, String amount, int timeout)
    {
        // In mode 1, StopReaderTask may already have released the controller and set it to null,
        // so it is fetched again before the delayed task runs. Mode 2 does nothing here.
        switch (this.mode)
        {
            case 1:
                AppLog.info("音频口取卡号");
                if (this.controller == null) {
                    this.controller = DeviceController.getInstance(this.deviceCallback);
                }
                this.handler.postDelayed(new ReadCardNumberTask(this, timeout, random, amount), 300L);
                break;
            case 2:
                break;
        }
    }

    /**
     * 获取设备是否准备好
     */
    public boolean isReady() {
        // Returns false when the chosen transport object is null. Otherwise it reports whether the
        // decoder is running (mode 1) or the static Bluetooth connection state (mode 2).
        boolean result = false;
        switch (this.mode) {
            case 1:
                if (this.controller != null) {
                    result = this.controller.isRunning();
                }
                break;
            case 2:
                if (this.bluetooth != null) {
                    result = BluetoothConnector.isConnected();
                }
                break;
        }
        return result;
    }

    /**
     * 延迟释放音频设备
     */
    public void startReading() {
        // In mode 1, StopReaderTask runs 300 ms later, releases the controller and sets it to
        // null, so a later readCardNumber must obtain it again.
        this.active = false;
        switch (this.mode)
        {
            case 1:
                this.handler.postDelayed(new StopReaderTask(this), 300L);
                break;
            case 2:
                break;
        }
    }

    public void onDriverStop(BluetoothDriver driver) {
    }

    /**
     * 下发日期
     *
     * @param date 日期
     */
    public void sendDate(String date) {
        // A null date is ignored. Mode 1 sends nothing if the controller was released, while mode
        // 2 sends the raw string over Bluetooth without padding.
        if (date != null)
            switch (this.mode)
            {
                case 1:
                    AppLog.info("音频口取55域");
                    if (this.controller != null)
                        this.controller.sendDate(date);
                    break;
                case 2:
                    this.bluetooth.sendData(date);
            }
    }

    /**
     * 停止刷卡,驱动关闭点
     */
    public void stopReading() {
        // Only halts audio decoding; the controller stays assigned, so a later readCardNumber
        // reuses it without fetching it again.
        switch (this.mode)
        {
            case 1:
                if (this.controller != null)
                    this.controller.stop();
                break;
            case 2:
                break;
        }
    }

    /**
     * 退出功能,恢复初始状态
     */
    public final void finish() {
        // The order matters: the flag is cleared and the holder released before onStart
        // reinitializes the subclass.
        this.active = false;

        if (this.readerCallback != null) {
            this.readerCallback.onRelease();
        }

        onStart();
    }

    /**
     * 初始化配置
     */
    public abstract void onStart();

    /**
     * 重新初始化配置
     */
    public void onRestart() throws Exception {
        // Always throws, so an overriding subclass must not call super.
        throw new Exception("could't call super method");
    }

    /**
     * 停止
     */
    public abstract void onStop();

    /**
     * 暂停
     */
    public void onPause() {
    }

    /**
     * 设备关闭
     */
    public void onClose() {
    }

    /**
     * 工作密钥注册完成
     */
    public void onInit() {
    }

    /**
     * 读卡应答 A0：未读到磁条，转 IC 卡流程
     */
    public void onTimeout() {
    }

    /**
     * 逻辑执行完毕
     */
    public void onFinish() {
    }

    /**
     * 执行业务后返回触发的事件
     */
    public void onResume() {
    }
}
