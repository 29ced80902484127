/*
 * Stand-in for the SSH library's SSH2HostKeyVerifier (com.mindbright.ssh2, not served by any
 * registry): compares a saved host key with the one the server shows, through Apache MINA SSHD.
 */
package com.mindbright.ssh2;

import java.security.PublicKey;

import org.apache.sshd.common.config.keys.KeyUtils;

public class SSH2HostKeyVerifier {

    public static boolean comparePublicKeys(PublicKey a, PublicKey b) {
        return KeyUtils.compareKeys(a, b);
    }
}
