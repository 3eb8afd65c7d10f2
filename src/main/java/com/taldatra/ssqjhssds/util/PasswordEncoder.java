/*
 * Hashes text to a 32-character hex string, two digits for each byte of the 16-byte digest.
 */
package com.taldatra.ssqjhssds.util;

import java.security.MessageDigest;

/**
 * Lowercase hex MD5 of the UTF-8 text: how passwords are sent and requests are signed.
 */
public class PasswordEncoder {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0 to 255, and %02x pads it: byte -1 gives ff,
                // byte 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
