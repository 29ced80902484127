package com.dalmetro.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.tl1.TL1FileInterface;
import com.dalmetro.tl1.TL1NEInterface;

import org.junit.Test;

/**
 * Job: -simulate replays the shipped TL1 log (TL1Log.txt, recorded from a session with the NE
 * stand-in in the program's log format) instead of reaching an NE.
 */
public class SimulateTest {

	@Test
	public void simulateReplaysTheShippedLog() throws Exception {
		LoginDialog dialog = LoginRun.start("-simulate");
		dialog.tf_simSwVer.setText("7.4");
		LoginRun.login(dialog, "127.0.0.1", "admin", "admin");
		NetworkElement ne = LoginRun.select("127.0.0.1");
		LoginRun.waitFor("version part chosen", () -> "Ver5".equals(ne.getLoginDialogLogic().getRunningVersion()), 30);

		TL1FileInterface log = (TL1FileInterface) ne.getLoginDialogLogic().getNeInterface();
		assertTrue(log.isConnected());
		TL1NEInterface tl1 = new TL1NEInterface(log, null, ne);
		tl1.loginLLDP("admin", "admin");
		String eqpt = tl1.directExecuteCommand("RTRV-EQPT:" + tl1.getTID() + "::GB0042");
		assertTrue(eqpt, eqpt.contains("\"MLU-2:CTYPE=MLU32"));
	}
}
