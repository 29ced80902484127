/*
 * Stand-in for the SSH library's SSH2KeyFingerprint (com.mindbright.ssh2, not served by any
 * registry): the MD5 fingerprint of a public key blob, as shown to the user.
 */
package com.mindbright.ssh2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SSH2KeyFingerprint {

    /** MD5 of blob as lower-case hex bytes joined by ':' (e.g. "3f:a0:..."). */
    public static String md5Hex(byte[] blob) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(blob);
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
