/*
 * Stand-in for the SSH library's SSH2Transport (com.mindbright.ssh2, not served by any registry):
 * the SSH connection to a server, handed on to Apache MINA SSHD. MINA opens its own connection to
 * the address the given socket is connected to, and that socket is closed once it has. The host
 * key is checked by the event handler's kexAuthenticateHost; disconnects are reported to it once.
 */
package com.mindbright.ssh2;

import com.mindbright.util.SecureRandomAndPad;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.auth.keyboard.UserInteraction;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.SshConstants;
import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.session.SessionListener;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.core.CoreModuleProperties;

public class SSH2Transport {

    static final long TIMEOUT = 30000;

    private final Socket socket;
    private final SSH2Preferences prefs;
    private volatile SSH2TransportEventAdapter eventHandler = new SSH2TransportEventAdapter();
    private SshClient client;
    private ClientSession session;
    private volatile boolean closing;
    private final AtomicBoolean reported = new AtomicBoolean();

    public SSH2Transport(Socket socket, SecureRandomAndPad random) {
        this(socket, new SSH2Preferences(new Properties()), random);
    }

    /**
     * random is ignored in this stub, since Apache MINA SSHD draws its own randomness, while the
     * SSH library's transport takes its random data from it.
     */
    public SSH2Transport(Socket socket, SSH2Preferences prefs, SecureRandomAndPad random) {
        this.socket = socket;
        this.prefs = prefs;
    }

    public void setEventHandler(SSH2TransportEventAdapter eventHandler) {
        this.eventHandler = eventHandler;
    }

    /** Connects as user and starts the key exchange; authMethod is tried first unless the preferences name one. */
    ClientSession boot(String user, String authMethod) throws SSH2Exception {
        client = SshClient.setUpDefaultClient();
        // DSA client keys (the key dialog makes those) are off by default in MINA.
        List<NamedFactory<Signature>> signatures = new ArrayList<NamedFactory<Signature>>(client.getSignatureFactories());
        signatures.add(BuiltinSignatures.dsa);
        client.setSignatureFactories(signatures);
        client.setServerKeyVerifier((s, address, key) -> eventHandler.kexAuthenticateHost(this, new SSH2Signature(key)));
        client.setUserInteraction(new UserInteraction() {
            @Override
            public void welcome(ClientSession s, String banner, String lang) {
                eventHandler.gotConnectInfoText(SSH2Transport.this, banner);
            }

            @Override
            public String[] interactive(ClientSession s, String name, String instruction, String lang, String[] prompt, boolean[] echo) {
                return null;
            }

            @Override
            public String getUpdatedPassword(ClientSession s, String prompt, String lang) {
                return null;
            }
        });
        client.addSessionListener(new SessionListener() {
            @Override
            public void sessionDisconnect(Session s, int reason, String msg, String lang, boolean initiator) {
                if (!initiator && !closing && reported.compareAndSet(false, true)) {
                    eventHandler.peerDisconnect(SSH2Transport.this, reason, msg, lang);
                }
            }

            @Override
            public void sessionException(Session s, Throwable t) {
                if (!closing && reported.compareAndSet(false, true)) {
                    eventHandler.fatalDisconnect(SSH2Transport.this, SshConstants.SSH2_DISCONNECT_PROTOCOL_ERROR, String.valueOf(t), "");
                }
            }

            @Override
            public void sessionClosed(Session s) {
                if (!closing && reported.compareAndSet(false, true)) {
                    eventHandler.peerDisconnect(SSH2Transport.this, SshConstants.SSH2_DISCONNECT_CONNECTION_LOST, "Connection closed", "");
                }
            }
        });
        String preferred = prefs.getPreference("auth-method");
        CoreModuleProperties.PREFERRED_AUTHS.set(client, preferred != null ? preferred : authMethod);
        client.start();
        try {
            session = client.connect(user, socket.getInetAddress().getHostAddress(), socket.getPort())
                    .verify(TIMEOUT).getSession();
        } catch (IOException e) {
            closing = true;
            client.close(true);
            throw new SSH2Exception("Cannot connect to " + socket.getInetAddress().getHostAddress() + ":" + socket.getPort() + ": " + e.getMessage(), e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        return session;
    }

    ClientSession getSession() {
        return session;
    }

    /** Ends the connection from this side and tells the event handler (once). */
    public void normalDisconnect(String description) {
        if (closing) {
            return;
        }
        closing = true;
        try {
            if (session != null) {
                session.disconnect(SshConstants.SSH2_DISCONNECT_BY_APPLICATION, description);
            }
        } catch (IOException e) {
        }
        if (client != null) {
            client.close(false);
        }
        if (reported.compareAndSet(false, true)) {
            eventHandler.normalDisconnect(this, description, "");
        }
    }

    /** Drops the connection at once after a failure. */
    public void fatalDisconnect(int reason, String description) {
        closing = true;
        if (session != null) {
            session.close(true);
        }
        if (client != null) {
            client.close(true);
        }
    }

    /** Starts a new key exchange on the open connection. */
    public void startKeyExchange() throws SSH2Exception {
        try {
            session.reExchangeKeys();
        } catch (IOException | RuntimeException e) {
            throw new SSH2Exception("Key exchange failed: " + e.getMessage(), e);
        }
    }
}
