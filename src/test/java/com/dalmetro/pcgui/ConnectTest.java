package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** Connect with an address over Telnet: discovery, TL1 version to version part, login; then Connect > Connect. */
public class ConnectTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void connectsOverTelnetToTheVersionPartOfTheNesTl1Version() throws Exception {
		String ip = LoginRun.standIn(standIns, "-tl1ver", "6.12", "-data", new java.io.File(LoginRun.DATA.getParentFile(), "belreNex.txt").getAbsolutePath());
		LoginDialog dialog = LoginRun.start();
		LoginRun.login(dialog, ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);

		// getRunningVersion is polled for up to 30 s until discovery has picked Ver4.
		LoginRun.waitFor("version part chosen", () -> "Ver4".equals(ne.getLoginDialogLogic().getRunningVersion()), 30);
		if (LoginRun.versionPartBuilt("Ver4")) {
			LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		} else {
			// the part is not in the build: the program's own initialization failure shows
			LoginRun.waitFor("not connected", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.NOT_CONNECTED, 30);
			// The status text is awaited first and then asserted in full: the address, a colon and
			// a space, then the failure status.
			LoginRun.waitFor("status", () -> LoginRun.status().endsWith(com.dalmetro.mlenum.LoginStatus.INITIALIZATION_FAILURE.getStatus()), 10);
			assertEquals(ip + ": " + com.dalmetro.mlenum.LoginStatus.INITIALIZATION_FAILURE.getStatus(), LoginRun.status());

			// Connect > Connect on the NE in the tree: the dialog keeps its address, the login runs again
			ConnectionParameters first = ne.getConnectionParameters();
			LoginRun.menu(GlobalResources.getLocalString("TopFrameMenu.Connect.Connect"));
			LoginRun.waitFor("connect dialog", dialog::isShowing, 10);
			LoginRun.login(dialog, ip, "admin", "admin");
			// Both must hold: a new parameters object and a TID of NE1.
			LoginRun.waitFor("discovered again", () -> ne.getConnectionParameters() != first
					&& "NE1".equals(ne.getConnectionParameters().getTid()), 30);
			assertEquals(ip, ne.getConnectionParameters().getIp_address());
		}
	}
}
