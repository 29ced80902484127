package com.dalmetro.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Properties;

import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;

/**
 * Generates an SSH client key pair and stores it in OpenSSH format: the private key in the key
 * file (encrypted with the passphrase when one is given) and the public key in the key file +
 * ".pub".
 */
public class GenerateKeyPair {

	/**
	 * @param props algorithm (DSA or RSA), bits, keyfile, password, comment; format must be
	 *              "openssh" when given
	 * @return true when both files were written
	 */
	public boolean generate(Properties props) {
		String format = props.getProperty("format", "openssh");
		String algorithm = props.getProperty("algorithm", "DSA");
		String keyFile = props.getProperty("keyfile");
		String password = props.getProperty("password", "");
		String comment = props.getProperty("comment", "");
		if (!"openssh".equalsIgnoreCase(format) || keyFile == null || keyFile.length() == 0) {
			DebugUtil.println("GenerateKeyPair: unsupported format " + format + " or no key file", DebugUtil.LOW);
			return false;
		}
		try {
			// Upper-casing lets "rsa" work. An unknown algorithm, or a bits value that is not a
			// number, throws and ends in false.
			KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm.toUpperCase());
			generator.initialize(Integer.parseInt(props.getProperty("bits", "1024").trim()));
			KeyPair keyPair = generator.generateKeyPair();

			OpenSSHKeyEncryptionContext encryption = null;
			// An empty password leaves the private key unencrypted; otherwise it is encrypted with
			// 256-bit AES.
			if (password.length() > 0) {
				encryption = new OpenSSHKeyEncryptionContext();
				encryption.setPassword(password);
				encryption.setCipherName(OpenSSHKeyEncryptionContext.AES);
				encryption.setCipherType("256");
			}
			// Existing key files are overwritten without asking.
			File privateFile = new File(keyFile);
			try (OutputStream out = new FileOutputStream(privateFile)) {
				OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(keyPair, comment, encryption, out);
			}
			try {
				// The private key is for the owner only; SSH clients refuse a key others can read.
				Files.setPosixFilePermissions(privateFile.toPath(), PosixFilePermissions.fromString("rw-------"));
			} catch (UnsupportedOperationException e) {
				// Without POSIX permissions read is first taken from everyone, then given back to
				// the owner; in the other order the owner would lose it too.
				privateFile.setReadable(false, false);
				privateFile.setReadable(true, true);
			}
			// The public key follows the private one, so a failure here leaves a private key
			// without its .pub file and gives false.
			try (OutputStream out = new FileOutputStream(keyFile + ".pub")) {
				OpenSSHKeyPairResourceWriter.INSTANCE.writePublicKey(keyPair.getPublic(), comment, out);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
