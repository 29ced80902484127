/*
 * Stand-in for the SSH library's SecureRandomAndPad (com.mindbright.util, not served by any
 * registry): the random source handed to an SSH2Transport. The SSH library that does the work
 * (Apache MINA SSHD) draws its own randomness, so this only holds the generator.
 */
package com.mindbright.util;

import java.security.SecureRandom;

public class SecureRandomAndPad {

    private final SecureRandom random;

    public SecureRandomAndPad(SecureRandom random) {
        this.random = random;
    }
}
