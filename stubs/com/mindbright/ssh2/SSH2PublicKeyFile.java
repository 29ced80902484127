/*
 * Stand-in for the SSH library's SSH2PublicKeyFile (com.mindbright.ssh2, not served by any
 * registry): a public key kept in a file of one OpenSSH line ("type base64 comment"), read and
 * written through Apache MINA SSHD.
 */
package com.mindbright.ssh2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.PublicKey;

import org.apache.sshd.common.config.keys.AuthorizedKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;

public class SSH2PublicKeyFile {

    private PublicKey publicKey;
    private String comment;

    public SSH2PublicKeyFile() {
    }

    /** subject is not part of the OpenSSH format and is not kept. */
    public SSH2PublicKeyFile(PublicKey publicKey, String subject, String comment) {
        this.publicKey = publicKey;
        this.comment = comment;
    }

    /** Reads the first key line of fileName; a missing file throws FileNotFoundException. */
    public void load(String fileName) throws IOException {
        String line = null;
        try {
            for (String l : Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8)) {
                if (l.trim().length() > 0 && !l.trim().startsWith("#")) {
                    line = l.trim();
                    break;
                }
            }
        } catch (NoSuchFileException e) {
            throw new FileNotFoundException(fileName);
        }
        if (line == null) {
            throw new IOException("No public key in " + fileName);
        }
        try {
            AuthorizedKeyEntry entry = AuthorizedKeyEntry.parseAuthorizedKeyEntry(line);
            publicKey = entry.resolvePublicKey(null, null, PublicKeyEntryResolver.FAILING);
            comment = entry.getComment();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Bad public key in " + fileName + ": " + e.getMessage(), e);
        }
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public void store(String fileName) throws IOException {
        String line = PublicKeyEntry.toString(publicKey);
        if (comment != null && comment.length() > 0) {
            line += " " + comment;
        }
        Files.write(Paths.get(fileName), (line + "\n").getBytes(StandardCharsets.UTF_8));
    }
}
