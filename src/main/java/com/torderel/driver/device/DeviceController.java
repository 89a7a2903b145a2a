/*
 * Singleton driver for the audio-port reader. getInstance creates one AudioDecoder for replies and
 * one AudioSender for output, then on every call restarts a DelayedWaitTask with the given
 * listener. Each high-level method builds a command object, stores its hex in response, and calls
 * command.send, which frames the bytes and comes back through sendData. sendData refuses new data
 * while the static state is 1, 2 or 4. Otherwise it resets the sequence and the pending command,
 * stores the buffer, wait time and task type, resets the decoder, and sends asynchronously with
 * SendResultHandler reporting status. open starts decoding once, stop halts it, and release tears
 * everything down and clears the singleton.
 */
package com.torderel.driver.device;

import com.torderel.driver.carrier.RequestPacket;
import com.torderel.driver.device2.Logger;
import com.torderel.driver.device2.StatusListener;
import com.torderel.driver.io.AudioDecoder;
import com.torderel.driver.io.AudioSender;
import com.torderel.driver.io.ReceiveListener;
import com.torderel.driver.util.AppLog;
import com.torderel.driver.util.CommonUtils;
import com.torderel.driver.util.HexUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DeviceController {
    /**
     * Hex of the command most recently built by any of the send methods.
     */
    String response = "";
    /**
     * 设备状态常量
     */
    private static final int READ_CARD = 2;
    /**
     * Static, so every instance shares it. cancelTimers sets it to 99 and release ends with 0, and
     * sendData accepts data in both of these states.
     */
    private static int state = 99;
    /**
     * Static, so constructing a new instance replaces the decoder and sender for all code that
     * uses them.
     */
    static AudioDecoder channel;
    static AudioSender encoder;
    DeviceEventListener listener;
    static DeviceController instance;
    /* 设备是否连接状态 */
    static AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Guards decoder start: open only calls channel.start when it flips this from false to true,
     * and stop or release reset it.
     */
    static AtomicBoolean running = new AtomicBoolean(false);
    //初始等待任务
    private DelayedWaitTask initTask = null;
    private TimerTask timeoutTask;
    Timer timer;
    short[] buffer;
    int length;
    int resultCode;
    int openState = 0;
    /**
     * Initialized before the constructor body runs, so the AudioDecoder built there already
     * receives receiveListener and sends get this status handler.
     */
    StatusListener statusListener = new SendResultHandler(this);
    /**
     * Reset to 0 each time sendData accepts a new buffer.
     */
    AtomicInteger sequence = new AtomicInteger(0);
    ReceiveListener receiveListener = new DeviceDataHandler(this);
    String pendingCommand;

    private DeviceController() {
        channel = new AudioDecoder(receiveListener);
        encoder = new AudioSender();
    }

    /**
     * 获取设备的单例对象
     *
     * @param listener 接口监听对象
     * @return 设备控制对象
     */
    public static DeviceController getInstance(DeviceEventListener listener) {
        // Every call runs start, not just the first, so the listener is replaced each time. After
        // release sets instance to null, the next call builds a new controller along with new
        // audio objects.
        if (instance == null) {
            instance = new DeviceController();
            Logger.log("mAndroidDevice = new AndroidDevice();");
        }
        instance.start(listener);

        return instance;
    }

    void setState(int state) {
        this.state = state;
    }

    /**
     * 启动 {@link DelayedWaitTask} 等待任务
     */
    private void start(DeviceEventListener listener) {
        this.listener = listener;
        initTask = new DelayedWaitTask(this);
        initTask.execute();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the old one is discarded and a new one
     * is created. This leaves a single ResendTimerTask pending, which fires after timeout
     * milliseconds.
     */
    final void scheduleTimeout(int timeout) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timeoutTask = new ResendTimerTask(this, timeout);
        if (timer != null) {
            timer.schedule(timeoutTask, timeout);
        }
    }

    /**
     * Does nothing until the singleton exists. connected is set on every call, but the decoder is
     * started only on the first transition.
     */
    final void open() {
        if (instance != null) {

            connected.set(true);

            Logger.log("启动设备: " + instance);

            if (running.compareAndSet(false, true)) {
                channel.start();
            }
        }
    }

    /**
     * Leaves state at 99, which sendData treats as ready for new data.
     */
    final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
        setState(99);
    }

    /**
     * 内部方法发送输出信息到设备
     */
    public int sendData(short[] data, int resendTime, int taskType) {
        int flag;
        if (data == null) {
            AppLog.error("data is null");
            flag = 3;
            return flag;
        } else if (state == READ_CARD) {
            flag = READ_CARD;
            return flag;
        } else if (state == 4) {
            flag = 4;
            return flag;
        } else if (state == 1) {
            flag = 1;
            return flag;
        } else {
            pendingCommand = null;
            sequence.set(0);
            this.buffer = data;
            this.length = resendTime;
            this.resultCode = taskType;

            if (instance != null) {
                this.buffer = data;
                channel.reset();
                encoder.sendAsync(data, statusListener);
            } else {
                AppLog.info("mAndroidDevice 是空的");
            }
            return taskType;
        }
    }

    /**
     * 停止设备
     */
    public void stop() {
        running.set(false);
        channel.stop();
    }

    /**
     * IndexCommand checks that level is from 0 to 15 only when JVM assertions are enabled.
     */
    public void sendIndex(int level) {
        IndexCommand command = new IndexCommand(level);
        this.response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

    /**
     * 发送文本数据
     */
    public void sendText(String text) {
        TextCommand command = new TextCommand((short) 1, text);
        response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

    /**
     * 注册工作密钥
     */
    public void registerKey(String wkMk, String tmkIndex) {
        // Precondition: wkMk has at least 120 characters and tmkIndex parses as a decimal int, or
        // substring or Integer.valueOf throws. The key string is cut into three 40-character
        // parts, at 0 to 40, 40 to 80 and 80 to 120. Each part gets its own fixed tag, and they
        // are appended after a fixed header and the hex index, then sent via sendPacket.
        if (CommonUtils.isNotBlank(wkMk) && CommonUtils.isNotBlank(tmkIndex)) {
            String tmk = CommonUtils.toHexByte(Integer.valueOf(tmkIndex));

            AppLog.info("register  wkMk length: " + wkMk.length() + "  tmkIndex: " + tmk);

            AppLog.info("是否已经打开了设备" + openState);
            String workK = wkMk.substring(0, 40);
            String tdk = wkMk.substring(40, 80);
            String mac = wkMk.substring(80, 120);
            String wk = "1110" + workK;
            String tk = "1210" + tdk;
            String mk = "1310" + mac;

            String info = "e1" + "06" + "00" + "45" + "00" + tmk + "03" + wk + tk + mk;

            byte[] bs = CommonUtils.hexToBytes(info);
            instance.sendPacket(bs);
        }
    }

    /**
     * 发送秘钥数据
     */
    public void sendKeyData(String data, String group, String seed, String setKeyType) {
        SignedRequest command = new SignedRequest(data, group, seed, setKeyType);
        response = command.toHexString();
        if (instance != null) {
            command.send(instance);
        }
    }

    /**
     * 发送读取卡号命令
     */
    public void sendCardCommand(String payload, String privateKey, int registerKeyType) {
        // The command's mode is fixed at READ_CARD (2), and registerKeyType becomes its speed
        // level.
        CardReadCommand command = new CardReadCommand(payload, privateKey, (short)
                READ_CARD, registerKeyType);
        this.response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

    /**
     * 读取二磁道信息
     */
    public void readTrack(String pin, String random, short txnType,
                          String payload, final int speed) {

        AppLog.info("读二磁道信息 随机数:" + random);
        // A blank or null payload is replaced with "0". The packet then sends itself through this
        // instance instead of through a BaseCommand.
        if (!CommonUtils.isNotBlank(payload)) {
            payload = "0";
        }
        RequestPacket packet = new RequestPacket(pin, random, (short) READ_CARD,
                txnType, payload, speed);
        this.response = packet.getPacketHex();
        AppLog.info("读取卡号命令内容" + response);
        if (instance != null) {
            packet.sendPacket(instance);
        } else {
            AppLog.info("AndroidDevice null");
        }
    }

    /**
     * 发送报文数据包
     */
    public void sendPacket(byte[] binTxnPacket) {
        // Used by registerKey and PinRequestTask. RawDataCommand sends with a 999999 wait.
        AppLog.info("数据是否封装" + HexUtils.toHex(binTxnPacket));
        RawDataCommand command = new RawDataCommand(binTxnPacket);
        response = command.toHex();
        if (instance != null) {
            command.send(instance);
        } else {
            AppLog.info("mAndroidDevice is null");
        }
    }

    public void sendShorts(short[] data) {
        ShortArrayCommand command = new ShortArrayCommand(data);
        response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

    /**
     * 下发数据(左补零至 12 位十六进制)及当前时间 yyMMddHHmmss
     */
    public void sendDate(String date) {
        // The date is left-padded with zeros to 12 characters, so "1234" becomes "000000001234".
        // Strings longer than 12 fail the length check, and nothing is sent. The result is 18
        // bytes: a 6-byte header, 6 bytes from the padded date and 6 from the current yyMMddHHmmss
        // time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        Date current = new Date(System.currentTimeMillis());
        String currentDay = sdf.format(current);
        String pin = date;
        if (pin.length() <= 12) {
            pin = "000000000000".substring(0, 12 - pin.length()) + pin;
        }

        if (pin.length() == 12 && currentDay.length() == 12) {
            byte[] pinByte = CommonUtils.hexToBytes(pin);
            byte[] currDayByte = CommonUtils.hexToBytes(currentDay);
            byte[] headByte = {(byte) 0xe3, 0x02, 0x00, 0x0e, 0x00, 0x00};
            byte[] result = new byte[18];
            System.arraycopy(headByte, 0, result, 0, 6);
            System.arraycopy(pinByte, 0, result, 6, 6);
            System.arraycopy(currDayByte, 0, result, 12, 6);

            instance.sendBytes(result);
        }
    }

    public void sendBytes(byte[] data) {
        AppLog.info("数据是否封装" + HexUtils.toHex(data));
        ByteArrayCommand command = new ByteArrayCommand(data);
        response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * Order matters: the flags are cleared before the audio objects are freed. cancelTimers sets
     * state to 99 and the final setState leaves it at 0, so a fresh instance accepts sends.
     */
    public void release() {

        Logger.log(">>>>>>>>>>>release AndroidDevice");
        AppLog.error(">>>>>>>>>>>release AndroidDevice");

        connected.set(false);
        running.set(false);
        channel.release();
        encoder.release();
        cancelTimers();

        instance = null;
        Logger.log("        mAndroidDevice release");
        AppLog.error(">>>>>>>>>>>mAndroidDevice release");
        if (instance == null) {
            Logger.log("mAndroidDevice == null");
        } else {
            Logger.log("mAndroidDevice != null");
        }
        setState(0);
        Logger.log("release SEND_RESPONSE: " + state);
        AppLog.error(">>>>>>>>>>>release SEND_RESPONSE: ");
    }

    /**
     * 发送初始化命令
     */
    public void resetDevice() {
        InitCommand command = new InitCommand();
        response = command.toHex();
        if (instance != null) {
            command.send(instance);
        }
    }

}
