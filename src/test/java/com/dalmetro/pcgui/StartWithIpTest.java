package com.dalmetro.pcgui;

import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** Started with -IP (and -SSH y) the program connects to that NE once its login dialog is closed. */
public class StartWithIpTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void startWithIpConnects() throws Exception {
		int ssh = LoginRun.freePort();
		String ip = LoginRun.standIn(standIns, "-ssh", "" + ssh, "-data", new java.io.File(LoginRun.DATA.getParentFile(), "talnoTec.txt").getAbsolutePath());
		System.setProperty("tl1.ssh.port", "" + ssh);
		LoginRun.acceptHostKey();
		LoginDialog dialog = LoginRun.start("-IP", ip, "-SSH", "y", "-LOCAL_UID", "admin", "-LOCAL_PID", "admin");
		SwingUtilities.invokeLater(dialog.butt_exit::doClick);
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("version part chosen", () -> "Ver5".equals(ne.getLoginDialogLogic().getRunningVersion()), 30);
		// With -SSH y the connection must not be Telnet.
		assertFalse(ne.getConnectionParameters().isTelnet());
		if (LoginRun.versionPartBuilt("Ver5"))
			LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		else
			LoginRun.waitFor("init failure shown", () -> LoginRun.status().endsWith(com.dalmetro.mlenum.LoginStatus.INITIALIZATION_FAILURE.getStatus()), 30);
	}
}
