package com.torderel.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.torderel.driver.StringResources;
import com.torderel.driver.carrier.CarrierMode;
import com.torderel.driver.carrier.ModeFlags;
import com.torderel.driver.device.AbstractCardReader;
import com.torderel.driver.device.DeviceController;
import com.torderel.driver.device.DeviceEventListener;
import com.torderel.driver.io.SharedCounter;
import com.torderel.driver.io.StandInReader;
import com.torderel.driver.response.BaseResponse;
import com.torderel.driver.response.BluetoothDriver;
import com.torderel.driver.response.DataFrame;
import com.torderel.driver.response.PinResponse;
import com.torderel.driver.response.StatusResponse;
import com.torderel.driver.tlv.TlvParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The driver through DeviceController and AbstractCardReader, as BaseActivity and the swipe screens
 * use them, against the stand-in reader on the audio jack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverTest {
    /** Family 3 (PIN pad reader) and family 1 (chip reader, legacy replies). */
    private static final String SERIAL_3 = "8d2e0f41003130524001";
    private static final String SERIAL_1 = "5a11c0de001130118042";
    private static final String PAN = "6228480123456789012";

    private Activity activity;
    private TestReader reader;
    private DeviceController controller;

    @Before
    public void setUp() {
        ModeFlags.recvEnabled = false;
        ModeFlags.sendEnabled = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (reader != null && reader.controller() != null) {
            reader.controller().release();
        }
        if (controller != null) {
            controller.release();
        }
    }

    /** As BaseActivity: plug in, the reader is set to the family its serial names. */
    private void plugIn(String serial) {
        StandInReader.plugIn(serial);
        CarrierMode.setCarrier(serial.substring(serial.length() - 12));
        SharedCounter.setCounter(CarrierMode.isMode135() ? 1 : 0);
    }

    private TestReader connectedReader() {
        reader = new TestReader(activity);
        waitUntil(() -> reader.started);
        return reader;
    }

    @Test
    public void resetGivesTheSerial() {
        plugIn(SERIAL_3);
        Recorder recorder = new Recorder();
        controller = DeviceController.getInstance(recorder);
        waitUntil(() -> recorder.connected);
        controller.resetDevice();
        waitUntil(() -> !recorder.data.isEmpty());

        StatusResponse status = (StatusResponse) recorder.data.get(0);
        assertEquals(SERIAL_3, status.getSerialNumber());
        assertEquals(0xE1, status.type);
        assertEquals(0x01, status.command);
    }

    @Test
    public void badChecksumIsSentAgain() {
        plugIn(SERIAL_3);
        Recorder recorder = new Recorder();
        controller = DeviceController.getInstance(recorder);
        waitUntil(() -> recorder.connected);
        StandInReader.corruptNextFrame();
        long start = System.currentTimeMillis();
        controller.resetDevice();
        waitUntil(() -> !recorder.data.isEmpty());

        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(SERIAL_3, ((StatusResponse) recorder.data.get(0)).getSerialNumber());
    }

    @Test
    public void magstripeSwipeGivesMaskedNumberAndTrack() {
        plugIn(SERIAL_3);
        connectedReader().readCardNumber("9", "100", 60);
        StandInReader.swipe(PAN, "2812");
        waitUntil(() -> reader.card != null);

        BluetoothDriver card = reader.card;
        assertEquals("622848******9012", card.getCardNumberHead() + "******" + card.getCardNumberTail());
        assertEquals(256, card.getTrack().length());
        assertTrue(card.getTrack().startsWith(PAN + "d2812101"));
    }

    @Test
    public void chipCardGivesItsTlvAndPin() {
        plugIn(SERIAL_1);
        StandInReader.insertChip(PAN, "2812", 1);
        connectedReader().readCardNumber("9", "100", 60);
        waitUntil(() -> reader.responses.size() == 1);

        assertTrue(ModeFlags.sendEnabled);
        String data = ((DataFrame) reader.responses.get(0)).getData();
        assertEquals(PAN + "f", TlvParser.parse(data).get("5a").getValue());
        assertEquals("000000000100", TlvParser.parse(data).get("9f02").getValue());

        reader.requestPin("100");
        waitUntil(() -> reader.responses.size() == 2);
        String withPin = ((DataFrame) reader.responses.get(1)).getData();
        assertEquals(16, TlvParser.parse(withPin).get("99").getValue().length());
    }

    @Test
    public void pinRequestReturnsThePinBlock() {
        plugIn(SERIAL_3);
        StandInReader.setPin("123456");
        connectedReader().readCardNumber("9", "100", 60);
        StandInReader.swipe(PAN, "2812");
        waitUntil(() -> reader.card != null);
        reader.requestPin("100");
        waitUntil(() -> !reader.responses.isEmpty());

        assertEquals("06123575ba9876fe", ((PinResponse) reader.responses.get(0)).getPinData());
    }

    @Test
    public void failedSwipeReachesOnResultWithItsError() {
        plugIn(SERIAL_3);
        connectedReader().readCardNumber("9", "100", 60);
        StandInReader.swipeFailed();
        waitUntil(() -> reader.resultCode != 0);

        assertEquals(0x93, reader.resultCode);
        assertEquals(new BaseResponse().errorMessage(0x93), reader.resultMessage);
    }

    @Test
    public void pulledOutReaderReachesOnResult() {
        plugIn(SERIAL_3);
        connectedReader();
        StandInReader.unplug();
        waitUntil(() -> reader.resultCode != 0);

        assertEquals(255, reader.resultCode);
    }

    @Test
    public void pulledOutChipCardReachesOnResult() {
        plugIn(SERIAL_1);
        StandInReader.insertChip(PAN, "2812", 1);
        connectedReader().readCardNumber("9", "100", 60);
        waitUntil(() -> reader.responses.size() == 1);
        StandInReader.pullOut();
        reader.requestPin("100");
        waitUntil(() -> reader.resultCode != 0);

        assertEquals(10001, reader.resultCode);
        assertEquals(activity.getString(StringResources.fail_card_pull_out), reader.resultMessage);
    }

    /** No answer to the frame and its two resends: the reader session is closed (onClose), not failed. */
    @Test
    public void silentReaderIsClosedAfterTwoResends() {
        plugIn(SERIAL_3);
        connectedReader();
        for (int i = 0; i < 3; i++) {
            StandInReader.corruptNextFrame();
        }
        reader.controller().resetDevice();
        waitUntil(() -> reader.closed);

        assertEquals(0, reader.resultCode);
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 12000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A screen's reader session, as SwipeCardActivity's and the confirm screen's callbacks are. */
    static class TestReader extends AbstractCardReader {
        volatile boolean started;
        volatile BluetoothDriver card;
        final List<BaseResponse> responses = new CopyOnWriteArrayList<BaseResponse>();
        volatile int resultCode;
        volatile String resultMessage;
        volatile boolean closed;

        TestReader(Activity activity) {
            super(activity);
        }

        DeviceController controller() {
            return controller;
        }

        @Override
        public void onResult(int code, String message) {
            resultCode = code;
            resultMessage = message;
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onClose() {
            closed = true;
        }

        @Override
        public void onDriverStart(BluetoothDriver driver) {
            card = driver;
        }

        /** No magstripe: a chip card is in, its data is read with the amount. */
        @Override
        public void onTimeout() {
            sendDate("100");
        }

        @Override
        public void onResponse(BaseResponse response) {
            responses.add(response);
        }
    }

    static class Recorder implements DeviceEventListener {
        volatile boolean connected;
        final List<BaseResponse> data = new CopyOnWriteArrayList<BaseResponse>();

        @Override
        public void onConnected() {
            connected = true;
        }

        @Override
        public void onError(int errorCode, String message) {
        }

        @Override
        public void onData(BaseResponse obj) {
            data.add(obj);
        }

        @Override
        public void onDisconnected() {
        }
    }
}
