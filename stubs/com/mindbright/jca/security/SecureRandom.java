/*
 * Stand-in for the SSH library's SecureRandom (com.mindbright.jca.security, not served by any
 * registry): the JDK's SecureRandom, seeded with the bytes given.
 */
package com.mindbright.jca.security;

public class SecureRandom extends java.security.SecureRandom {

    public SecureRandom(byte[] seed) {
        super(seed);
    }
}
