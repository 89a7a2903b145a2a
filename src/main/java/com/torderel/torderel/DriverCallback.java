/*
 * Listens to the card reader driver and forwards its events as messages to the activity's handler.
 * Connecting sets SharedCounter and resets the device, while disconnects and errors both send
 * 9102. Data responses of type 225 are sorted by command. Card data, status and key responses are
 * passed on with codes 3, 1 and 2, and the last two are also stored in DriverSession. Command 6
 * reports success or failure as a Boolean under code 59.
 */
package com.torderel.torderel;

import android.os.Message;

import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.device.DeviceEventListener;
import com.torderel.driver.io.SharedCounter;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.CardDataMessage;
import com.torderel.driver.response.KeyResponse;
import com.torderel.driver.response.StatusResponse;
import com.torderel.torderel.session.DriverSession;
import com.torderel.torderel.util.LogStub;

class DriverCallback
  implements DeviceEventListener
{
  final BaseActivity activity;

  DriverCallback(BaseActivity paramBaseActivity)
  {
    this.activity = paramBaseActivity;
  }

  @Override
  public void onConnected()
  {
    // Only the counter value depends on the carrier mode; both paths reset the device afterwards.
    if (CarrierMode.isMode135())
    {
      SharedCounter.setCounter(1);
      activity.boxDriver.resetDevice();
      return;
    }
    SharedCounter.setCounter(0);
    activity.boxDriver.resetDevice();
  }

  @Override
  public void onDisconnected()
  {
     activity.handler.sendEmptyMessage(9102);
  }

  @Override
  public void onData(BaseResponse paramBaseResponse)
  {
    if (paramBaseResponse.type == 225)
    {
      if (paramBaseResponse.command == 3)
      {
        // The casts rely on the driver sending this subclass for the command; a mismatch throws
        // ClassCastException.
        CardDataMessage cardDataMessage = (CardDataMessage)paramBaseResponse;
        LogStub.logDebugMessage("取随机数" + cardDataMessage);
        Message message = activity.handler.obtainMessage();
        message.what = 3;
        message.obj = cardDataMessage.getData();
        activity.handler.sendMessage(message);
      }
      if (paramBaseResponse.command == 1)
      {
        StatusResponse localStatusResponse = (StatusResponse)paramBaseResponse;
        // Stored globally so other code can use the last status; QueryClickListener, for example,
        // reads the terminal id from it.
        DriverSession.cardReaderDriver = localStatusResponse;
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        message.obj = localStatusResponse;
        activity.handler.sendMessage(message);
      }
      if (paramBaseResponse.command == 2)
      {
        BluetoothDriver localBluetoothDriver = (BluetoothDriver)paramBaseResponse;
      }
      if (paramBaseResponse.command == 4)
      {
        KeyResponse localKeyResponse = (KeyResponse)paramBaseResponse;
        DriverSession.printerDriver = localKeyResponse;
        Message message = activity.handler.obtainMessage();
        message.what = 2;
        message.obj = localKeyResponse;
        activity.handler.sendMessage(message);
      }

      if (paramBaseResponse.command == 6)
      {
        // Code 0 counts as success. Any other code also logs a stack trace so the origin of the
        // failure can be traced.
        if (paramBaseResponse.code == 0)
        {
          activity.handler.obtainMessage(59, Boolean.valueOf(true)).sendToTarget();
        }
        else
        {
          LogStub.logTrace("追踪从哪里2", new Throwable());
          activity.handler.obtainMessage(59, Boolean.valueOf(false)).sendToTarget();
        }
      }
    }
    if (paramBaseResponse.type == 1) {}
    if (paramBaseResponse.type == 4) {}
  }

  @Override
  public void onError(int code, String errorMessage)
  {
    activity.handler.sendEmptyMessage(9102);
  }
}
