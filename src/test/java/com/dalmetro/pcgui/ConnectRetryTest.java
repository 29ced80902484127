package com.dalmetro.pcgui;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The connection manager tries again after a failed discovery and connects once the NE answers. */
public class ConnectRetryTest {

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void connectsOnTheNextTry() throws Exception {
		String ip = "127.0.2." + (2 + (int) (Math.random() * 250));
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		// the first discovery gets no reply (2 x 5 s); the NE comes up during the 10 s wait after it
		Thread.sleep(12000);
		LoginRun.standInAt(ip, standIns, "-tl1ver", "5.5");
		// TL1 version 5.5 maps to Ver3.
		LoginRun.waitFor("version part chosen on the next try", () -> "Ver3".equals(ne.getLoginDialogLogic().getRunningVersion()), 30);
	}
}
