/*
 * Stand-in for the SSH library's SSH2TransportEventAdapter (com.mindbright.ssh2, not served by any
 * registry): what an SSH2Transport tells its event handler. Subclasses override what they need;
 * by default every host key is accepted and the events are ignored.
 */
package com.mindbright.ssh2;

public class SSH2TransportEventAdapter {

    /** Asked during key exchange whether the server's host key is to be trusted. */
    public boolean kexAuthenticateHost(SSH2Transport tp, SSH2Signature serverHostKey) {
        return true;
    }

    /** The server's login banner. */
    public void gotConnectInfoText(SSH2Transport tp, String text) {
    }

    /** This side ended the connection. */
    public void normalDisconnect(SSH2Transport tp, String description, String languageTag) {
    }

    /** The connection failed. */
    public void fatalDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
    }

    /** The server ended the connection. */
    public void peerDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
    }
}
