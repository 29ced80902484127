package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmetro.mlenum.NEConnectionStatus;
import com.dalmetro.tl1.TL1NEInterface;
import com.dalmetro.tl1.TL1SSHInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Connect > Generate client key, then TL1 over SSH with that key (port from tl1.ssh.port),
 * accepting the NE's new host key as the program asks.
 */
public class SshKeyLoginTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void generatedKeyLogsInOverSsh() throws Exception {
		LoginRun.start();
		// A fresh temporary directory holds the private key "id"; its public half is expected
		// beside it as id.pub.
		File key = new File(Files.createTempDirectory("key").toFile(), "id");
		LoginRun.menu(GlobalResources.getLocalString("TopFrameMenu.Connect.GenerateClientKeyDialog"));
		LoginRun.waitFor("key dialog", () -> LoginRun.window(GenerateClientKeyDialog.class) != null, 10);
		GenerateClientKeyDialog dialog = LoginRun.window(GenerateClientKeyDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.pf_fileName.setText(key.getPath());
			dialog.pf_passphrase.setText("secret");
			dialog.pf_confirmPassphrase.setText("secret");
		});
		SwingUtilities.invokeLater(dialog.b_ok::doClick);
		File pub = new File(key.getPath() + ".pub");
		// length() is 0 while a file is missing or empty, so this waits until both key files have
		// been written.
		LoginRun.waitFor("key files", () -> key.length() > 0 && pub.length() > 0, 60);

		int port = LoginRun.freePort();
		String ip = LoginRun.standIn(standIns, "-ssh", "" + port, "-authkeys", pub.getPath());
		System.setProperty("tl1.ssh.port", "" + port);
		LoginRun.acceptHostKey();
		TL1SSHInterface ssh = new TL1SSHInterface(ip, 22, "secret", key.getPath(), "admin");
		NetworkElement ne = new NetworkElement(ip, new ConnectionParameters());
		TL1NEInterface tl1 = new TL1NEInterface(ssh, null, ne);
		tl1.loginLLDP("admin", "admin");
		assertEquals(NEConnectionStatus.LOGGED_IN, ne.getCurrStatus());
		// The accepted host key is kept as Keys/Key_<address>.pub under the working directory.
		assertTrue(new File("Keys/Key_" + ip + ".pub").exists());
	}
}
