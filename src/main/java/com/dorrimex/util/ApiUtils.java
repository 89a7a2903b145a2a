/*
 * MD5 helpers that turn a string or a sorted parameter map into a 32-character upper-case hex
 * digest used to sign API requests.
 */
package com.dorrimex.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public abstract class ApiUtils {
    private ApiUtils() {
    }

    /**
     * Hashes the UTF-8 bytes; on any failure, including a null argument, it returns the input
     * unchanged instead of a digest.
     */
    public static String MD5(String string) {
        try {
            byte[] bytes = getMd5Digest().digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 255 gives 0..255, so a byte such as 0x0A yields "a", which is
                // padded to "0A".
                String hexStr = Integer.toHexString(bytes[i] & 255);
                if (hexStr.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexStr.toUpperCase());
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            return string;
        }
    }

    private static MessageDigest getMd5Digest() throws IOException {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Rewrapped so callers deal with a single checked exception type.
            throw new IOException(e.getMessage());
        }
    }

    public static String signRequest(Map<String, String> paramsMap, String appSecret) throws IOException {
        // TreeMap orders keys alphabetically; e.g. {v=1.0, format=xml} becomes "format=xml&v=1.0"
        // once the trailing & is cut, and the secret is appended before hashing.
        Map<String, String> sortedMap = new TreeMap(paramsMap);
        StringBuilder requestUrl = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
            requestUrl.append((String) entry.getKey()).append("=").append((String) entry.getValue()).append("&");
        }
        byte[] _bytes = getMd5Digest().digest((StringUtils.substringBeforeLast(new StringBuilder(String.valueOf(requestUrl.toString())).toString(), "&") + appSecret).getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _bytes.length; i++) {
            String hexStr = Integer.toHexString(_bytes[i] & 255);
            if (hexStr.length() == 1) {
                sb.append("0");
            }
            sb.append(hexStr.toUpperCase());
        }
        return sb.toString().toUpperCase();
    }
}
