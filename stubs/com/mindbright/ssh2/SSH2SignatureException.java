/*
 * Stand-in for the SSH library's SSH2SignatureException (com.mindbright.ssh2, not served by any
 * registry): a key that cannot be encoded or read.
 */
package com.mindbright.ssh2;

public class SSH2SignatureException extends SSH2Exception {

    public SSH2SignatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
