/*
 * Stand-in for the SSH library's SSH2Exception (com.mindbright.ssh2, not served by any registry):
 * an SSH connection, key exchange or login failure.
 */
package com.mindbright.ssh2;

public class SSH2Exception extends Exception {

    public SSH2Exception(String message) {
        super(message);
    }

    public SSH2Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
