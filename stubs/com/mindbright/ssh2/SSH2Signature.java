/*
 * Stand-in for the SSH library's SSH2Signature (com.mindbright.ssh2, not served by any registry):
 * the host key the server showed during key exchange.
 */
package com.mindbright.ssh2;

import java.security.PublicKey;

import org.apache.sshd.common.util.buffer.ByteArrayBuffer;

public class SSH2Signature {

    private final PublicKey publicKey;

    SSH2Signature(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    /** The key in SSH wire format (the blob a fingerprint is taken of). */
    public byte[] getPublicKeyBlob() throws SSH2SignatureException {
        try {
            ByteArrayBuffer buf = new ByteArrayBuffer();
            buf.putPublicKey(publicKey);
            return buf.getCompactData();
        } catch (RuntimeException e) {
            throw new SSH2SignatureException("Cannot encode " + publicKey.getAlgorithm() + " key", e);
        }
    }
}
