/*
 * Stand-in for the SSH library's RandomSeed (com.mindbright.util, not served by any registry):
 * a seed for a random generator, hashed from what changes in this process.
 */
package com.mindbright.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RandomSeed {

    /** SHA-256 of the clocks, the memory in use and the current thread. */
    public static byte[] getSystemStateHash() {
        Runtime rt = Runtime.getRuntime();
        ByteBuffer b = ByteBuffer.allocate(5 * Long.BYTES);
        b.putLong(System.nanoTime()).putLong(System.currentTimeMillis()).putLong(rt.freeMemory())
                .putLong(rt.totalMemory()).putLong(Thread.currentThread().getId() ^ System.identityHashCode(b));
        try {
            return MessageDigest.getInstance("SHA-256").digest(b.array());
        } catch (NoSuchAlgorithmException e) {
            return b.array();
        }
    }
}
