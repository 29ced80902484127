/*
 * Starts the program with -simulate and logs in to 127.0.0.1. It then checks that the replayed
 * session picks the Ver3 part, shows its NE view and brings in the recorded NE's name and its
 * single alarm. Each check polls, because the replay fills the view only after the login.
 */
package com.dalmetro.pcgui;

import static org.junit.Assert.assertEquals;

import com.zalvaLix.pcgui.VersionNetworkElement;
import com.zalvaLix.pcgui.model.PairModel;

import org.junit.Test;

/**
 * -simulate replays the shipped TL1 log (TL1Log.txt, the program's TL1 log of a session with the NE stand-in
 * as a Ver3 NE at TL1 6.10) instead of reaching an NE: with the Simulator software field left empty (TL1 6.10) the
 * program's own login opens the NE view with the recorded data.
 */
public class SimulateTest {

	@Test
	public void simulateLogsInToTheRecordedNe() throws Exception {
		LoginDialog dialog = LoginRun.start("-simulate");
		LoginRun.login(dialog, "127.0.0.1", "admin", "admin");
		NetworkElement ne = LoginRun.select("127.0.0.1");
		LoginRun.waitFor("logged in", () -> ne.getConnectionViewStatus() == NEConnectionViewStatus.LOGGED_IN, 60);
		// The version part chosen from the recorded software revision.
		assertEquals("Ver3", ne.getLoginDialogLogic().getRunningVersion());

		VersionNetworkElement vne = (VersionNetworkElement) ne.getVerNetworkElement();
		LoginRun.waitFor("NE view shown", () -> vne.getPairTreePanel() != null && vne.getPairTreePanel().isShowing(), 30);
		// the recorded NE's name and its one alarm (LOS on ETH-3)
		LoginRun.select("127.0.0.1");
		// The status bar ends in ": Connected" once the selected NE is up.
		LoginRun.waitFor("status bar", () -> LoginRun.status().endsWith(": Connected"), 30);
		LoginRun.waitFor("recorded NE name", () -> ne.getTitle().contains("MetaLIGHT_CO"), 30);
		PairModel pair = (PairModel) vne.getPairModel();
		LoginRun.waitFor("recorded alarm", () -> pair.getAlarmStatusModel().getAlarmsCount() == 1, 30);
	}
}
