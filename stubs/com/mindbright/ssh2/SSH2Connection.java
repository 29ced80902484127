/*
 * Stand-in for the SSH library's SSH2Connection (com.mindbright.ssh2, not served by any registry):
 * the logged-in connection that channels are opened on (an Apache MINA SSHD client session).
 */
package com.mindbright.ssh2;

import org.apache.sshd.client.session.ClientSession;

public class SSH2Connection {

    private final ClientSession session;

    SSH2Connection(ClientSession session) {
        this.session = session;
    }

    ClientSession getSession() {
        return session;
    }
}
