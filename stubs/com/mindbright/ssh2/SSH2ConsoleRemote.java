/*
 * Stand-in for the SSH library's SSH2ConsoleRemote (com.mindbright.ssh2, not served by any
 * registry): a shell channel on a logged-in connection (Apache MINA SSHD), whose streams carry
 * what is typed and what the server answers; the server's error output joins its output.
 */
package com.mindbright.ssh2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.sshd.client.channel.ChannelShell;

public class SSH2ConsoleRemote {

    private final SSH2Connection connection;
    private ChannelShell channel;

    public SSH2ConsoleRemote(SSH2Connection connection) {
        this.connection = connection;
    }

    /** Opens the shell, with a pseudo terminal when pty is true. */
    public void shell(boolean pty) throws SSH2Exception {
        try {
            channel = connection.getSession().createShellChannel();
            channel.setUsePty(pty);
            channel.setRedirectErrorStream(true);
            channel.open().verify(SSH2Transport.TIMEOUT);
        } catch (IOException | RuntimeException e) {
            throw new SSH2Exception("Cannot open the shell: " + e.getMessage(), e);
        }
    }

    /** What is written here goes to the shell's input. */
    public OutputStream getStdIn() {
        return channel.getInvertedIn();
    }

    /** The shell's output. */
    public InputStream getStdOut() {
        return channel.getInvertedOut();
    }
}
