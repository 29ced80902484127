/*
 * Logs in to an address with nothing behind it and opens and closes Session details while the
 * program keeps trying to connect. It then stops the tries from the Connect menu and watches that
 * the NE stays not connected.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * While the program keeps trying to reach an NE that does not answer, Session details shows
 * it not connected, and Stop trying to connect ends the tries for good.
 */
public class StopTryingTest {

	@Test
	public void stopTryingEndsTheTries() throws Exception {
		String ip = "127.0.0." + (100 + (int) (Math.random() * 100)); // no NE there
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		LoginRun.waitFor("trying", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.COM_TRYING_TO_CONNECT, 10);

		LoginRun.menu(GlobalResources.getLocalString("TopFrameMenu.Connect.SessionDetails"));
		LoginRun.waitFor("session details", () -> LoginRun.window(SessionStatusDialog.class) != null, 10);
		LoginRun.press(GlobalResources.getLocalString("SessionStatusDialog.Close"));
		LoginRun.waitFor("closed", () -> LoginRun.window(SessionStatusDialog.class) == null, 10);

		LoginRun.menu(GlobalResources.getLocalString("TopFrameMenu.Connect.StopTryingToConnect"));
		LoginRun.waitFor("stopped", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.NOT_CONNECTED, 10);
		// the failed discovery (2 x 5 s) and the wait after it (10 s) pass without a new try
		long end = System.currentTimeMillis() + 25000;
		while (System.currentTimeMillis() < end) {
			assertEquals(NEConnectionViewStatus.NOT_CONNECTED, ne.getConnectionViewStatus());
			Thread.sleep(200);
		}
	}
}
