/*
 * Starts an NE process with the DATA file, logs in as admin and checks that this part's NE view is
 * filled: the tree has nodes, the status bar reports the connection and the alarm model holds the
 * NE's one alarm. Each check polls with LoginRun.waitFor, since the view is filled from the NE
 * after the login completes.
 */
package com.zalvaLix.pcgui;

import static org.junit.Assert.assertTrue;

import com.dalmetro.pcgui.LoginRun;
import com.dalmetro.pcgui.NEConnectionViewStatus;
import com.dalmetro.pcgui.NetworkElement;
import com.zalvaLix.pcgui.model.PairModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * Ver3 part: logged in to a TL1 5.5 NE, this part's NE view opens in the main window
 * with its tree, status bar and alarm status filled from the NE.
 */
public class Ver3LoginTest {

	/** The stand-in's data as a Ver3 NE. */
	static final String DATA = new File("../../stubs/nestandin/zalvaLix.txt").getAbsolutePath();

	private final List<Process> standIns = new ArrayList<>();

	@After
	public void stop() {
		standIns.forEach(Process::destroy);
	}

	@Test
	public void loginOpensThisPartsNeView() throws Exception {
		String ip = LoginRun.standIn(standIns, "-data", DATA);
		LoginRun.login(LoginRun.start(), ip, "admin", "admin");
		NetworkElement ne = LoginRun.select(ip);
		// The login gets up to 90 seconds, against 30 for each later check.
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 90);

		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		PairModel pair = (PairModel) vne.getPairModel();
		LoginRun.waitFor("NE tree", () -> pair.getTreeModel().getChildCount(pair.getTreeModel().getRoot()) > 0, 30);
		// The status bar is read only after the NE is selected again in the main window.
		LoginRun.select(ip);
		LoginRun.waitFor("status bar", () -> LoginRun.status().endsWith(": Connected"), 30);
		// the stand-in holds one alarm (LOS on ETH-3)
		LoginRun.waitFor("alarm status", () -> pair.getAlarmStatusModel().getAlarmsCount() == 1, 30);
		// Checked last, once the tree, status and alarms have been filled.
		assertTrue("NE view shown", vne.getPairTreePanel().isShowing());
	}
}
