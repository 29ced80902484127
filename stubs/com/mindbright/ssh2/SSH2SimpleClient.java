/*
 * Stand-in for the SSH library's SSH2SimpleClient (com.mindbright.ssh2, not served by any
 * registry): connects a transport and logs in, with a password or with the private key in a key
 * file (OpenSSH or PEM format, encrypted with the passphrase or not), through Apache MINA SSHD.
 */
package com.mindbright.ssh2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.NamedResource;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.util.security.SecurityUtils;

public class SSH2SimpleClient {

    private final SSH2Transport transport;
    private final SSH2Connection connection;

    /** Logs in as user with password. */
    public SSH2SimpleClient(SSH2Transport transport, String user, String password) throws SSH2Exception {
        this.transport = transport;
        ClientSession session = transport.boot(user, "password");
        session.addPasswordIdentity(password);
        connection = authenticate(session);
    }

    /** Logs in as user with the private key in keyFile; a missing file throws FileNotFoundException. */
    public SSH2SimpleClient(SSH2Transport transport, String user, String keyFile, String passphrase)
            throws SSH2Exception, IOException {
        this.transport = transport;
        Path path = Paths.get(keyFile);
        if (!Files.isRegularFile(path)) {
            throw new FileNotFoundException(keyFile);
        }
        List<KeyPair> keys = new ArrayList<KeyPair>();
        try (InputStream in = Files.newInputStream(path)) {
            Iterable<KeyPair> loaded = SecurityUtils.loadKeyPairIdentities(null, NamedResource.ofName(keyFile), in,
                    FilePasswordProvider.of(passphrase));
            if (loaded != null) {
                loaded.forEach(keys::add);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new SSH2Exception("Cannot read the key file " + keyFile + ": " + e.getMessage(), e);
        }
        if (keys.isEmpty()) {
            throw new SSH2Exception("No private key in " + keyFile);
        }
        ClientSession session = transport.boot(user, "publickey");
        for (KeyPair key : keys) {
            session.addPublicKeyIdentity(key);
        }
        connection = authenticate(session);
    }

    private static SSH2Connection authenticate(ClientSession session) throws SSH2Exception {
        try {
            session.auth().verify(SSH2Transport.TIMEOUT);
        } catch (IOException | RuntimeException e) {
            throw new SSH2Exception("Authentication failed: " + e.getMessage(), e);
        }
        return new SSH2Connection(session);
    }

    public SSH2Connection getConnection() {
        return connection;
    }

    public SSH2Transport getTransport() {
        return transport;
    }
}
