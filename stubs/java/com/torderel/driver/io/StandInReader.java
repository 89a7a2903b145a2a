/*
 * Stand-in for the physical card reader ("box") on the audio jack. AudioSender hands it each frame
 * the driver builds (02 00 len-hi len-lo payload XOR 40); it checks the frame, works out the reply
 * from the request and from the card that a test or run has swiped or inserted, and sends it back
 * framed the same way through AudioDecoder. A frame with a bad checksum is dropped, as the reader
 * would, so the driver's resend timer sends it again. Readers of families 1, 3 and 5 add one byte
 * (a reply counter) before the checksum.
 * Reader-side secrets, which the stand-in server must compute the same way: the device key is the
 * first 16 bytes of SHA-256 over the serial (20 hex characters, ASCII); the E1 04 cryptogram is
 * AES-128/ECB(device key, 8 random characters + 8 zero bytes); the A1 01 authentication code is the
 * first 8 bytes of AES-128/ECB(device key, E1 03 random padded with zeros to 16 bytes). Work keys
 * registered with E1 06 are taken as given (key 11 encrypts PIN blocks, key 12 the track, both
 * 3DES/ECB); before any is registered PIN blocks and tracks go out in the clear.
 */
package com.torderel.driver.io;

import com.torderel.driver.util.HexUtils;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInReader {
    static volatile AudioDecoder decoder;

    private static final ExecutorService line = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in reader");
        t.setDaemon(true);
        return t;
    });

    private static final int PLAYBACK_MS = 20;
    private static String serial = "8d2e0f41003130524001";
    private static boolean plugged = true;
    private static int corrupt = 0;
    private static String pan;
    private static String expiry;
    private static int panSeq;
    private static boolean chip;
    private static boolean swiped;
    private static boolean inserted;
    private static boolean failedSwipe;
    private static String pin = "000000";
    private static byte[] pendingRead;
    private static byte[] random;
    private static boolean authorised;
    private static int replies;
    private static final Map<Integer, byte[]> workKeys = new HashMap<Integer, byte[]>();
    private static byte[] publicKey;

    /** Plugs in a reader with this serial (20 hex digits), fresh: no card, keys or session. */
    public static void plugIn(String serialHex) {
        run(() -> {
            serial = serialHex.toLowerCase();
            plugged = true;
            pan = null;
            swiped = inserted = failedSwipe = authorised = false;
            pendingRead = random = publicKey = null;
            workKeys.clear();
        });
    }

    /** Pulls the reader out of the jack: the signal ends and nothing is answered any more. */
    public static void unplug() {
        run(() -> {
            plugged = false;
            if (decoder != null) {
                decoder.signalLost();
            }
        });
    }

    /** Swipes a magstripe card (expiry YYMM); a read that is waiting gets it at once. */
    public static void swipe(String cardNumber, String expiryYymm) {
        run(() -> {
            setCard(cardNumber, expiryYymm, 0, false);
            swiped = true;
            answerPendingRead();
        });
    }

    /** Inserts a chip card; it stays in until pulled out. */
    public static void insertChip(String cardNumber, String expiryYymm, int sequence) {
        run(() -> {
            setCard(cardNumber, expiryYymm, sequence, true);
            inserted = true;
            answerPendingRead();
        });
    }

    /** A swipe that does not read (card pulled through badly): the read fails with status 93. */
    public static void swipeFailed() {
        run(() -> {
            failedSwipe = true;
            answerPendingRead();
        });
    }

    /** Pulls the chip card out. */
    public static void pullOut() {
        run(() -> inserted = false);
    }

    /** The public key that the last A1 04 wrote (mode, version, exponent, modulus), or null. */
    public static byte[] publicKey() {
        return publicKey;
    }

    /** The PIN the cardholder keys in on the reader. */
    public static void setPin(String keyedPin) {
        run(() -> pin = keyedPin);
    }

    /** Noise on the line: the next frame reaches the reader with one byte changed. */
    public static void corruptNextFrame() {
        run(() -> corrupt++);
    }

    /** The frame takes a moment to play; the sender hears of the end of playback, then the reader gets it. */
    static void transmit(byte[] frame, Runnable played) {
        run(() -> {
            try {
                Thread.sleep(PLAYBACK_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            played.run();
            receive(frame);
        });
    }

    private static void run(Runnable step) {
        line.execute(step);
    }

    private static void setCard(String cardNumber, String expiryYymm, int sequence, boolean isChip) {
        pan = cardNumber;
        expiry = expiryYymm;
        panSeq = sequence;
        chip = isChip;
    }

    private static void receive(byte[] frame) {
        if (!plugged) {
            return;
        }
        if (corrupt > 0) {
            corrupt--;
            frame = frame.clone();
            frame[4] ^= 0x10;
        }
        int length = frame.length < 6 ? -1 : ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        if (length != frame.length - 6 || frame[0] != 0x02 || frame[frame.length - 1] != 0x40
                || checksum(frame, frame.length - 2) != frame[frame.length - 2]) {
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, 4, 4 + length);
        if (payload.length < 4) {
            reply(payload.length > 0 ? payload[0] & 0xFF : 0, payload.length > 1 ? payload[1] & 0xFF : 0, 0x62,
                    new byte[0]);
            return;
        }
        int type = payload[0] & 0xFF;
        int command = payload[1] & 0xFF;
        try {
            answer(type, command, payload, Arrays.copyOfRange(payload, 4, payload.length));
        } catch (RuntimeException e) {
            reply(type, command, 0x61, new byte[0]);
        }
    }

    private static void answer(int type, int command, byte[] payload, byte[] data) {
        switch ((type << 8) | command) {
            case 0xE101:
                reply(type, command, 0, status());
                break;
            case 0xE103:
                random = new byte[Math.min(data[0] & 0xFF, 16)];
                new SecureRandom().nextBytes(random);
                reply(type, command, 0, random);
                break;
            case 0xE104:
                byte[] block = Arrays.copyOf(Arrays.copyOfRange(data, 1, 9), 16);
                reply(type, command, 0, concat(aes(deviceKey(), block), Arrays.copyOfRange(serialBytes(), 4, 10)));
                break;
            case 0xE106:
                registerKeys(data);
                break;
            case 0xE102:
                pendingRead = payload;
                answerPendingRead();
                break;
            case 0xE213:
                if (pan == null) {
                    reply(type, command, 0x61, new byte[0]);
                } else {
                    reply(type, command, 0, pinBlock());
                }
                break;
            case 0xE302:
                chipCommand(data);
                break;
            case 0xA101:
                authorised = random != null && data.length == 8
                        && Arrays.equals(data, Arrays.copyOf(aes(deviceKey(), Arrays.copyOf(random, 16)), 8));
                reply(type, command, authorised ? 0 : 0x95, new byte[0]);
                break;
            case 0xA104:
                if (authorised && data.length == 137) {
                    publicKey = data;
                    authorised = false;
                    reply(type, command, 0, new byte[0]);
                } else {
                    reply(type, command, 0x96, new byte[0]);
                }
                break;
            default:
                reply(type, command, 0x64, new byte[0]);
        }
    }

    /** id 6, family 1, key count 1, serial 10, state 1, error log 5, reserved 5. */
    private static byte[] status() {
        byte[] serialBytes = serialBytes();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(serialBytes, 4, 6);
        out.write(family());
        out.write(workKeys.size() + (publicKey != null ? 1 : 0));
        out.write(serialBytes, 0, 10);
        out.write(0);
        out.write(new byte[10], 0, 10);
        return out.toByteArray();
    }

    /** 00, master key index, block count, then per block: key number, 0x10, 16-byte key, 4-byte check. */
    private static void registerKeys(byte[] data) {
        int count = data.length > 2 ? data[2] & 0xFF : 0;
        if (data.length != 3 + count * 22) {
            reply(0xE1, 0x06, 0x62, new byte[0]);
            return;
        }
        for (int i = 0; i < count; i++) {
            int offset = 3 + i * 22;
            workKeys.put(data[offset] & 0xFF, Arrays.copyOfRange(data, offset + 2, offset + 18));
        }
        reply(0xE1, 0x06, 0, new byte[0]);
    }

    private static void answerPendingRead() {
        if (pendingRead == null) {
            return;
        }
        if (failedSwipe) {
            pendingRead = null;
            failedSwipe = false;
            reply(0xE1, 0x02, 0x93, new byte[0]);
        } else if (inserted && chip) {
            pendingRead = null;
            reply(0xE1, 0x02, 0xA0, new byte[0]);
        } else if (swiped) {
            pendingRead = null;
            swiped = false;
            byte[] track = Arrays.copyOf(bcd(track2() + "f".repeat(256)), 128);
            byte[] data = concat(bcd(pan.substring(0, 6)), bcd(pan.substring(pan.length() - 4)));
            reply(0xE1, 0x02, 0, concat(data, encrypt(0x12, track)));
        }
    }

    /** 00 00 + amount 6 + yyMMddHHmmss 6: the chip's field 55 data; 00 01 + ASCII amount: PIN entry. */
    private static void chipCommand(byte[] data) {
        if (!(inserted && chip)) {
            reply(0xE3, 0x02, 0x59, new byte[0]);
            return;
        }
        String tlv = tlv("5a", padF(pan)) + tlv("57", padF(track2())) + tlv("5f34", String.format("%02x", panSeq));
        if (data.length >= 2 && data[1] == 0x01) {
            reply(0xE3, 0x02, 0, HexUtils.fromHex(tlv + tlv("99", HexUtils.toHex(pinBlock()))));
        } else if (data.length >= 14) {
            String request = HexUtils.toHex(data);
            tlv += tlv("9f02", request.substring(4, 16)) + tlv("9a", request.substring(16, 22))
                    + tlv("9f21", request.substring(22, 28));
            reply(0xE3, 0x02, 0, HexUtils.fromHex(tlv));
        } else {
            reply(0xE3, 0x02, 0x62, new byte[0]);
        }
    }

    /** ISO 9564 format 0, under key 11 once registered. */
    private static byte[] pinBlock() {
        byte[] pinField = bcd(String.format("%02d", pin.length()) + pin + "f".repeat(14 - pin.length()));
        byte[] panField = bcd("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
        for (int i = 0; i < 8; i++) {
            pinField[i] ^= panField[i];
        }
        return encrypt(0x11, pinField);
    }

    private static String track2() {
        return pan + "d" + expiry + (chip ? "201" : "101");
    }

    private static void reply(int type, int command, int code, byte[] data) {
        byte[] head = {(byte) type, (byte) command, (byte) code, (byte) (data.length >> 8), (byte) data.length};
        byte[] payload = concat(head, data);
        if (family() == 1 || family() == 3 || family() == 5) {
            payload = concat(payload, new byte[] {(byte) ++replies});
        }
        byte[] frame = new byte[payload.length + 6];
        frame[0] = 0x02;
        frame[2] = (byte) ((head.length + data.length) >> 8);
        frame[3] = (byte) (head.length + data.length);
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 2] = checksum(frame, frame.length - 2);
        frame[frame.length - 1] = 0x40;
        if (decoder != null) {
            decoder.receive(frame);
        }
    }

    private static byte checksum(byte[] frame, int end) {
        byte check = 0;
        for (int i = 1; i < end; i++) {
            check ^= frame[i];
        }
        return check;
    }

    /** The digit before the 9-digit batch number names the reader family. */
    private static int family() {
        return Character.digit(serial.charAt(serial.length() - 10), 10);
    }

    private static byte[] serialBytes() {
        return HexUtils.fromHex(serial);
    }

    private static byte[] deviceKey() {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(serial.getBytes("US-ASCII")), 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] aes(byte[] key, byte[] block) {
        return cipher("AES", key, block);
    }

    private static byte[] encrypt(int keyNumber, byte[] data) {
        byte[] key = workKeys.get(keyNumber);
        return key == null ? data : cipher("DESede", concat(key, Arrays.copyOf(key, 8)), data);
    }

    private static byte[] cipher(String algorithm, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algorithm));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String tlv(String tag, String valueHex) {
        return tag + String.format("%02x", valueHex.length() / 2) + valueHex;
    }

    private static String padF(String digits) {
        return digits.length() % 2 == 0 ? digits : digits + "f";
    }

    private static byte[] bcd(String digits) {
        return HexUtils.fromHex(padF(digits));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
