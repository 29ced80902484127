/*
 * Carries TL1 over SSH2 on top of the TCP interface's connection state and streams. initConnection
 * opens a socket with TimeOutSocketCreator and builds an SSH2 client. It uses public-key
 * authentication when a key file is set, and otherwise passes the user name twice. It then opens a
 * remote shell whose stdin and stdout become the output and input streams. During key exchange,
 * serverHostKeyMatch checks the server key against a file under user.dir/Keys, asks the user on
 * the Swing thread when the key is new or differs, and saves accepted keys. sendTL1Command writes
 * CP850 bytes to the shell.
 */
package com.dalmetro.tl1;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.pcgui.MessageDialog;
import com.dalmetro.util.DebugUtil;
import com.mindbright.jca.security.SecureRandom;
import com.mindbright.ssh2.SSH2ConsoleRemote;
import com.mindbright.ssh2.SSH2Exception;
import com.mindbright.ssh2.SSH2HostKeyVerifier;
import com.mindbright.ssh2.SSH2KeyFingerprint;
import com.mindbright.ssh2.SSH2Preferences;
import com.mindbright.ssh2.SSH2PublicKeyFile;
import com.mindbright.ssh2.SSH2Signature;
import com.mindbright.ssh2.SSH2SignatureException;
import com.mindbright.ssh2.SSH2SimpleClient;
import com.mindbright.ssh2.SSH2Transport;
import com.mindbright.ssh2.SSH2TransportEventAdapter;
import com.mindbright.util.RandomSeed;
import com.mindbright.util.SecureRandomAndPad;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class TL1SSHInterface extends TL1TCPInterface {

	private SSH2ConsoleRemote console;
	private SSH2SimpleClient client;
	private SSH2Transport transport;	
	private int port;
	private String passphrase;
	private String publicKeyFile;
	private String user;
	private String hostIp;
	/**
	 * Written by the dialog Runnables and read once invokeAndWait has returned.
	 */
	boolean confirmed = false;
	/**
	 * MD5 fingerprint of the key being checked, kept in a field so the dialog Runnables can format
	 * it.
	 */
	private String fpMD5Hex;


	public TL1SSHInterface(String host, int port, String passphrase,
			String publicKeyFile, String user) {
		// The third argument to the superclass constructor is true; initConnection runs again here
		// once passphrase, key file and user are set. The system property tl1.ssh.port, where
		// set, gives the port instead of the callers' 22.
		super(host, Integer.getInteger("tl1.ssh.port", port), true);

		this.passphrase = passphrase;
		this.publicKeyFile = publicKeyFile;
		this.user = user;
		// hostIp names the known-key file and appears in the key dialogs.
		this.hostIp = host;
		
		initConnection();
	}


	@Override
	protected void initConnection() {
		Socket socket = null;
		try {
			// A socket failure is rethrown as CommunicationException before any SSH object exists.
			socket = new TimeOutSocketCreator().getSocket();
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommunicationException(e);
		}
		try {

			// A null or empty key file selects the password branch. That branch's handler only
			// checks the host key and adds no disconnect logging.
			if (publicKeyFile != null && !"".equals(publicKeyFile)) {
				transport = createPublickeySSHTransport(socket);
				
				client = new SSH2SimpleClient(transport, user, publicKeyFile, passphrase);
			} else {
				
				transport = new SSH2Transport(socket, createSecureRandom());
				transport.setEventHandler(new SSH2TransportEventAdapter() {
					public boolean kexAuthenticateHost(SSH2Transport tp,
							SSH2Signature serverHostKey) {
						return serverHostKeyMatch(serverHostKey);
					}
				});
				client = new SSH2SimpleClient(transport, user, user);
			}

			console = new SSH2ConsoleRemote(client.getConnection());
			// The flag is set before the shell opens. If shell() throws, the catch below calls
			// disconnect, which clears it again.
			setIsConnected(true);
			
			console.shell(true);
			setOutputStream(console.getStdIn());
			setInputStream(createInputStream(console));
		} catch (FileNotFoundException e) {
			disconnect(transport);
			try {
				socket.close();
			} catch (IOException e1) {

			}
			throw new FileNotFoundRunTimeException(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			disconnect(transport);
			try {
				socket.close();
			} catch (IOException e1) {
				
			}
			throw new SSHException(e.toString());
		}

	}


	/**
	 * Creating a transport object to set the handlers
	 */
	private SSH2Transport createPublickeySSHTransport(Socket socket)
			throws Exception {

		Properties props = new Properties();
		// Tells the SSH2 preferences to authenticate by public key.
		props.put("auth-method", "publickey");

		SSH2Transport transport = new SSH2Transport(socket,
				new SSH2Preferences(props), createSecureRandom());

		transport.setEventHandler(new SSH2TransportEventAdapter() {
			public boolean kexAuthenticateHost(SSH2Transport tp,
					SSH2Signature serverHostKey) {
				return serverHostKeyMatch(serverHostKey);
			}

			public void gotConnectInfoText(SSH2Transport tp, String text) {
				System.out.println(text);
			}

			public void normalDisconnect(SSH2Transport tp, String description,
					String languageTag) {

				System.out.println("1. Disconnecting: " + description);
				// Normal and peer disconnects both go through disconnect, which sends a normal
				// disconnect and clears the connected flag. A fatal disconnect clears the flag and
				// passes the reason on to the transport.
				disconnect(tp);
			}

			public void fatalDisconnect(SSH2Transport tp, int reason,
					String description, String languageTag) {

				System.out.println("2. Disconnecting: " + description);
				setIsConnected(false);
				tp.fatalDisconnect(reason, description);

			}

			public void peerDisconnect(SSH2Transport tp, int reason,
					String description, String languageTag) {

				System.out.println("3. Server disconnected: " + description);
				disconnect(tp);

			}

		});
		return transport;
	}


	private void disconnect(SSH2Transport tp) {
		System.out.println("disconnect transport");
		tp.normalDisconnect("disconnect");
		setIsConnected(false);
	}


	@Override
	public void close() {
		// Disconnects through the client's transport and clears the connected flag.
		client.getTransport().normalDisconnect("Disconnect by user");
		setIsConnected(false);

	}


	private static SecureRandomAndPad createSecureRandom() {
		
		// Seeds the SSH random source from a hash of system state.
		byte[] seed = RandomSeed.getSystemStateHash();
		return new SecureRandomAndPad(new SecureRandom(seed));
}



	/**
	 * checks if the key is OK
	 **/
	private boolean serverHostKeyMatch(SSH2Signature serverHostKey) {
		// fileFound is false only when the key file is missing, which leads to the new-key dialog.
		// Any other load error sets it true and gets the changed-key warning.
		boolean fileFound = false;
		confirmed = false;
		SSH2PublicKeyFile knownServerKey = new SSH2PublicKeyFile();
		try {
			String tempIp = hostIp;
			// Colons become underscores for the file name, so "fe80::1" reads Key_fe80__1.pub.
			if(tempIp.contains(":")){
				tempIp = hostIp.replaceAll(":", "_");
			}
			
			knownServerKey.load(System.getProperty("user.dir") + File.separator + "Keys" + File.separator + "Key_" + tempIp + ".pub");
			fileFound = true;
			
		} catch (FileNotFoundException e) {
	
			System.out.println("FileNotFoundException - knownServerKey=null");
			knownServerKey = null;
		} catch (Throwable e) {
			knownServerKey = null;
			fileFound = true;
			System.out.println("File found error in loading");
		}
		byte[] blob = null;
		try {
			blob = serverHostKey.getPublicKeyBlob();
		} catch (SSH2SignatureException e) {
			e.printStackTrace();
			// A key whose blob cannot be read is rejected without asking the user.
			return false;
		}
		fpMD5Hex = SSH2KeyFingerprint.md5Hex(blob);


		// an existing key was loaded
		if (knownServerKey != null) {
			// comparing the saved key with the server's key
			try
			{
				System.out.println("compare keys");
				// A match accepts at once, with no dialog and no save. An exception while
				// comparing falls through to the dialog.
				if (SSH2HostKeyVerifier.comparePublicKeys(knownServerKey.getPublicKey(), serverHostKey.getPublicKey())) {
					return true;
				}
			}
			catch (Exception e) {
			}
		}

		if (fileFound) {
			try {
				// invokeAndWait blocks the key-exchange thread until the user answers. An
				// exception from it leaves confirmed false, so the key is rejected.
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString(
								"TL1SSHInterface.WarningKeyChange"), fpMD5Hex), hostIp)) {
							confirmed = true;
						}
					}

				});
			} catch (Exception e) {
			}

		} else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						if (MessageDialog.showStandAloneWarningDialog(MessageFormat.format(GlobalResources.getLocalString(
								"TL1SSHInterface.WarningNewKey"), fpMD5Hex, hostIp), hostIp)) {
							confirmed = true;
						}
					}

				});
			} catch (Exception e) {
			}
		}

		
		// confirmed is a field and is reset at the start of each check, so only the answer given
		// for this key counts.
		if (confirmed) {
			System.out.println("Saving the new key");
			try {
				
				
				// Stores the server's key, which replaces any saved key after the user accepts the
				// warning.
				SSH2PublicKeyFile saveKey = new SSH2PublicKeyFile(
						serverHostKey.getPublicKey(), "a", "a");
				createKeysDirectory();
				String tempIp = hostIp;
				if(tempIp.contains(":")){
					tempIp = hostIp.replaceAll(":", "_");;
				}
				
				saveKey.store(System.getProperty("user.dir") + File.separator + "Keys" + File.separator + "Key_" + tempIp + ".pub");
			} catch (Exception e) {

				// A failed save shows an error dialog but still returns true, so the connection
				// proceeds with a key that is not stored.
				if (e.getMessage() != null) {
					MessageDialog.showErrorDialog(GlobalResources
							.getTopFrame(), e.getMessage());
				}
				e.printStackTrace();
			}
		}
		return confirmed;
	}


	/**
	 * Starts a new key exchange on the current transport, which runs serverHostKeyMatch again.
	 * Failures are only printed.
	 */
	public void startReKey() {
		try {
			DebugUtil.println("start Key Exchange", DebugUtil.MEDIUM);
			transport.startKeyExchange();
		} catch (SSH2Exception ex) {
        	
			ex.printStackTrace();
		}
	
	}
	
	

	
	protected InputStream createInputStream(SSH2ConsoleRemote console)
			throws IOException {

		InputStream in = (InputStream) new BufferedInputStream(console.getStdOut());
		return in;
	}
	

	private void createKeysDirectory() {

		// mkdir creates only the last directory, which is enough because user.dir already exists.
		File f = new File( System.getProperty("user.dir") + File.separator + "Keys");
		if(!f.exists()){
			f.mkdir();
		}
	}
	

	@Override
	public void sendTL1Command(String command) {
		try {

			if (this.getOutputStream() != null) {

				// Encodes the command as CP850 rather than the platform default charset.
				byte[] tempb = command.getBytes("CP850");
				for (int i = 0; i < tempb.length; i++){
					if( tempb[i] >128 || tempb[i]<0){
						int intTemp = tempb[i]&0xff;
						tempb[i] = (byte)intTemp;
					}
				}
				
				this.getOutputStream().write(tempb);
				this.getOutputStream().flush();
			}
		} catch (IOException e) {
			// A write failure clears the connected flag and is rethrown. When there is no output
			// stream yet, the command is dropped without error.
			setIsConnected(false);
			throw new CommunicationException(e);
		}
	}

}
