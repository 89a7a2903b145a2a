package com.torderel.torderel;

import android.app.Activity;

import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.device.AbstractCardReader;
import com.torderel.driver.merchant.MerchantInfo;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.tlv.TlvEntry;
import com.torderel.driver.tlv.TlvParser;
import com.torderel.driver.util.DriverLog;
import com.torderel.torderel.util.LogStub;

import java.util.Map;

class CardReaderCallback extends AbstractCardReader {
    final ConfirmRepaymentActivity activity;

    CardReaderCallback(ConfirmRepaymentActivity activity, Activity parent) {
        super(parent);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message) {
        DriverLog.infoWith("收到错误：" + code, message);
        activity.dismissProgress();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onStart() {
        LogStub.logMessage("已经建立连接connected");
        activity.startSignCheck();
    }

    @Override
    public void onStop() {
        activity.closePayScreens();
    }

    @Override
    public void onResponse(BaseResponse response) {
        try {
            activity.dismissProgress();
            if (ModeFlags.sendEnabled) {
                Map<String, TlvEntry> map = TlvParser.parse(((DataFrame) response).getData());
                TlvEntry panSerial = map.get("5f34");
                TlvEntry track2 = map.get("57");
                if (map.containsKey("99")) {
                    TlvEntry pinData = map.get("99");
                    // 获取输入的密码数据
                    activity.orderInfo.setPin(pinData.getValue());
                }
                MerchantInfo merchantKey = activity.orderInfo.getDeviceHandle();
                DriverLog.infoWith("cardNumberPassword:", map);
                if (panSerial == null) {
                    LogStub.logMessage("panSerial为空");
                }
                merchantKey.setMerchantKey(panSerial.getValue());
                // 存储merchantkey
                activity.orderInfo.setDeviceHandle(merchantKey);
                activity.orderInfo.setTrack(track2.getValue());
            } else {
                PinResponse mPinResponse = (PinResponse) response;
                // 获取输入的密码数据
                if (mPinResponse != null) {
                    activity.orderInfo.setPin(mPinResponse.getPinData());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (activity.voicePlayer != null) {
                try {
                    activity.voicePlayer.startReading();
                } catch (Exception ex) {
                }
            }
        }
    }
}
